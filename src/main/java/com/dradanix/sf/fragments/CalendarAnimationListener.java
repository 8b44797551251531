package com.dradanix.sf.fragments;

import android.view.animation.Animation;

/**
 * Marks the calendar as switching while a month animation runs, and rebuilds the three month
 * grids around the shown month once it ends.
 */
final class CalendarAnimationListener implements Animation.AnimationListener {

	CalendarAnimationListener(CalendarFragment enclosingInstance) {
		calendarFragment = enclosingInstance;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		calendarFragment.isAnimating = true;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		calendarFragment.isAnimating = false;
		calendarFragment.buildGrids();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	final CalendarFragment calendarFragment;

}
