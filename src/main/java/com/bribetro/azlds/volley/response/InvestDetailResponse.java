/*
 * Holds a private list of InvestDetailInfo orders over BaseResponse, read and replaced through
 * getOrderList and setOrderList. It is null until set.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.InvestDetailInfo;

import java.util.List;

/**
 * Description: 投资记录
 */
public class InvestDetailResponse extends BaseResponse {

    private List<InvestDetailInfo> orderList;// 投资中

    public List<InvestDetailInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<InvestDetailInfo> orderList) {
        this.orderList = orderList;
    }
}
