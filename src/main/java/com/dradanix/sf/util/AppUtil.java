/*
 * Static helpers: a confirm dialog with the note-deletion title and message, the app's version
 * name cached after the first lookup, and a short toast for a bad note name. The PackageManager is
 * fetched from SiFaApplication once and kept in a static field.
 */
package com.dradanix.sf.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradanix.sf.R;
import com.dradanix.sf.SiFaApplication;

public final class AppUtil {

	private static PackageManager packageManager = null;

	/**
	 * An empty string means not loaded yet, so an empty versionName is looked up again on every
	 * call.
	 */
	private static String cachedVersionName = "";

	/**
	 * 构建删除日程确认对话框
	 */
	public static AlertDialog buildConfirmDialog(Context context,
			Integer positiveIdResId,
			DialogInterface.OnClickListener onPositiveClickListener,
			Integer negativeIdResId,
			DialogInterface.OnClickListener onNegativeClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.dialog_note_del_title);
		// The positive id is unboxed, so it must not be null.
		builder.setPositiveButton(positiveIdResId.intValue(),
				onPositiveClickListener);

		// The negative button is added only when both its text id and its listener are given.
		if (negativeIdResId != null && onNegativeClickListener != null) {
			builder.setNegativeButton(negativeIdResId.intValue(),
					onNegativeClickListener);
		}

		return builder.setMessage(R.string.dialog_note_del_tip).create();
	}

	/*
	 * 返回版本号名字
	 */
	public static String getVersionName() {
		if (TextUtils.isEmpty(cachedVersionName)) {
			try {
				// getPackageInfo returns null when the package is not found; reading versionName
				// then throws, and the catch turns that into "".
				cachedVersionName = getPackageInfo().versionName;
			} catch (Exception e) {
				cachedVersionName = "";
			}
		}
		return cachedVersionName;
	}

	/**
	 * 显示名称错误
	 */
	public static void showNameErrorToast(Context context) {
		Toast.makeText(context, R.string.note_name_error, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 获取PackageInfo信息
	 */
	private static PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;
		try {
			String packageName = SiFaApplication.getInstance()
					.getPackageName();
			if (packageManager == null) {
				packageManager = SiFaApplication.getInstance()
						.getPackageManager();
			}
			// Flags 0 ask for the basic package fields only.
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

}
