/*
 * Turns gestures on the calendar grid into CalendarFragment actions: a vertical fling moves one
 * month forward or back, and a tap selects a day. The tapped day is pushed into the current,
 * previous and next month adapters, so all three highlight the same date, and then that day's
 * notes are shown.
 */
package com.dradanix.sf.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dradanix.sf.util.DateUtil;

import java.util.Date;

final class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {

	CalendarGestureListener(CalendarFragment enclosingInstance) {
		calendarFragment = enclosingInstance;
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		boolean done = false;
		try {
			// A horizontal drift of more than 250 pixels rules out a month change. For example, a
			// fling from y=600 to y=400 with dx=50 and velocityY=-900 shows the next month.
			if (Math.abs(e1.getX() - e2.getX()) > 250) {
				// mostly horizontal movement: ignored
			} else if ((e1.getY() - e2.getY()) > 120 && Math.abs(velocityY) > 200) {
				calendarFragment.showNextMonth();
				done = true;
			} else if ((e2.getY() - e1.getY()) > 120 && Math.abs(velocityY) > 200) {
				calendarFragment.showPreviousMonth();
				done = true;
			}
		} catch (final Exception e) {
		}
		return done;
	}

	@Override
	public final boolean onSingleTapUp(final MotionEvent e) {
		final int pos = calendarFragment.currentGrid.pointToPosition((int) e.getX(), (int) e.getY());
		// pointToPosition returns -1 off any cell, so the lookup then asks for id 4999. A cell is
		// found only if its id is its position plus 5000 and it carries a Date tag.
		final LinearLayout cell = (LinearLayout) calendarFragment.currentGrid.findViewById(pos + 5000);
		if (cell == null || cell.getTag() == null)
			return false;

		final Date date = (Date) cell.getTag();
		calendarFragment.selectedDate.setTime(date);
		calendarFragment.currentAdapter.setSelectedDate(calendarFragment.selectedDate);
		calendarFragment.currentAdapter.notifyDataSetChanged();
		calendarFragment.prevAdapter.setSelectedDate(calendarFragment.selectedDate);
		calendarFragment.prevAdapter.notifyDataSetChanged();
		calendarFragment.nextAdapter.setSelectedDate(calendarFragment.selectedDate);
		calendarFragment.nextAdapter.notifyDataSetChanged();

		calendarFragment.showNotes(DateUtil.formatDate(date));

		return false;
	}
	
	final CalendarFragment calendarFragment;

}
