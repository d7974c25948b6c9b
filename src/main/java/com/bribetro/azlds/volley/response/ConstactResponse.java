package com.bribetro.azlds.volley.response;

/**
 * Description: 电子合同（添加授权签名用户）
 */
public class ConstactResponse extends BaseResponse {
}
