package com.bribetro.azlds.volley.response;

/**
 * 
 * 扫码界面
 * 
 */
public class ScanResponse extends BaseResponse{
}
