/*
 * Computes three fees from the amount typed into the field and shows them: an execution fee, a
 * preservation fee, and a third fee taken as one third of the inherited calcBaseFee times rebate.
 * updateFees does the work. AppFeeWatcher runs it after every edit, onCreateView runs it once
 * after binding the views, and onResume runs it through refresh, which also fills the tip. The
 * execution fee uses this class's own banded calcTierFee, and the preservation fee uses
 * calcPreserveFee. Both return only the part above a band's lower bound, so the caller adds the
 * totals of the lower bands.
 */
package com.dradanix.sf.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradanix.sf.R;

/**
 * 申请费计算界面
 * 
 */
public class AppFeeFragment extends BaseFragment {

    private EditText amountInput;

    private TextView executeFeeView;

    private TextView preserveFeeView;

    private TextView paymentFeeView;

    private TextView tipView;

    /**
     * Reads amountInput and writes three TextViews, so it needs onCreateView to have bound them
     * first.
     */
    final void updateFees() {
        String valueStr = amountInput.getText().toString();
        // Empty input, or text that is not a number yet such as ".", counts as 0.
        double val = parseAmount(valueStr, 0);
        // fee1 to fee4 are running totals at the top of each band, e.g. fee1 = calcTierFee(10000)
        // = 5000 / 100 = 50 and fee2 = 1.5 * 490000 / 100 + 50 = 7400.
        double fee1 = calcTierFee(1_0_000);
        double fee2 = calcTierFee(50_0_000) + fee1;
        double fee3 = calcTierFee(500_0_000) + fee2;
        double fee4 = calcTierFee(1000_0_000) + fee3;
        double fee;
        if (val <= 1_0_000) {
            fee = fee1;
        } else if (val <= 50_0_000) {
            // The band share is added to the total of the bands below, e.g. 20000 gives 1.5 *
            // 10000 / 100 + 50 = 200.
            fee = calcTierFee(val) + fee1;
        } else if (val <= 500_0_000) {
            fee = calcTierFee(val) + fee2;
        } else if (val <= 1000_0_000) {
            fee = calcTierFee(val) + fee3;
        } else {
            fee = calcTierFee(val) + fee4;
        }
        executeFeeView.setText(String.valueOf(round2(fee)));

        // fee1 and fee2 are reused as preservation totals: 30 up to 1000, and 30 + 99000 / 100 =
        // 1020 at 100000.
        fee1 = 30;
        fee2 = fee1 + calcPreserveFee(10_0000);
        if (val <= 1000) {
            fee = 30;
        } else if (val <= 10_0000) {
            fee = fee1 + calcPreserveFee(val);
        } else {
            // Capped at 5000, e.g. 1000000 gives 1020 + 900000 * 0.5 / 100 = 5520, which shows as
            // 5000.
            fee = Math.min(5000, fee2 + calcPreserveFee(val));
        }
        preserveFeeView.setText(String.valueOf(round2(fee)));

        // Empty input (0) gives round2(50 * 1 / 3) = 16.67. rebate keeps its inherited value here
        // because this class never sets it.
        fee = round2(calcBaseFee(val) * rebate / 3);
        paymentFeeView.setText(String.valueOf(fee));
    }

    /**
     * 计算申请执行费
     */
    private static double calcTierFee(double amount) {
        // Rates are written in percent, so the final division by 100 turns them into yuan; the
        // lowest band returns a flat 50 whatever the amount.
        double fee = 0;
        if (amount <= 1_0_000) {
            // 1万以下部分，按照50元收取。
            fee = 5000;
        } else if (amount <= 50_0_000) {
            // 1万-50万部分，按照1.5%收取。
            fee = 1.5 * (amount - 1_0_000);
        } else if (amount <= 500_0_000) {
            // 50-500万部分，按照1%收取。
            fee = 1.0 * (amount - 50_0_000);
        } else if (amount <= 1000_0_000) {
            // 500-1000万部分，按照0.5%收取。
            fee = 0.5 * (amount - 500_0_000);
        } else {
            // 1000万以上部分，按照0.1%收取。
            fee = 0.1 * (amount - 1000_0_000);
        }
        return fee / 100;
    }

    /**
     * 计算申请保全费
     */
    private static double calcPreserveFee(double amount) {
        double fee = 0;
        // Up to 1000 returns a flat 30; above that the share is 1% of (amount - 1000) up to
        // 100000, then 0.5% of the part above 100000.
        if (amount <= 1000) {
            fee = 3000;
        } else if (amount <= 10_0000) {
            fee = (amount - 1000) * 1.0;
        } else if (amount > 10_0000) {
            fee = (amount - 10_0000) * 0.5;
        }
        return fee / 100;
    }

    /**
     * 刷新界面数据
     */
    public final void refresh() {
        updateFees();

        // The two values equal the flat lowest-band execution fee (50) and preservation fee (30)
        // computed above.
        tipView.setText(getString(R.string.app_fee_tip, "50.0", "30.0"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_fee, container,
                false);

        executeFeeView = (TextView) view.findViewById(R.id.execute_fee_amount);
        preserveFeeView = (TextView) view.findViewById(R.id.preserve_fee_amount);
        paymentFeeView = (TextView) view.findViewById(R.id.payment_fee_amount);

        tipView = (TextView) view.findViewById(R.id.tip);
        amountInput = (EditText) view.findViewById(R.id.money_input);
        // Each edit recalculates all three fees at once.
        amountInput.addTextChangedListener(new AppFeeWatcher(this));

        // Fills the fees for the still empty field, which counts as 0, before the view is shown.
        updateFees();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

}
