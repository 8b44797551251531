/*
 * Reports whether an active network is connected, fetching the ConnectivityManager from the
 * application context on first use and keeping it in a static field.
 */
package com.dradanix.sf.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradanix.sf.SiFaApplication;

/**
 * 网络管理工具类
 * 
 */
public final class NetworkUtil {

	private static ConnectivityManager connectivityManager = null;

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable() {
		NetworkInfo netInfo = null;
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) SiFaApplication.getAppContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		netInfo = connectivityManager.getActiveNetworkInfo();
		// True only when there is active network info and it reports connected.
		return !(netInfo == null || !netInfo.isConnected());
	}

}
