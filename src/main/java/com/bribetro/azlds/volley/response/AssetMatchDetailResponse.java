/*
 * Adds a list of MatchAssetInfo to BaseResponse; the setter keeps the caller's list reference, so
 * later changes to that list show through the getter.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.MatchAssetInfo;

import java.util.List;

public class AssetMatchDetailResponse extends BaseResponse {

    private  List<MatchAssetInfo> matchAssetList;

	public List<MatchAssetInfo> getMatchAssetList() {
		return matchAssetList;
	}

	public void setMatchAssetList(List<MatchAssetInfo> matchAssetList) {
		this.matchAssetList = matchAssetList;
	}
    
}
