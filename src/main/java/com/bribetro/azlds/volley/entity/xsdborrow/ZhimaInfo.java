/*
 * Holds a single link string with a getter and a setter and no other state.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

public class ZhimaInfo {
    private String zmGrantUrl;//认证信息

    public String getZmGrantUrl() {
        return zmGrantUrl;
    }

    public void setZmGrantUrl(String zmGrantUrl) {
        this.zmGrantUrl = zmGrantUrl;
    }
}
