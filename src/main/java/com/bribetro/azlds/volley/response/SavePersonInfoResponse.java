package com.bribetro.azlds.volley.response;

/**
 * 
 * 个人信息
 * 
 */
public class SavePersonInfoResponse extends BaseResponse{
}
