/*
 * A read-only summary of one message category: type, unread count, latest digest and its time.
 */
package com.bribetro.azlds.volley.entity.my;

/**
 * 消息中心的一类消息：1公告 2活动 3通知
 */
public class MessageInfo {
    private int type;
    // 未读数量
    private int unreadNum;
    // 最新一条的摘要
    private String digest;
    /**
     * Kept as the server's string and never parsed here.
     */
    private String time;

    public int getType() {
        return type;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public String getDigest() {
        return digest;
    }

    public String getTime() {
        return time;
    }
}
