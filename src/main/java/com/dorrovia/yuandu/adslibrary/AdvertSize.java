/*
 * Size codes 1 to 5 for AdMob Express ads; AdvertRequest defaults to ADSIZE_ADMOBE_Express_L,
 * which is 3.
 */
package com.dorrovia.yuandu.adslibrary;

public class AdvertSize {

	public static int ADSIZE_ADMOBE_Express_S = 1;

	public static int ADSIZE_ADMOBE_Express_M = 2;

	public static int ADSIZE_ADMOBE_Express_L = 3;

	public static int ADSIZE_ADMOBE_Express_XL = 4;

	public static int ADSIZE_ADMOBE_Express_L2 = 5;
}
