/*
 * Downloads two plain-text lists from the promotion server, one request each, and splits each body
 * into lines, so line i of both lists describes the same app.
 */
package com.telrirex.addicon;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Fetches the promoted apps from the promotion server, one entry a line. */
public class URLsearchBanner {

	/** the promoted package names, or null when the server can't be reached */
	public String[] get_app_packagename_listbanner_icon() {
		return fetchLines(ConstantsBanner.PACKAGES_URL);
	}

	/** the promoted apps' names, in the same order as their packages, or null */
	public String[] get_app_name_listbanner() {
		return fetchLines(ConstantsBanner.NAMES_URL);
	}

	/**
	 * This blocks on the network, which Android refuses on the main thread, so it must be called
	 * from a background thread. A body "a\nb\n" gives [a, b]. An empty body gives an empty array,
	 * while any failure, including an error status, gives null.
	 */
	private String[] fetchLines(String url) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
			ArrayList<String> lines = new ArrayList<String>();
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			return lines.toArray(new String[0]);
		} catch (Exception e) {
			return null;
		}
	}
}
