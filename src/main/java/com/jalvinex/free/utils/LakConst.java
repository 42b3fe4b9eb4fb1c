/*
 * Holds two shared static settings, a preferences name and a wait count, both non-final.
 */
package com.jalvinex.free.utils;

public class LakConst {
	public static String PREFERENCES= "JalviNexGo";
	public static int TIME_WAIT = 6;
}
