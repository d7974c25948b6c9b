package com.bribetro.azlds.volley.response.xsdborrow;

/**
 *  芝麻贷用户信息重置密码response
 */
public class BqsInfoResetPwdResponse extends BqsInfoResponse {

}
