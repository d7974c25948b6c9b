/*
 * Carries an IDCardVerInfo body for the ID verification query; unlike the types here built on
 * XSDBaseResponse, it extends BaseResponse.
 */
package com.bribetro.azlds.volley.response.xsdborrow;

import com.bribetro.azlds.volley.entity.xsdborrow.IDCardVerInfo;
import com.bribetro.azlds.volley.response.BaseResponse;

/**
 * 查询身份证认证信息
 */
public class IDCardVerInfoResponse extends BaseResponse {
	IDCardVerInfo body;

	public IDCardVerInfo getBody() {
		return body;
	}

	public void setBody(IDCardVerInfo body) {
		this.body = body;
	}
}
