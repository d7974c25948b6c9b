package com.bribetro.azlds.volley.response;

/**
 * 小额借款还款模式
 */
public class BorrowModeResponse extends BaseResponse {
}
