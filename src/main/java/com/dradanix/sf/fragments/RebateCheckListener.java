/*
 * Sets the fee rebate from a radio group and then recalculates the fees.
 */
package com.dradanix.sf.fragments;

import android.widget.RadioGroup;

import com.dradanix.sf.R;

// 全免半免选择
final class RebateCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {

	RebateCheckListener(RegFeeFragment enclosingInstance) {
		fragment = enclosingInstance;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Full gives 1.0 and half gives 0.5. The rebate is stored as a string under
		// "default_rebate". Unknown ids change nothing.
		switch (checkedId) {
		case R.id.rebate_full:
			fragment.rebate = 1.0;
			fragment.settings.putString("default_rebate", String.valueOf(fragment.rebate));
			fragment.updateFees();
			break;
		case R.id.rebate_half:
			fragment.rebate = 0.5;
			fragment.settings.putString("default_rebate", String.valueOf(fragment.rebate));
			fragment.updateFees();
			break;
		}
	}
	
	final RegFeeFragment fragment;

}
