/*
 * Holds a list of IncomeDetail entries in a public field over BaseResponse, so callers can use the
 * field directly or go through the getter and setter.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.IncomeDetail;

import java.util.List;

/**
 * Description: 获取入账明细
 */
public class IncomeDetailResponse extends BaseResponse {

    public List<IncomeDetail> transDetails;

    public List<IncomeDetail> getTransDetails() {
        return transDetails;
    }

    public void setTransDetails(List<IncomeDetail> transDetails) {
        this.transDetails = transDetails;
    }
}
