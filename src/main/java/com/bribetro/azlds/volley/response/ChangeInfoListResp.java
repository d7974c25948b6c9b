/*
 * Wraps a list of TurnOutInfo records on top of BaseResponse. The field is private, so it is
 * reached only through its getter and setter.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.TurnOutInfo;

import java.util.List;

public class ChangeInfoListResp extends BaseResponse {


    public List<TurnOutInfo> getRecords() {
        return records;
    }

    public void setRecords(List<TurnOutInfo> records) {
        this.records = records;
    }

    private List<TurnOutInfo> records;
}
