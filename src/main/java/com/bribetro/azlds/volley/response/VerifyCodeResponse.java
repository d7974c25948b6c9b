/*
 * Adds no members; everything it carries comes from BaseResponse.
 */
package com.bribetro.azlds.volley.response;

public class VerifyCodeResponse extends BaseResponse {
	
}
