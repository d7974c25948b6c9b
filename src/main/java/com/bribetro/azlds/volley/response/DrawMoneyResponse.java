package com.bribetro.azlds.volley.response;

/**
 * Description: 提现支票和提现手续费
 */
public class DrawMoneyResponse extends BaseResponse {
}
