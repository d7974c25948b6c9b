package com.bribetro.azlds.volley.response.xsdborrow;

/**
 *  芝麻贷用户信息注册response
 */
public class BqsInfoRegisterResponse extends BqsInfoResponse {
	
}
