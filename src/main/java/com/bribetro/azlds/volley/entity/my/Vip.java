/*
 * Carries a snapshot of a user's VIP status: level, growth figures, reward and score values, card
 * counts, an expiry flag and due time, and a nested VipGrows object. Every method reads or writes
 * one field without checks or computation, so fields that look related, such as currGrow,
 * nextGrow, prevGrow and currVipGrow, are only as consistent as the values written to them. The
 * class is Serializable, so when vipGrows is non-null, VipGrows must also be serializable for Java
 * serialization of an instance to succeed.
 */
package com.bribetro.azlds.volley.entity.my;

import com.bribetro.azlds.volley.entity.VipGrows;

import java.io.Serializable;

public class Vip implements Serializable {
    /**
     * Growth comes in two widths: currGrow and nextGrow are ints while currVipGrow and prevGrow
     * are longs; no method converts between them.
     */
    private int currGrow;
    private int nextGrow;
    private int vipLevel;
    private int increaseCardCount;
    private int loginScore;
    private int birthdayScore;
    /**
     * totalLoginScore is text while loginScore, birthdayScore and totalSignScore are numbers, so
     * arithmetic on it needs a parse first.
     */
    private String totalLoginScore;
    private int currReward;
    private int nextReward;
    /**
     * Starts as an empty string rather than null, so getVipDuetime gives a non-null value even
     * when never set; setVipDuetime(null) can still make it null.
     */
    private String vipDuetime="";
    private double scoreRate;
    private String maxLuckyDraw;
    private String zzy;
    private String birthReward;
    private String serviceFeeDiscount;
    /**
     * Starts null, and the getter hands back the same reference that was set, so changes made
     * through that result show in this object.
     */
    private VipGrows vipGrows;
    private long currVipGrow;
    private long prevGrow;
    private long totalSignScore;
    /**
     * With accessors isExpired() and setExpired, JavaBeans tools see this flag as the property
     * expired; it defaults to false.
     */
    private boolean isExpired;
    /**
     * increaseCard is a double while increaseCardCount is an int; they are separate fields and
     * neither is derived from the other.
     */
    private double increaseCard;
    private String firstDaySleepReward;


    public double getIncreaseCard() {
        return increaseCard;
    }

    public void setIncreaseCard(double increaseCard) {
        this.increaseCard = increaseCard;
    }

    public String getBirthReward() {
        return birthReward;
    }

    public void setBirthReward(String birthReward) {
        this.birthReward = birthReward;
    }

    public String getMaxLuckyDraw() {
        return maxLuckyDraw;
    }

    public void setMaxLuckyDraw(String maxLuckyDraw) {
        this.maxLuckyDraw = maxLuckyDraw;
    }


    public String getFirstDaySleepReward() {
        return firstDaySleepReward;
    }

    public void setFirstDaySleepReward(String firstDaySleepReward) {
        this.firstDaySleepReward = firstDaySleepReward;
    }

    public String getZzy() {
        return zzy;
    }

    public void setZzy(String zzy) {
        this.zzy = zzy;
    }



    public String getServiceFeeDiscount() {
        return serviceFeeDiscount;
    }

    public void setServiceFeeDiscount(String serviceFeeDiscount) {
        this.serviceFeeDiscount = serviceFeeDiscount;
    }

    public VipGrows getVipGrows() {
        return vipGrows;
    }

    public void setVipGrows(VipGrows vipGrows) {
        this.vipGrows = vipGrows;
    }

    public long getCurrVipGrow() {
        return currVipGrow;
    }

    public void setCurrVipGrow(long currVipGrow) {
        this.currVipGrow = currVipGrow;
    }

    public long getPrevGrow() {
        return prevGrow;
    }

    public void setPrevGrow(long prevGrow) {
        this.prevGrow = prevGrow;
    }

    public long getTotalSignScore() {
        return totalSignScore;
    }

    public void setTotalSignScore(long totalSignScore) {
        this.totalSignScore = totalSignScore;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }
    public double getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(double scoreRate) {
        this.scoreRate = scoreRate;
    }
    public String getTotalLoginScore() {
        return totalLoginScore;
    }

    public void setTotalLoginScore(String totalLoginScore) {
        this.totalLoginScore = totalLoginScore;
    }


    public String getVipDuetime() {
        return vipDuetime;
    }

    public void setVipDuetime(String vipDuetime) {
        this.vipDuetime = vipDuetime;
    }



    public int getCurrGrow() {
        return currGrow;
    }

    public void setCurrGrow(int currGrow) {
        this.currGrow = currGrow;
    }

    public int getNextGrow() {
        return nextGrow;
    }

    public void setNextGrow(int nextGrow) {
        this.nextGrow = nextGrow;
    }



    public int getIncreaseCardCount() {
        return increaseCardCount;
    }

    public void setIncreaseCardCount(int increaseCardCount) {
        this.increaseCardCount = increaseCardCount;
    }

    public int getLoginScore() {
        return loginScore;
    }

    public void setLoginScore(int loginScore) {
        this.loginScore = loginScore;
    }

    public int getBirthdayScore() {
        return birthdayScore;
    }

    public void setBirthdayScore(int birthdayScore) {
        this.birthdayScore = birthdayScore;
    }

    public int getCurrReward() {
        return currReward;
    }

    public void setCurrReward(int currReward) {
        this.currReward = currReward;
    }

    public int getNextReward() {
        return nextReward;
    }

    public void setNextReward(int nextReward) {
        this.nextReward = nextReward;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

}
