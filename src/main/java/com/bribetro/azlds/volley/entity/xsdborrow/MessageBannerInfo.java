/*
 * A read-only single message entry. A page of these arrives in ClassicBody.data. Every value,
 * including the time, is kept as the server's string.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 一条公告/活动/通知
 */
public class MessageBannerInfo {
    // 消息id，已读记录按它保存
    private String noticeId;
    private String title;
    // 详情页地址
    private String url;
    private String content;
    /**
     * Not parsed. It is shown or compared as the text the server sent.
     */
    private String time;
    // 活动图片
    private String pictureUrl;

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
