/*
 * Holds a private list of CurrentInvestRecordInfo trade records over BaseResponse, read and
 * replaced through getTradeRecords and setTradeRecords without copying. It is null until set.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.CurrentInvestRecordInfo;

import java.util.List;

/**
 * Description: 投资记录
 */
public class InvestRecordResponse extends BaseResponse {
    private List<CurrentInvestRecordInfo> tradeRecords;

    public List<CurrentInvestRecordInfo> getTradeRecords() {
        return tradeRecords;
    }

    public void setTradeRecords(List<CurrentInvestRecordInfo> tradeRecords) {
        this.tradeRecords = tradeRecords;
    }
}
