/*
 * Recalculates registration fees whenever the watched text field is edited.
 */
package com.dradanix.sf.fragments;

import android.text.Editable;
import android.text.TextWatcher;

final class RegFeeTextWatcher implements TextWatcher {

	RegFeeTextWatcher(RegFeeFragment enclosingInstance) {
		fragment = enclosingInstance;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Runs once the edit is applied, so updateFees reads the final text.
		fragment.updateFees();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// do nothing
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// do nothing
	}

	final RegFeeFragment fragment;

}
