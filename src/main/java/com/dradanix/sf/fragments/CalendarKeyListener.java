/*
 * Makes the back key on the calendar's dialog finish the home activity.
 */
package com.dradanix.sf.fragments;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CalendarKeyListener implements DialogInterface.OnKeyListener {

	CalendarKeyListener(CalendarFragment enclosingInstance) {
		calendarFragment = enclosingInstance;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		
			calendarFragment.homeActivity.finish();
		}
		// Returning false leaves the key event unconsumed, so the dialog's default handling still
		// runs.
		return false;
	}
	
	final CalendarFragment calendarFragment;

}
