/*
 * Holds a public list of JecordInfo named bids, reachable directly or through its getter and
 * setter.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.JecordInfo;

import java.util.List;

/**
 * 
 * 投资项目详情的投标记录
 * 
 */
public class ProductJecordResponse extends BaseResponse{

	public List<JecordInfo> bids;

	public List<JecordInfo> getBids() {
		return bids;
	}

	public void setBids(List<JecordInfo> bids) {
		this.bids = bids;
	}
}
