/*
 * Holds the order number and token returned when an operator is added; the accessors are spelled
 * getOrderno/setOrderno while the field itself is orderNo.
 */
package com.bribetro.azlds.volley.response;

/**
 *  账单认证添加运营商返回response
 */
public class WybCreateOrderResponse extends BaseResponse {

	private String orderNo;
	private String ordertoken; 

	public String getOrdertoken() {
		return ordertoken;
	}

	public void setOrdertoken(String ordertoken) {
		this.ordertoken = ordertoken;
	}

	public String getOrderno() {
		return orderNo;
	}

	public void setOrderno(String orderNo) {
		this.orderNo = orderNo;
	}


	
}
