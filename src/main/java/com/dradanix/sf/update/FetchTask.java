/*
 * Downloads the text at a URI on a background thread and hands it to the owning UpdateChecker's
 * onResult on the main thread.
 */
package com.dradanix.sf.update;

import android.os.AsyncTask;

import com.dradanix.sf.net.HttpUtil;

import java.net.URI;

/**
 * 检查更新任务
 */
final class FetchTask extends AsyncTask<Object, Void, String> {

    final UpdateChecker owner;

    FetchTask(UpdateChecker checker) {
        owner = checker;
    }

    @Override
    protected final void onPreExecute() {

    }

    @Override
    protected final String doInBackground(Object... params) {
        // The first parameter must be a URI; the response is decoded as GBK.
        return HttpUtil.fetchText((URI) params[0], "GBK");
    }

    @Override
    protected final void onPostExecute(String result) {
        owner.onResult(result);
    }

}
