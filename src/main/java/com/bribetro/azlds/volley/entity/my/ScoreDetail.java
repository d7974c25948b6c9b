/*
 * Records one score entry for a user: the points of the entry, a balance figure, a stream type, a
 * creation time and a display text for the issue type, all read and written through plain
 * accessors.
 */
package com.bribetro.azlds.volley.entity.my;

import java.io.Serializable;

/**
 * 用户的积分详情 entity
 */
public class ScoreDetail implements Serializable {

    private int score;
    /**
     * score and balance are plain ints that default to 0; nothing here checks that balance agrees
     * with score.
     */
    private int balance;
    private String streamType;
    private String createTime;
    private String issueTypeStr;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIssueTypeStr() {
        return issueTypeStr;
    }

    public void setIssueTypeStr(String issueTypeStr) {
        this.issueTypeStr = issueTypeStr;
    }
}
