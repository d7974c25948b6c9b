/*
 * Groups a CurrentDetailInfo product with two series over BaseResponse: a list of RateTrendInfo
 * and a list of Double values. The accessors store and return the references as given. Nothing
 * ties the lengths of the two lists together.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.CurrentDetailInfo;
import com.bribetro.azlds.volley.entity.RateTrendInfo;

import java.util.List;

/**
 * 活期详情响应
 */
public class CurrentDetailResp extends BaseResponse {
    private CurrentDetailInfo product;

    public CurrentDetailInfo getProduct() {
        return product;
    }

    public void setProduct(CurrentDetailInfo product) {
        this.product = product;
    }


    public List<RateTrendInfo> getRateTrends() {
        return rateTrends;
    }

    public void setRateTrends(List<RateTrendInfo> rateTrends) {
        this.rateTrends = rateTrends;
    }

    private List<RateTrendInfo> rateTrends;

    /**
     * Elements are boxed Double, so any single entry may be null, and so may the list itself.
     */
    public List<Double> getReferSeries() {
        return referSeries;
    }

    public void setReferSeries(List<Double> referSeries) {
        this.referSeries = referSeries;
    }

    /**
     * 标的参考服务费率
     */
    private List<Double> referSeries;

}
