package com.bribetro.azlds.volley.response;

/**
 *  修改交易密码response
 */
public class UpdateTradePasswordResponse extends BaseResponse {

}
