/*
 * Receives an update check's outcome: onError, or onSuccess with the parsed result.
 */
package com.dradanix.sf.update;

/**
 * 更新回调接口
 * 
 */
public interface UpdateCallback {

	public void onError();

	public void onSuccess(Object obj);
}
