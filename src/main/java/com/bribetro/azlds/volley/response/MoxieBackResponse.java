package com.bribetro.azlds.volley.response;

/**
 * 
 * 更改蓝领认证状态
 * 
 */
public class MoxieBackResponse extends BaseResponse{
}
