/*
 * Holds one list of RecommendDetailInfo named recommendDetail; the setter keeps the list by
 * reference, and the getter returns null until the setter stores one.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.RecommendDetailInfo;

import java.util.List;

/**
 * 
 * 获得推荐收益详情列表
 * 
 */
public class RecommendDetailResponse extends BaseResponse{

	private List<RecommendDetailInfo> recommendDetail;

	public List<RecommendDetailInfo> getRecommendDetail() {
		return recommendDetail;
	}

	public void setRecommendDetail(List<RecommendDetailInfo> recommendDetail) {
		this.recommendDetail = recommendDetail;
	}
	
}
