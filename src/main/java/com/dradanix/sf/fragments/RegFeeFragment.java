/*
 * Computes court fees for property, divorce and tort-damages cases from the amount typed. Base
 * fees and the rebate come from CommonConfig. updateFees parses the amount, computes each fee,
 * multiplies it by rebate and shows it rounded. It runs after every edit through RegFeeTextWatcher
 * and on each resume through refresh, which reloads the base fees first. RebateCheckListener and
 * SettingClickListener are built with this fragment. loadDefaults writes to the fee views, so
 * onCreateView binds them before calling it.
 */
package com.dradanix.sf.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradanix.sf.R;
import com.dradanix.sf.prefs.CommonConfig;

/**
 * 费用计算界面
 * 
 */
public class RegFeeFragment extends BaseFragment {

    private EditText amountInput;

    private TextView propertyFeeView;

    private TextView divorceFeeView;

    private TextView damagesFeeView;

    private TextView tipView;

    private RadioGroup rebateGroup;

    private Button defaultFeeButton;

    /**
     * Shared settings instance that holds the default fees and the rebate.
     */
    CommonConfig settings = CommonConfig.getInstance();

    final void updateFees() {

        double fee;

        String valueStr = amountInput.getText().toString();
        // Empty input, or text that is not a number yet such as ".", counts as 0.
        double val = parseAmount(valueStr, 0);
        // 财产案件费用计算
        fee = calcBaseFee(val);
        // Every fee shown is scaled by rebate, e.g. a base fee of 50 with a rebate of 0.5 shows
        // 25.0.
        fee *= rebate;
        propertyFeeView.setText(String.valueOf(round2(fee)));
        // 离婚案件费用
        fee = val <= 20_0_000 ? divorceFee : (divorceFee + (val - 20_0_000)
                * 0.5 / 100);
        // Up to 200000 the divorce fee is the flat base; above it, 0.5% of the excess is added,
        // e.g. 300000 gives 200 + 100000 * 0.5 / 100 = 700.
        fee *= rebate;
        divorceFeeView.setText(String.valueOf(round2(fee)));
        // 侵权赔偿案件费用
        fee = val <= 5_0_000 ? damagesFee
                : (val <= 10_0_000 ? (damagesFee + (val - 5_0_000) * 1.0 / 100)
                        : (damagesFee + 500 + (val - 10_0_000) * 0.5 / 100));
        // The 500 is the full 50000–100000 band at 1%, e.g. 80000 gives 300 + 300 = 600 and 200000
        // gives 300 + 500 + 500 = 1300.
        fee *= rebate;
        damagesFeeView.setText(String.valueOf(round2(fee)));
    }

    /**
     * Reads the three base fees from the settings, with the defaults 50, 200 and 300 (also used
     * for a setting that is not a number), and shows them raw until updateFees overwrites them.
     */
    private void loadDefaults() {
        propertyFee = parseAmount(settings.getString("default_property_fee",
                "50"), 50);
        divorceFee = parseAmount(settings.getString("default_divorce_fee",
                "200"), 200);
        damagesFee = parseAmount(settings.getString("default_damages_fee",
                "300"), 300);

        // These raw values stay visible only until the next updateFees call replaces them with
        // computed fees.
        propertyFeeView.setText(String.valueOf(propertyFee));
        divorceFeeView.setText(String.valueOf(divorceFee));
        damagesFeeView.setText(String.valueOf(damagesFee));
    }

    /**
     * 刷新界面数据
     */
    public final void refresh() {
        // Reloading first lets base fees changed in the settings take effect on return.
        loadDefaults();

        updateFees();

        // The tip is filled with the same three base fees that were just loaded.
        tipView.setText(getString(R.string.reg_fee_tip,
                String.valueOf(propertyFee), String.valueOf(divorceFee),
                String.valueOf(damagesFee)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reg_fee, container,
                false);

        propertyFeeView = (TextView) view.findViewById(R.id.property_fee_amount);
        divorceFeeView = (TextView) view.findViewById(R.id.divorce_fee_amount);
        damagesFeeView = (TextView) view.findViewById(R.id.damages_fee_amount);

        // Runs once the three fee views are bound; it never touches tipView or amountInput.
        loadDefaults();

        tipView = (TextView) view.findViewById(R.id.tip);
        amountInput = (EditText) view.findViewById(R.id.money_input);
        amountInput.addTextChangedListener(new RegFeeTextWatcher(this));

        rebateGroup = (RadioGroup) view.findViewById(R.id.rebate_group);
        // Read with Double.valueOf directly, so there is no fallback as in parseAmount.
        rebate = Double.valueOf(settings.getString("default_rebate", "1.0"));
        // Exactly 1 checks the first button and any other value checks the second; the group's
        // first two children must be RadioButtons.
        if (rebate == 1) {
            ((RadioButton) rebateGroup.getChildAt(0)).setChecked(true);
            ((RadioButton) rebateGroup.getChildAt(1)).setChecked(false);
        } else {
            ((RadioButton) rebateGroup.getChildAt(0)).setChecked(false);
            ((RadioButton) rebateGroup.getChildAt(1)).setChecked(true);
        }
        // The listener is attached after the initial checks, so setting them does not fire it.
        rebateGroup.setOnCheckedChangeListener(new RebateCheckListener(this));

        defaultFeeButton = (Button) view.findViewById(R.id.setting_default_fee);
        defaultFeeButton.setOnClickListener(new SettingClickListener(this));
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
