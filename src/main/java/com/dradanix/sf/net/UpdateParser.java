/*
 * Turns a JSON object text into a VersionInfo, or returns null when the text is null or empty, is
 * not valid JSON, or lacks any of the required keys.
 */
package com.dradanix.sf.net;

import android.text.TextUtils;

import com.dradanix.sf.model.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateParser {
    public static VersionInfo parseVersionInfo(String jsonText) {
        JSONObject json;
        VersionInfo info = null;
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                json = new JSONObject(jsonText);
                // All six keys are required: a missing key or one of the wrong type throws
                // JSONException, which is caught and gives null.
                info = new VersionInfo(json.getInt("minVerCode"), json.getInt("verCode"), json.getString("verName"),
                        json.getString("description"), json.getString("md5"), json.getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
                info = null;
            }
        }
        return info;
    }
}
