/*
 * Exposes a package-private ZhimaInfo body through a getter, with no setter.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.xsdborrow.ZhimaInfo;

public class ZhimaUrlResponse extends BaseResponse {

	ZhimaInfo body;

	public ZhimaInfo getBody() {
		return body;
	}
	
}
