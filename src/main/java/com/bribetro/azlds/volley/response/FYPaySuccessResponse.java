package com.bribetro.azlds.volley.response;

/**
 * Description: 富友支付回调
 */
public class FYPaySuccessResponse extends BaseResponse {
}
