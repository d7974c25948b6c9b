/*
 * Holds one CcProduct for the product-detail reply, reached through a single getter and setter
 * pair.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.financing.CcProduct;

/**
 *  查询周周盈详情response
 */
public class WeekDetailResponse extends BaseResponse {
	private CcProduct product;

	public CcProduct getProduct() {
		return product;
	}

	public void setProduct(CcProduct product) {
		this.product = product;
	}
	
}
