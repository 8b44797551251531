/*
 * Supplies the seven weekday header cells of the calendar, from Sunday to Saturday. Each cell is a
 * vertical LinearLayout holding one centred white label.
 */
package com.dradanix.sf.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradanix.sf.R;

public final class WeekdayAdapter extends BaseAdapter {

	public WeekdayAdapter(CalendarFragment enclosingInstance, Activity activity) {
		calendarFragment = enclosingInstance;

		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return dayNames.length;
	}

	@Override
	public final Object getItem(int position) {
		return dayNames[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		// A new view is built on every call and convertView is ignored, so no old colour carries
		// over.
		LinearLayout linearLayout = new LinearLayout(activity);
		TextView nameView = new TextView(activity);
		nameView.setFocusable(false);
		nameView.setBackgroundColor(Color.TRANSPARENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		nameView.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		// getItem boxes the string resource id, and the cast unboxes it for comparison.
		final int nameResId = (Integer)getItem(position);
		nameView.setTextColor(Color.WHITE);
		final Resources res = calendarFragment.getResources();
		// Only Saturday and Sunday get a coloured background; other days stay transparent.
		// Position 0 is Sun, so it takes title_text_7.
		if (nameResId == R.string.Sat) {
			nameView.setBackgroundColor(res.getColor(R.color.title_text_6));
		} else if (nameResId == R.string.Sun) {
			nameView.setBackgroundColor(res.getColor(R.color.title_text_7));
		}

		// setText with an int resolves the string resource.
		nameView.setText((Integer)getItem(position));
		linearLayout.addView(nameView, tvParams);
		return linearLayout;
	}
	
	final CalendarFragment calendarFragment;
	private Activity activity;
	/**
	 * The array order sets the header's column order and its length sets getCount.
	 */
	int[] dayNames = { R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat };

}
