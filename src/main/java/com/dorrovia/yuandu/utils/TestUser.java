/*
 * Two fixed user identifiers, held as the strings "1" and "2".
 */
package com.dorrovia.yuandu.utils;

public class TestUser {
    public static final String USER_A = "1";
    public static final String USER_B = "2";
}
