/*
 * Bundles several independent values over BaseResponse: an evaluation result string, a long score,
 * three int counters or states, the latest NewsInfo and a Banner list. Each field has a plain
 * getter and setter with no validation or derived logic. Numeric fields default to 0, and the
 * string, news and list default to null when never set.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.NewsInfo;
import com.bribetro.azlds.volley.entity.financing.Banner;

import java.util.List;

public class DiscoverBannerResponse extends BaseResponse {

    private String evaluatingResult;
    /**
     * A long, unlike the int fields beside it, so it can hold values beyond the int range.
     */
    private long score;
    private int vipLevel;
    private int shakeNum;
    /**
     * An int state code; this class does not define what each value means.
     */
    private int bonusState;
    private NewsInfo latestNews;//最新的消息
    private List<Banner> banners;

    public String getEvaluatingResult() {
        return evaluatingResult;
    }

    public void setEvaluatingResult(String evaluatingResult) {
        this.evaluatingResult = evaluatingResult;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getShakeNum() {
        return shakeNum;
    }

    public void setShakeNum(int shakeNum) {
        this.shakeNum = shakeNum;
    }

    public int getBonusState() {
        return bonusState;
    }

    public void setBonusState(int bonusState) {
        this.bonusState = bonusState;
    }

    public NewsInfo getLatestNews() {
        return latestNews;
    }

    public void setLatestNews(NewsInfo latestNews) {
        this.latestNews = latestNews;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
