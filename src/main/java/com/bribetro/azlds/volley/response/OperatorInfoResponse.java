package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.xsdborrow.OperatorInfo;

/**
 * 
 * 数据认证页面
 * 
 */
public class OperatorInfoResponse extends BaseResponse{

	/**
	 * Package-private, so code in this package can write it without the setter.
	 */
	OperatorInfo body;

	public OperatorInfo getBody() {
		return body;
	}

	public void setBody(OperatorInfo body) {
		this.body = body;
	}
}
