/*
 * Holds the promotion server's three endpoints, all built from one base at compile time, and
 * static slots that other code fills: this app's package and the two fetched lists.
 */
package com.telrirex.addicon;

/** The promotion server's addresses and the promoted-app lists last fetched from it. */
public class ConstantsBanner {
	/** the promotion server; the stand-in in stubs/ serves it on this machine */
	public static final String SERVER_URL = "http://localhost:8089/";
	public static final String PACKAGES_URL = SERVER_URL + "packages";
	public static final String NAMES_URL = SERVER_URL + "names";
	public static final String CLICK_URL = SERVER_URL + "click";

	/** this app's package, sent as the source of each click count */
	public static String PACKAGE_NAME;
	/** promoted package names and app names, parallel and in the same order */
	public static String[] apppackagenamelistbanner;
	public static String[] appnamelistbanner;
}
