package com.bribetro.azlds.volley.response;

/**
 *  余额转出response
 */
public class TurnOutResponse extends BaseResponse {
	
}
