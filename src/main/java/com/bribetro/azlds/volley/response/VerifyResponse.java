package com.bribetro.azlds.volley.response;

/**
 *  余额转出接口需验证response
 */
public class VerifyResponse extends BaseResponse {
	
}
