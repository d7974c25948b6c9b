package com.bribetro.azlds.volley.response;

/**
 * 
 * 设置交易密码
 *
 */
public class SetTradePasswordResponse extends BaseResponse{
}
