/*
 * Empty class with no fields or methods.
 */
package com.dorrovia.yuandu.gameutils;

public class SportConfig {

}
