/*
 * Reports one promoted-app click as a GET carrying the clicked package, the source package and a
 * type, each URL-encoded; only the response status is read.
 */
package com.telrirex.addicon;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Sends one click count for a promoted app to the promotion server, off the main thread. */
public class Request_clickcounter extends AsyncTask<Void, Void, Void> {
	private final String clickedPackage;
	private final String sourcePackage;
	private final String type;

	public Request_clickcounter(String clickedPackage, String sourcePackage, String type) {
		this.clickedPackage = clickedPackage;
		this.sourcePackage = sourcePackage;
		this.type = type;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Any exception, including the NullPointerException that URLEncoder throws for a null
		// argument, ends the task quietly: nothing is sent and the caller is not told.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(ConstantsBanner.CLICK_URL
					+ "?package=" + URLEncoder.encode(clickedPackage, "UTF-8")
					+ "&source=" + URLEncoder.encode(sourcePackage, "UTF-8")
					+ "&type=" + URLEncoder.encode(type, "UTF-8")).openConnection();
			// Asking for the status is what sends the request; opening the connection alone does
			// not connect.
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
		}
		return null;
	}
}
