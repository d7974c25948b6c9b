package com.bribetro.azlds.volley.response;

/**
 *  订阅设置信息response
 */
public class SubscribeConfigResponse extends BaseResponse {

}
