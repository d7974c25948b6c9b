/*
 * Carries the payload of a check-in reply: a SignInfo result and a card-support flag, each read
 * and written through plain accessors on top of BaseResponse.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.SignInfo;

/**
 *  签到response
 */
public class SignResponse extends BaseResponse {
	public SignInfo resultData;
	/**
	 * Starts false and stays false unless set.
	 */
	private boolean supportCard=false;

	public boolean isSupportCard() {
		return supportCard;
	}

	public void setSupportCard(boolean supportCard) {
		this.supportCard = supportCard;
	}

	public SignInfo getResultData() {
		return resultData;
	}

	public void setResultData(SignInfo resultData) {
		this.resultData = resultData;
	}
	
	

}
