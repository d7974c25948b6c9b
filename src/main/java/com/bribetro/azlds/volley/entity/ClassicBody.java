/*
 * A response body holding one page of MessageBannerInfo items, read through getData.
 */
package com.bribetro.azlds.volley.entity;

import com.bribetro.azlds.volley.entity.xsdborrow.MessageBannerInfo;
import java.util.List;

/**
 * 某一类消息的一页
 */
public class ClassicBody {
	/**
	 * Null if the response has no data field.
	 */
	private List<MessageBannerInfo> data;

	public List<MessageBannerInfo> getData() {
		return data;
	}
}
