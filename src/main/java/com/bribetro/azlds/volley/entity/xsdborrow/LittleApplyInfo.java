/*
 * Keeps a redirect URL as text, passed in and out unchanged by its setter and getter, and null
 * until set.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

public class LittleApplyInfo {
    // 提示错误的信息
    private String message;
    // 跳转小申请次数超限的URL
    private String littleApplyUrl;

    public String getLittleApplyUrl() {
        return littleApplyUrl;
    }

    public void setLittleApplyUrl(String littleApplyUrl) {
        this.littleApplyUrl = littleApplyUrl;
    }
}
