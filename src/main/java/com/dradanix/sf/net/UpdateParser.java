package com.dradanix.sf.net;

import android.text.TextUtils;

import com.dradanix.sf.model.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateParser {
    /**
     * Returns null for empty text, malformed JSON or any missing key, since getInt and getString
     * throw when a field is absent; callers must handle a null result.
     */
    public static VersionInfo parseVersionInfo(String jsonText) {
        JSONObject job;
        VersionInfo info = null;
        if (!TextUtils.isEmpty(jsonText)) {
            try {
                job = new JSONObject(jsonText);
                info = new VersionInfo(job.getInt("minVerCode"), job.getInt("verCode"), job.getString("verName"),
                        job.getString("description"), job.getString("md5"), job.getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
                info = null;
            }
        }
        return info;
    }
}
