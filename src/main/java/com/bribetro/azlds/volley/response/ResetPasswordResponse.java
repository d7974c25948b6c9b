package com.bribetro.azlds.volley.response;

/**
 * 
 * 忘记登录密码
 *
 */
public class ResetPasswordResponse extends BaseResponse{
}
