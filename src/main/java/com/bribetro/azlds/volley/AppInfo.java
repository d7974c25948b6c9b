/*
 * A Serializable bean that ORMLite can persist, holding one set of app update details as plain
 * strings behind getter and setter pairs; no value is parsed or checked here.
 */
package com.bribetro.azlds.volley;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 应用更新信息
 */

public class AppInfo implements Serializable {

    /**
     * Filled by ORMLite when a row is created; it is public and has no accessor, unlike the other
     * fields.
     */
    @DatabaseField(generatedId = true)
    public int _id;

    @DatabaseField
    private String need;
    /**
     * Version, size and date are all stored as text, so this class does no ordering or arithmetic
     * on them.
     */
    @DatabaseField
    private String appVersion;
    @DatabaseField
    private String appUrl;
    @DatabaseField
    private String remark;
    @DatabaseField
    private String sizeStr;
    @DatabaseField
    private String versionDate;
    /**
     * All image URLs share this one string; the class neither splits nor joins them.
     */
    @DatabaseField
    private String imgUrls;

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getNeed() {
        return need;
    }

    public void setNeed(String need) {
        this.need = need;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSizeStr() {
        return sizeStr;
    }

    public void setSizeStr(String sizeStr) {
        this.sizeStr = sizeStr;
    }

    public String getVersionDate() {
        return versionDate;
    }

    public void setVersionDate(String versionDate) {
        this.versionDate = versionDate;
    }


}
