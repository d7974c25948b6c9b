/*
 * Holds a private list of FreezeDetailInfo entries over BaseResponse, read and replaced through
 * getFreezeList and setFreezeList with no copying or checks.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.FreezeDetailInfo;

import java.util.List;

/**
 * Description:冻结
 */

public class FreezeDetailResponse extends BaseResponse {
    private List<FreezeDetailInfo> freezeList;// 冻结提现

    public List<FreezeDetailInfo> getFreezeList() {
        return freezeList;
    }

    public void setFreezeList(List<FreezeDetailInfo> freezeList) {
        this.freezeList = freezeList;
    }
}
