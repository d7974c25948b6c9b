package com.bribetro.azlds.volley.response.xsdborrow;

/**
 *  芝麻贷用户信息登录response
 */
public class BqsInfoLoginResponse extends BqsInfoResponse {

}
