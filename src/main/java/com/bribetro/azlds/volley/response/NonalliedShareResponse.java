/*
 * Holds one ShareInfo alongside BaseResponse's members, exposed by a plain getter and setter and
 * null until set.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.ShareInfo;

/**
 * 
 * 获取分享信息
 * 
 */
public class NonalliedShareResponse extends BaseResponse{

	private ShareInfo shareInfo;

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}
	
}
