/*
 * Holds the order number and order token returned after adding a code, as two independent String
 * fields with plain accessors.
 */
package com.bribetro.azlds.volley.response;

/**
 *  添加蓝奔码返回response
 */
public class WybBlueOrderResponse extends BaseResponse {

	private String orderno;
	private String ordertoken;

	public String getOrdertoken() {
		return ordertoken;
	}

	public void setOrdertoken(String ordertoken) {
		this.ordertoken = ordertoken;
	}
	

	
	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}


	
}
