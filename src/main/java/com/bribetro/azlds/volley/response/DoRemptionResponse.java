package com.bribetro.azlds.volley.response;

/**
 * Description: 债权转让赎回
 */
public class DoRemptionResponse extends BaseResponse {
}
