/*
 * Gives subclasses string reads and writes over whatever SharedPreferences they return.
 */
package com.dradanix.sf.prefs;

import android.content.SharedPreferences;

public abstract class PrefsBase
{
	protected PrefsBase()
	{
	}
	
	protected abstract SharedPreferences getPreferences();

	public final void putString(String name, String value)
	{
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(name, value);
		// commit writes to disk before it returns.
		editor.commit();
	}
	
	public final String getString(String name, String defaultValue)
	{
		// A null default becomes the empty string.
		if(defaultValue == null)
			defaultValue = "";
		return getPreferences().getString(name, defaultValue);
	}
}
