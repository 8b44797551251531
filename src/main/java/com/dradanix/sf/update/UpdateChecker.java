/*
 * Base for update checks: subclasses set uri and callback. check() reports a missing network
 * through onError, or else starts a FetchTask that ends in onResult.
 */
package com.dradanix.sf.update;

import com.dradanix.sf.util.NetworkUtil;

import java.net.URI;

/**
 * 更新检查基类
 *
 */
public abstract class UpdateChecker {

    /** 检查地址 */
    protected URI uri;

    protected UpdateCallback callback;

    protected UpdateChecker() {
    }

    protected abstract void onResult(String result);

    /**
     * 检查
     */
    public final void check() {
        if (!NetworkUtil.isNetworkAvailable()) {
            callback.onError();
        } else {
            new FetchTask(this).execute(uri);
        }
    }
}
