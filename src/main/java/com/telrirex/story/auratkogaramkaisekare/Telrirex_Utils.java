/*
 * Static holders that reset nothing themselves; namearr and packArr stay null until assigned and
 * are read together, index by index.
 */
package com.telrirex.story.auratkogaramkaisekare;

import java.util.ArrayList;

/** State shared by the screens: the promoted apps that are not installed, and whether any were found. */
public class Telrirex_Utils {
	public static ArrayList<String> namearr;
	public static ArrayList<String> packArr;
	public static boolean packageisLoad;
}
