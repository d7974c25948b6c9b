/*
 * Holds a CreditInfo data object for the configuration reply, extending XSDBaseResponse with one
 * accessor pair.
 */
package com.bribetro.azlds.volley.response.xsdborrow;

import com.bribetro.azlds.volley.entity.xsdborrow.CreditInfo;

/**
 *  获取配置信息（银行卡、联系人关系）内容
 */
public class CreditXSDResponse extends XSDBaseResponse {
	private CreditInfo data;

	public CreditInfo getData() {
		return data;
	}

	public void setData(CreditInfo data) {
		this.data = data;
	}
}
