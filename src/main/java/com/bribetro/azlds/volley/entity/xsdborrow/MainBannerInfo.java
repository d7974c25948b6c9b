/*
 * A read-only home banner entry that pairs an image path with a link. Callers must handle a null
 * or empty linkUrl.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 首页banner
 */
public class MainBannerInfo {
    // 图片地址
    private String imgPath;
    // 点击打开的地址，可为空
    private String linkUrl;

    public String getImgPath() {
        return imgPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
