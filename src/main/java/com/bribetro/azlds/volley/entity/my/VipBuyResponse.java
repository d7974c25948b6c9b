package com.bribetro.azlds.volley.entity.my;

import com.bribetro.azlds.volley.response.BaseResponse;

/**
 * 用户购买VIP之后的RESPONSE
 */
public class VipBuyResponse extends BaseResponse {
}
