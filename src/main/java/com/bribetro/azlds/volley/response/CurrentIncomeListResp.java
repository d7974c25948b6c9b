/*
 * Holds a private list of CurrentIncomeDetailInfo entries over BaseResponse, read and replaced
 * only through getProfitList and setProfitList. It stays null until set.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.CurrentIncomeDetailInfo;

import java.util.List;

/**
 * 收益记录列表响应
 */
public class CurrentIncomeListResp extends BaseResponse {

    public List<CurrentIncomeDetailInfo> getProfitList() {
        return profitList;
    }

    public void setProfitList(List<CurrentIncomeDetailInfo> profitList) {
        this.profitList = profitList;
    }

    private List<CurrentIncomeDetailInfo> profitList;
}
