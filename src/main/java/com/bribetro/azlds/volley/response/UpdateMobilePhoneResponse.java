package com.bribetro.azlds.volley.response;

/**
 *  修改联系电话response
 */
public class UpdateMobilePhoneResponse extends BaseResponse {
	
}
