/*
 * Date helpers that format and parse with fixed patterns in the default locale and time zone, plus
 * the app's version code read once from PackageManager. Each call builds its own SimpleDateFormat.
 * getToday, getYear, getMonth, getDay and getHour each read the current time separately, so
 * consecutive calls can straddle a change of day or hour.
 */
package com.dradanix.sf.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dradanix.sf.SiFaApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间工具类
 * 
 */
public final class DateUtil {

    /**
     * 0 means not loaded yet, so a real version code of 0 would be fetched again on each call.
     */
    private static int cachedVersionCode = 0;

    private static PackageManager packageManager = null;

    /**
     * 格式化日期
     */
    public static String formatDate(Date date) {
        String format = "yyyy-MM-dd";
        // A fresh formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static void init() {
    }

    /**
     * 解析时间戳
     */
    public static long parseTimestamp(String dateStr) {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long timestamp = 0;
        try {
            // Text that does not match the full date and time pattern, such as a date alone, is
            // logged and gives 0.
            timestamp = sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 获得项目版本代码
     */
    public static int getVersionCode() {
        if (cachedVersionCode == 0) {
            // If getPackageInfo returns null, reading versionCode throws a NullPointerException
            // that this method does not catch.
            cachedVersionCode = getPackageInfo().versionCode;
        }
        return cachedVersionCode;
    }

    /**
     * 返回今天的日期
     */
    public static String getToday() {
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 返回年
     */
    public static int getYear() {
        String format = "yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Integer.valueOf accepts the zero-padded text, so "0042" would give 42.
        return Integer.valueOf(sdf.format(new Date(System.currentTimeMillis())));
    }

    /**
     * 返回月
     */
    public static int getMonth() {
        String format = "MM";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Gives the month as 1 to 12, unlike the zero-based Calendar.MONTH, e.g. "03" gives 3.
        return Integer.valueOf(sdf.format(new Date(System.currentTimeMillis())));
    }

    /**
     * 返回日
     */
    public static int getDay() {
        String format = "dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return Integer.valueOf(sdf.format(new Date(System.currentTimeMillis())));
    }

    /**
     * 返回小时
     */
    public static int getHour() {
        String format = "HH";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // HH is the 24-hour clock, so the result runs from 0 to 23.
        return Integer.valueOf(sdf.format(new Date(System.currentTimeMillis())));
    }

    /**
     * 获取PackageInfo信息
     */
    private static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            // Unlike AppUtil, this gets the PackageManager through getAppContext().
            String packageName = SiFaApplication.getInstance().getPackageName();
            if (packageManager == null) {
                packageManager = SiFaApplication.getAppContext()
                        .getPackageManager();
            }
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

}
