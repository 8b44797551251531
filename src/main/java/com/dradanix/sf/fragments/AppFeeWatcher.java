/*
 * Forwards each finished edit of the amount field to AppFeeFragment.updateFees, so the fees follow
 * the typing; the other two callbacks do nothing.
 */
package com.dradanix.sf.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 费用计算文本变化事件监听器
 * 
 */
final class AppFeeWatcher implements TextWatcher {

    final AppFeeFragment fragment;

    AppFeeWatcher(AppFeeFragment f) {
        fragment = f;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Called after the change has been applied, so updateFees reads the new text.
        fragment.updateFees();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }

}
