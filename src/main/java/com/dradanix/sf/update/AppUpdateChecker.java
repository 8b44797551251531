/*
 * Checks for an app update. The constructor takes the address from the system property
 * "sf.update.url", or a built-in default, and stores the callback. onResult parses the fetched
 * text into a VersionInfo and reports success, or an error when the result is null or parsing
 * throws.
 */
package com.dradanix.sf.update;

import com.dradanix.sf.model.VersionInfo;
import com.dradanix.sf.net.UpdateParser;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 应用更新检查器
 * 
 */
public final class AppUpdateChecker extends UpdateChecker {

    public AppUpdateChecker(UpdateCallback updateCallback) {
        // A malformed address skips the callback assignment too, leaving both fields null.
        try {
            uri = new URI(System.getProperty("sf.update.url", "http://update.example/sf/update_check.html"));
            callback = updateCallback;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onResult(String result) {
        // Any exception, including one from a null fetch result, is reported the same way as a
        // null parse.
        try {
            VersionInfo info = UpdateParser.parseVersionInfo(result);
            if (info == null) {
                callback.onError();
            } else {
                callback.onSuccess(info);
            }
        } catch (Exception e) {
            callback.onError();
        }
    }
}
