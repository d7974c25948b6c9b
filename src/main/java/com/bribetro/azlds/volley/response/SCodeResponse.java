package com.bribetro.azlds.volley.response;

/**
 * 
 * 获得安全码
 *
 */
public class SCodeResponse extends BaseResponse{
}
