/*
 * Holds a single InvestDetail under the name productInfo, with a plain getter and setter; it is
 * null until set.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.InvestDetail;

/**
 * 
 * 获得我的投资详情
 * 
 */
public class MyInvestDetailResponse extends BaseResponse{

	private InvestDetail productInfo;

	public InvestDetail getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(InvestDetail productInfo) {
		this.productInfo = productInfo;
	}
}
