/*
 * Answers whether any network is connected, using the ConnectivityManager of the context passed to
 * each isOnline call; getInstance ignores its own context argument.
 */
package com.telrirex.addicon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells whether the device has a connected network. */
public class AppStatusBanner {
	private static AppStatusBanner instance;

	public static AppStatusBanner getInstance(Context context) {
		if (instance == null) {
			instance = new AppStatusBanner();
		}
		return instance;
	}

	public boolean isOnline(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network, as when nothing is connected, gives false rather than an
		// exception.
		return networkInfo != null && networkInfo.isConnected();
	}
}
