package com.bribetro.azlds.volley.response;

/**
 * 
 * 返款银行认证页
 * 
 */
public class MoxieCreditreturnResponse extends BaseResponse{
}
