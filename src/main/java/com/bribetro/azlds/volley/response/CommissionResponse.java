/*
 * Holds a private list of CommissionInfo entries over BaseResponse, reachable only through
 * getCommissionList and setCommissionList. The list is null until set.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.CommissionInfo;

import java.util.List;

/**
 * 佣金/提成明细响应
 */
public class CommissionResponse extends BaseResponse {

    public List<CommissionInfo> getCommissionList() {
        return commissionList;
    }

    public void setCommissionList(List<CommissionInfo> commissionList) {
        this.commissionList = commissionList;
    }

    private List<CommissionInfo> commissionList;
}
