package com.bribetro.azlds.volley.response.xsdborrow;

/**
 *  芝麻贷用户信息手机验证码登录response
 */
public class BqsInfoPhoneSmsLoginResponse extends BqsInfoResponse {
}
