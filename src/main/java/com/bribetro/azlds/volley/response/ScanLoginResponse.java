package com.bribetro.azlds.volley.response;

/**
 * 
 * 扫码登录
 * 
 */
public class ScanLoginResponse extends BaseResponse{
}
