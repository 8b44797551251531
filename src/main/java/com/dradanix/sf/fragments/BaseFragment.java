/*
 * Base for the fee and calendar screens. It holds the host HomeActivity, cast in onCreate, and
 * default fees and a rebate that subclasses read and overwrite. It also offers shared helpers:
 * parseAmount for typed text, round2 for display, and calcBaseFee, the property-case fee built
 * from a private banded calcTierFee. Subclasses must call super.onCreate before they use
 * homeActivity.
 */
package com.dradanix.sf.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dradanix.sf.HomeActivity;

/**
 * 界面片段基类
 * 
 */
public class BaseFragment extends Fragment {

    /**
     * Null until onCreate; the cast there throws ClassCastException if the host activity is not a
     * HomeActivity.
     */
    protected HomeActivity homeActivity;

    protected double propertyFee = 50;

    protected double damagesFee = 300;

    protected double divorceFee = 200;

    /**
     * Multiplier applied to computed fees; 1 means no discount. RegFeeFragment loads it from its
     * settings.
     */
    protected double rebate = 1;

    public static long lastUpdate = 0;

    /**
     * Reads an amount as typed; text that is not a number, such as "" or a lone ".", gives the
     * fallback.
     */
    protected static double parseAmount(String text, double fallback) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    protected static double round2(double v) {
        // Rounds to cents and then back, e.g. 16.6667 becomes 1666.67, which rounds to 1667 and
        // returns 16.67.
        return Math.round(v * 100) / 100d;
    }

    /**
     * 计算财产案件费用
     */
    protected static double calcBaseFee(double amount) {
        double fee = 0;
        // fee1 to fee8 are running totals at each band's top, e.g. fee1 = 50 + 2.5 * 90000 / 100 =
        // 2300 and fee2 = 2300 + 2 * 100000 / 100 = 4300.
        double fee1 = 50 + calcTierFee(10_0_000);
        double fee2 = fee1 + calcTierFee(20_0_000);
        double fee3 = fee2 + calcTierFee(50_0_000);
        double fee4 = fee3 + calcTierFee(100_0_000);
        double fee5 = fee4 + calcTierFee(200_0_000);
        double fee6 = fee5 + calcTierFee(500_0_000);
        double fee7 = fee6 + calcTierFee(1000_0_000);
        double fee8 = fee7 + calcTierFee(2000_0_000);
        // Negative amounts give 0; anything up to 10000 gives the flat 50.
        if (amount < 0) {
            fee = 0d;
        } else if (amount <= 1_0_000) {
            fee = 50d;
        } else if (amount <= 10_0_000) {
            fee = 50 + calcTierFee(amount);
        } else if (amount <= 20_0_000) {
            // Example: 150000 gives 2300 + 2 * 50000 / 100 = 3300.
            fee = fee1 + calcTierFee(amount);
        } else if (amount <= 50_0_000) {
            fee = fee2 + calcTierFee(amount);
        } else if (amount <= 100_0_000) {
            fee = fee3 + calcTierFee(amount);
        } else if (amount <= 200_0_000) {
            fee = fee4 + calcTierFee(amount);
        } else if (amount <= 500_0_000) {
            fee = fee5 + calcTierFee(amount);
        } else if (amount <= 1000_0_000) {
            fee = fee6 + calcTierFee(amount);
        } else if (amount <= 2000_0_000) {
            fee = fee7 + calcTierFee(amount);
        } else {
            fee = fee8 + calcTierFee(amount);
        }
        return fee;
    }

    /**
     * 计算诉讼费用
     */
    private static double calcTierFee(double amount) {
        // calcBaseFee always uses this method, not AppFeeFragment's private method of the same
        // name, which has other bands. Rates are in percent, and the result is the share of the
        // amount above the band's lower bound.
        double fee = 0;
        if (amount < 0) {
            fee = 0;
        } else if (amount <= 1_0_000) {
            // 1万以下部分，按照50元收取。
            fee = 5_000;
        } else if (amount <= 10_0_000) {
            // 1万-10万部分，按照2.5%收取。
            fee = 2.5 * (amount - 1_0_000);
        } else if (amount <= 20_0_000) {
            // 10-20万部分，按照2%收取。
            fee = 2 * (amount - 10_0_000);
        } else if (amount <= 50_0_000) {
            // 20-50万部分，按照1.5%收取。
            fee = 1.5 * (amount - 20_0_000);
        } else if (amount <= 100_0_000) {
            // 50-100万部分，按照1%收取。
            fee = (amount - 50_0_000);
        } else if (amount <= 200_0_000) {
            // 100-200万部分，按照0.9%收取。
            fee = 0.9 * (amount - 100_0_000);
        } else if (amount <= 500_0_000) {
            // 200-500万部分，按照0.8%收取。
            fee = 0.8 * (amount - 200_0_000);
        } else if (amount <= 1000_0_000) {
            // 500-1000万部分，按照0.7%收取。
            fee = 0.7 * (amount - 500_0_000);
        } else if (amount <= 2000_0_000) {
            // 1000-2000万部分，按照0.6%收取。
            fee = 0.6 * (amount - 1000_0_000);
        } else {
            // 2000万以上部分，按照0.5%收取。
            fee = 0.5 * (amount - 2000_0_000);
        }
        return fee / 100;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
