package com.bribetro.azlds.volley.response.xsdborrow;

import com.bribetro.azlds.volley.entity.xsdborrow.IDCardVerInfo;
import com.bribetro.azlds.volley.response.BaseResponse;

/**
 * 获取用户信息（已绑定的银行卡等，用于选择还款卡）
 */
public class IDCardVerInfoResponse extends BaseResponse {
	/**
	 * body has package access, so code in the same package can set it without calling setBody.
	 */
	IDCardVerInfo body;

	public IDCardVerInfo getBody() {
		return body;
	}

	public void setBody(IDCardVerInfo body) {
		this.body = body;
	}
}
