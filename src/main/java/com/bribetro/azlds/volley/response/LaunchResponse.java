/*
 * Adds one string beside resultCode and message. It is null if absent.
 */
package com.bribetro.azlds.volley.response;

/**
 * 启动页图片，icon 在顶层，不在 body 里。
 */
public class LaunchResponse extends BaseResponse {

    private String icon;

    public String getIcon() {
        return icon;
    }
}
