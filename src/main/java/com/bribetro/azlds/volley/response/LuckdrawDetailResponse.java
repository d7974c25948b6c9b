/*
 * Carries a list of LuckdrawDetailInfo items on top of BaseResponse; the setter keeps the given
 * list reference, and the getter returns null until it is called.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.LuckdrawDetailInfo;

import java.util.List;

/**
 * 
 * 获得中奖详情列表
 * 
 */
public class LuckdrawDetailResponse extends BaseResponse{

	private List<LuckdrawDetailInfo> luckdrawList;

	public List<LuckdrawDetailInfo> getLuckdrawList() {
		return luckdrawList;
	}

	public void setLuckdrawList(List<LuckdrawDetailInfo> luckdrawList) {
		this.luckdrawList = luckdrawList;
	}
	
	
}
