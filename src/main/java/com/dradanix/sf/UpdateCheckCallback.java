/*
 * Handles the outcome of AppUpdateChecker. Both outcomes store the date it was given under
 * last_check_update_time, which keeps checks to once a day. A newer version is offered through a
 * dialog only when the current version code is at least minVerCode and below verCode.
 */
package com.dradanix.sf;

import android.app.AlertDialog;

import com.dradanix.sf.model.VersionInfo;
import com.dradanix.sf.prefs.CommonConfig;
import com.dradanix.sf.update.UpdateCallback;
import com.dradanix.sf.util.DateUtil;

/**
 * 新版本更新回调
 */
final class UpdateCheckCallback implements UpdateCallback {

	final HomeActivity activity;

	/**
	 * The date of this check, which HomeActivity passes in as today's date.
	 */
	private final String checkDate;
	
	/**
	 * 新版本更新回调
	 * @param homeActivity
	 * @param today 本次检查的日期
	 */
	UpdateCheckCallback(HomeActivity homeActivity, String today) {
		activity = homeActivity;
		checkDate = today;
		
	}

	@Override
	public final void onError() {
		// The date is recorded even on failure, so a failed check is not retried until the next
		// day.
		CommonConfig.getInstance().putString("last_check_update_time", checkDate);
	}
	
	/**
	 * 将最新的版本信息和自己应用的版本号比较，如果最新版本更高，则提示更新
	 */
	@Override
	public final void onSuccess(Object obj) {
		CommonConfig.getInstance().putString("last_check_update_time", checkDate);
		
		int verCode = DateUtil.getVersionCode();
		VersionInfo verInfo = (VersionInfo)obj;
		
		// For example, with current code 5 and verCode 7, a minVerCode of 3 shows the dialog, but
		// a minVerCode of 6 shows nothing. Equal codes also show nothing.
		if (verInfo.minVerCode > verCode) {
			// 低于最低支持版本时不做处理
		} else if (verInfo.verCode > verCode) { // 最新的版本号比当前应用版本号大的,建议升级
			(new AlertDialog.Builder(activity))
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(R.string.tip)
					.setMessage(
							(activity.getString(R.string.update_msg_normal_update,
									verInfo.verName))
									+ "\n\n"
									+ (activity.getString(R.string.update_msg_normal_update_title,
											verInfo.verName)) + "\n"
									+ verInfo.description + "\n")
					.setPositiveButton(R.string.update_now,
							new UpdateOpenListener(activity, verInfo))
					.setNegativeButton(R.string.update_skip,
							new SkipUpdateListener(activity)).create().show();
		}
	}
}
