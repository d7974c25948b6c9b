/*
 * Holds a private list of ExchangeDetailInfo entries over BaseResponse, exposed through
 * getExchangeList and setExchangeList. The list is null until a setter call assigns it.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.ExchangeDetailInfo;

import java.util.List;

/**
 * Description:转让
 */

public class ExchangeDetailResponse extends BaseResponse {

    private List<ExchangeDetailInfo> exchangeList;// 转让中

    public List<ExchangeDetailInfo> getExchangeList() {
        return exchangeList;
    }

    public void setExchangeList(List<ExchangeDetailInfo> exchangeList) {
        this.exchangeList = exchangeList;
    }
}
