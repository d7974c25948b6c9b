/*
 * Holds three reward amounts as doubles and an int score over BaseResponse, each with plain
 * accessors and no computation. Values default to 0, so an unset reward reads as zero.
 */
package com.bribetro.azlds.volley.response;

/**
 * 查询投资订单奖励 响应
 */
public class InvestOrderRewordResponse extends BaseResponse {
    public double getUnfreezeReward() {
        return unfreezeReward;
    }

    public void setUnfreezeReward(double unfreezeReward) {
        this.unfreezeReward = unfreezeReward;
    }

    public double getActiveReward() {
        return activeReward;
    }

    public void setActiveReward(double activeReward) {
        this.activeReward = activeReward;
    }

    /**
     * An int, unlike the long score in DiscoverBannerResponse, so it is limited to the int range.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    private double unfreezeReward;
    private double activeReward;
    private int score;
    private double firstReward;

    public double getFirstReward() {
        return firstReward;
    }

    public void setFirstReward(double firstReward) {
        this.firstReward = firstReward;
    }
}
