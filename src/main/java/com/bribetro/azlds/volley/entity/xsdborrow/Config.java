/*
 * Holds two settings: whether a limit increase is allowed, as an int that defaults to 0, and a
 * minimum score kept as text.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

public class Config {
    // 是否可以提额
    private int canIncrease;

    // 芝麻认证的最低分数要求
    private String minZhimaScore;

    public int getCanIncrease() {
        return canIncrease;
    }

    public void setCanIncrease(int canIncrease) {
        this.canIncrease = canIncrease;
    }

    public String getMinZhimaScore() {
        return minZhimaScore;
    }

    public void setMinZhimaScore(String minZhimaScore) {
        this.minZhimaScore = minZhimaScore;
    }
}
