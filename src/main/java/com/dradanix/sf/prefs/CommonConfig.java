/*
 * Gives one shared settings object whose strings are stored in the private common_config
 * preferences file.
 */
package com.dradanix.sf.prefs;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dradanix.sf.SiFaApplication;

public final class CommonConfig extends PrefsBase
{
	protected static SharedPreferences prefs = null;
	public static CommonConfig instance = null;

	protected CommonConfig()
	{
		// The prefs field is static but set here, so getInstance must run before it is used.
		prefs = SiFaApplication.getAppContext().getSharedPreferences("common_config", Activity.MODE_PRIVATE);
	}

	public static CommonConfig getInstance()
	{
		if (instance == null)
			instance = new CommonConfig();
		return instance;
	}

	@Override
	protected final SharedPreferences getPreferences()
	{
		return prefs;
	}
	
}
