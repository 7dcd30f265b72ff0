/*
 * Plain Gson data holder; the JSON key "package" fills packageName, and the other fields map by
 * their own names.
 */
package com.ralsato.common_utils;

import com.google.gson.annotations.SerializedName;

public class AppVersionInfo {
    public String versionName;
    public String appName;
    public String downloadUrl;
    public String updateDesc;
    public String fileSize;
    @SerializedName("package")
    public String packageName;
    public String md5;
}
