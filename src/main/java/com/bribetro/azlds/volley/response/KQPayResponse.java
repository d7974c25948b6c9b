package com.bribetro.azlds.volley.response;

/**
 * Description: 快钱支付
 */
public class KQPayResponse extends BaseResponse {
}
