/*
 * Adds one BbgOrderInfo to BaseResponse; it is null until set and has a plain getter and setter.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.BbgOrderInfo;

public class BbgInvestDetailResponse extends BaseResponse {

    private BbgOrderInfo order;

	public BbgOrderInfo getOrder() {
		return order;
	}

	public void setOrder(BbgOrderInfo order) {
		this.order = order;
	}

}
