/*
 * Gathers many independent sections over BaseResponse: a notification, a banner list, a
 * recommended product with a type string, an unread count, several product sections and a
 * show-task value. Every field is private with a plain getter and setter, and none is derived from
 * another. Reference fields start null and numeric fields start at 0, so each section must be
 * checked on its own.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.BBGProduct;
import com.bribetro.azlds.volley.entity.NotificationInfo;
import com.bribetro.azlds.volley.entity.financing.Banner;
import com.bribetro.azlds.volley.entity.financing.DqFinance;
import com.bribetro.azlds.volley.entity.financing.HqbInfo;
import com.bribetro.azlds.volley.entity.financing.RecommendProduct;
import com.bribetro.azlds.volley.entity.financing.ZZYInfo;

import java.util.List;

/**
 * Description:  首页的响应内容
 */
public class IndexResponse<T> extends BaseResponse {

    /**
     * Public constant whose text equals the name of the recommendProduct field.
     */
    public static final String PRODUCT_RECOMMEND = "recommendProduct";
    private NotificationInfo notification;
    private List<Banner> banners;
    private RecommendProduct recommendProduct;
    /**
     * Plain string stored alongside recommendProduct; this class does not check that the two
     * agree.
     */
    private String recommendProductType;
    /**
     * A long count, so it defaults to 0 and can exceed the int range.
     */
    private long unread;
    private ZZYInfo zzy;
    private BBGProduct bbg;
    private HqbInfo hqb;
    private DqFinance dqFinance;
    /**
     * An int rather than a boolean, so any integer can be stored; the class places no limit on it.
     */
    private int showVipTask;

    public int getShowVipTask() {
        return showVipTask;
    }

    public void setShowVipTask(int showVipTask) {
        this.showVipTask = showVipTask;
    }

    public String getRecommendProductType() {
        return recommendProductType;
    }

    public void setRecommendProductType(String recommendProductType) {
        this.recommendProductType = recommendProductType;
    }

    public NotificationInfo getNotification() {
        return notification;
    }

    public void setNotification(NotificationInfo notification) {
        this.notification = notification;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public RecommendProduct getRecommendProduct() {
        return recommendProduct;
    }

    public void setRecommendProduct(RecommendProduct recommendProduct) {
        this.recommendProduct = recommendProduct;
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public ZZYInfo getZzy() {
        return zzy;
    }

    public void setZzy(ZZYInfo zzy) {
        this.zzy = zzy;
    }

    public BBGProduct getBbg() {
        return bbg;
    }

    public void setBbg(BBGProduct bbg) {
        this.bbg = bbg;
    }

    public HqbInfo getHqb() {
        return hqb;
    }

    public void setHqb(HqbInfo hqb) {
        this.hqb = hqb;
    }

    public DqFinance getDqFinance() {
        return dqFinance;
    }

    public void setDqFinance(DqFinance dqFinance) {
        this.dqFinance = dqFinance;
    }
}
