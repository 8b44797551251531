/*
 * Keeps a static reference to the running Application so code without a Context can reach one
 * through getAppContext or getInstance. Both return null-based results before onCreate has run.
 */
package com.dradanix.sf;

import android.app.Application;
import android.content.Context;

public class SiFaApplication extends Application {

	private static SiFaApplication instance;

	public static Context getAppContext() {
		return SiFaApplication.instance.getBaseContext();
	}

	public static SiFaApplication getInstance() {
		return SiFaApplication.instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SiFaApplication.instance = this;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// On a low-memory signal the whole process ends rather than trimming memory.
		System.exit(0);
	}
	
}
