package com.bribetro.azlds.volley.response;

/**
 * 
 * 工作信息
 * 
 */
public class SaveWorkInfoResponse extends BaseResponse{
}
