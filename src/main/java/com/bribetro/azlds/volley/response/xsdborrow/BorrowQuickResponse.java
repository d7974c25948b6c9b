/*
 * Wraps a LittleApplyInfo body on top of XSDBaseResponse, rather than BaseResponse, with plain
 * accessors.
 */
package com.bribetro.azlds.volley.response.xsdborrow;

import com.bribetro.azlds.volley.entity.xsdborrow.LittleApplyInfo;

public class BorrowQuickResponse extends XSDBaseResponse {
	private LittleApplyInfo body;

	public LittleApplyInfo getBody() {
		return body;
	}

	public void setBody(LittleApplyInfo body) {
		this.body = body;
	}
}
