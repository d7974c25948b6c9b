/*
 * Carries two amounts as strings, a matched count and a MatchAssetList list over BaseResponse,
 * each with plain accessors.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.MatchAssetList;

import java.util.List;

/**
 * Description: 月标
 */
public class InvestDetailListResponse extends BaseResponse {

    /**
     * Amounts are kept as text, so any numeric parsing, formatting or null handling falls to the
     * caller.
     */
    private String tranAmount;
    /**
     * Defaults to 0; nothing here checks it against the size of matchAssetList.
     */
    private int matchedNumber;// 满足条件数量
    private String unTranAmount;
    private List<MatchAssetList> matchAssetList;

    public String getTranAmount() {
        return tranAmount;
    }

    public void setTranAmount(String tranAmount) {
        this.tranAmount = tranAmount;
    }

    public int getMatchedNumber() {
        return matchedNumber;
    }

    public void setMatchedNumber(int matchedNumber) {
        this.matchedNumber = matchedNumber;
    }

    public String getUnTranAmount() {
        return unTranAmount;
    }

    public void setUnTranAmount(String unTranAmount) {
        this.unTranAmount = unTranAmount;
    }

    public List<MatchAssetList> getMatchAssetList() {
        return matchAssetList;
    }

    public void setMatchAssetList(List<MatchAssetList> matchAssetList) {
        this.matchAssetList = matchAssetList;
    }
}
