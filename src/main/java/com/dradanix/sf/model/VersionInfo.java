/*
 * Holds the six values of an update description; UpdateParser fills it from JSON keys with the
 * same names, in the constructor's argument order.
 */
package com.dradanix.sf.model;

public final class VersionInfo {
    public String description;
    public String md5;
    public int minVerCode;
    public String url;
    public int verCode;
    public String verName;

    public VersionInfo(int minVerCode, int verCode, String verName, String description, String md5, String url) {
        this.minVerCode = minVerCode;
        this.verCode = verCode;
        this.verName = verName;
        this.description = description;
        this.md5 = md5;
        this.url = url;
    }
}
