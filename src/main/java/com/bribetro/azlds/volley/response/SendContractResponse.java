package com.bribetro.azlds.volley.response;

/**
 * 
 * 发送合同
 * 
 */
public class SendContractResponse extends BaseResponse{
}
