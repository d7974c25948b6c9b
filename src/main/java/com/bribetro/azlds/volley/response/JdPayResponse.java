package com.bribetro.azlds.volley.response;

/**
 * Description: 京东支付
 */
public class JdPayResponse extends BaseResponse {
}
