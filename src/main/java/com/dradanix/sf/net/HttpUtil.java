/*
 * Sends an HTTP GET to the given URI and returns the response body decoded with the given charset.
 * Any status other than 200 and any protocol or I/O exception make it return the literal "request
 * error" instead.
 */
package com.dradanix.sf.net;

import android.text.TextUtils;

import com.dradanix.sf.util.DateUtil;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpUtil {
    public static String fetchText(URI uri, String charsetName) {
        String str = "request error";
        HttpGet request = new HttpGet(uri);
        // A null or empty charset name falls back to GBK.
        if (TextUtils.isEmpty(charsetName)) {
            charsetName = "GBK";
        }
        if (!TextUtils.isEmpty(null)) {
            request.addHeader("HOST", null);
        }
        try {
            HttpResponse response = new DefaultHttpClient().execute(request);
            // Only a status of 200 replaces the default result; a redirect or error status still
            // returns "request error".
            if (response.getStatusLine().getStatusCode() == 200) {
                str = EntityUtils.toString(response.getEntity(), charsetName);
            }
        } catch (ClientProtocolException e) {
            DateUtil.init();
            e.getStackTrace();
        } catch (IOException e2) {
            DateUtil.init();
            e2.getStackTrace();
        }
        return str;
    }
}
