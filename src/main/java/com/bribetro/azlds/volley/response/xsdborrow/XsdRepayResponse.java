/*
 * Carries a list of RepayInfo entries for repayment details and methods, stored and returned by
 * reference.
 */
package com.bribetro.azlds.volley.response.xsdborrow;

import com.bribetro.azlds.volley.entity.xsdborrow.RepayInfo;

import java.util.List;

/**
 *  还款信息和方式
 */
public class XsdRepayResponse extends XSDBaseResponse {

	private List<RepayInfo> body;

	public List<RepayInfo> getBody() {
		return body;
	}

	public void setBody(List<RepayInfo> body) {
		this.body = body;
	}

	
}
