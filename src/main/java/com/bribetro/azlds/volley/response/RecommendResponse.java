/*
 * Holds a list of YesterdayDetail named recommendData, the same element type that LMFormResponse
 * uses for yesterdayDetail.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.YesterdayDetail;

import java.util.List;

/**
 * 
 * 获得推荐收益列表
 * 
 */
public class RecommendResponse extends BaseResponse{

	private List<YesterdayDetail> recommendData;

	public List<YesterdayDetail> getRecommendData() {
		return recommendData;
	}

	public void setRecommendData(List<YesterdayDetail> recommendData) {
		this.recommendData = recommendData;
	}
	
}
