package com.bribetro.azlds.volley.response.xsdborrow;

/**
 *  芝麻贷用户信息获取验证码response
 */
public class BqsInfoGetVerifyCodeResponse extends BqsInfoResponse {
	
}
