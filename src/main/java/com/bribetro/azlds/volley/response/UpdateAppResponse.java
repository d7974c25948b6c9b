/*
 * Exposes an AppInfo body both as a public field and through accessors.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.AppInfo;

public class UpdateAppResponse extends BaseResponse {

	public AppInfo body;

	public AppInfo getBody() {
		return body;
	}

	public void setBody(AppInfo body) {
		this.body = body;
	}
	
}
