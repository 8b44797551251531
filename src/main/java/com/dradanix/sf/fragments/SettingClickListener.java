/*
 * Opens SettingActivity when the settings button is clicked.
 */
package com.dradanix.sf.fragments;

import android.content.Intent;
import android.view.View;

import com.dradanix.sf.SettingActivity;

// 设置按钮
final class SettingClickListener implements android.view.View.OnClickListener {

	SettingClickListener(RegFeeFragment enclosingInstance) {
		fragment = enclosingInstance;
	}

	@Override
	public final void onClick(View v) {
		// The intent is built with the home activity as its context and launched through the
		// fragment.
		fragment.startActivity(new Intent(fragment.homeActivity, SettingActivity.class));
	}
	
	final RegFeeFragment fragment;
}
