package com.bribetro.azlds.volley.response;

/**
 * Declares no fields; the response content is whatever BaseResponse holds.
 */
public class BorrowConfirmloanResponse extends BaseResponse {
}
