package com.norraFen.yjsh.netModule.entity.app;

/**
 * The latest app version of /common/appUpdate: its version name (e.g. "1.2.0", compared digit
 * by digit with the installed one), the download URL and the file name to save it under.
 */
public class VersionInfoBean {

    private String versionCode;
    private String url;
    private String fileName;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
