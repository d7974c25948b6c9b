/*
 * Holds the list of MessageInfo notices in a package-private body field with accessors; the setter
 * keeps the given list itself.
 */
package com.bribetro.azlds.volley.response.xsdborrow;

import com.bribetro.azlds.volley.entity.my.MessageInfo;
import com.bribetro.azlds.volley.response.BaseResponse;

import java.util.List;

/**
 * 获取新神贷通知消息response
 */

public class MessageResponse extends BaseResponse {
	List<MessageInfo> body;

	public List<MessageInfo> getBody() {
		return body;
	}

	public void setBody(List<MessageInfo> body) {
		this.body = body;
	}
}
