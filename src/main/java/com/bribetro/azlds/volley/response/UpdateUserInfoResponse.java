package com.bribetro.azlds.volley.response;

/**
 *  修改用户信息response
 */
public class UpdateUserInfoResponse extends BaseResponse {
	
}
