/*
 * Holds a private list of TurnOutInfo records over BaseResponse, reached only through getRecords
 * and setRecords.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.TurnOutInfo;

import java.util.List;

/**
 * 转入列表响应
 */
public class IncomeListResp extends BaseResponse {
    public List<TurnOutInfo> getRecords() {
        return records;
    }

    public void setRecords(List<TurnOutInfo> records) {
        this.records = records;
    }

    private List<TurnOutInfo> records;
}
