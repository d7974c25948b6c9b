package com.bribetro.azlds.volley.response;

/**
 *  修改登录密码response
 */
public class UpdateLoginPasswordResponse extends BaseResponse {
}
