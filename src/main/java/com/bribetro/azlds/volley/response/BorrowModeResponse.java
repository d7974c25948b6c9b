package com.bribetro.azlds.volley.response;

/**
 * 小额借款方式
 */
public class BorrowModeResponse extends BaseResponse {
}
