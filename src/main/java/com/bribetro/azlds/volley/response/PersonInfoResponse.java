/*
 * Holds one PersonInfo as body, stored and returned by reference through a plain getter and
 * setter.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.xsdborrow.PersonInfo;

/**
 * 
 * 借款第一步页面
 * 
 */
public class PersonInfoResponse extends BaseResponse{

	private PersonInfo body;

	public PersonInfo getBody() {
		return body;
	}

	public void setBody(PersonInfo body) {
		this.body = body;
	}
	
}
