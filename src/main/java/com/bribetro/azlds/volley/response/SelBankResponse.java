/*
 * Holds a list of BankLimitInfo named payLimits, stored by reference by its setter and null until
 * set.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.BankLimitInfo;

import java.util.List;

/**
 * 
 * 获得开户行
 * 
 */
public class SelBankResponse extends BaseResponse{

	private List<BankLimitInfo> payLimits;

	public List<BankLimitInfo> getPayLimits() {
		return payLimits;
	}

	public void setPayLimits(List<BankLimitInfo> payLimits) {
		this.payLimits = payLimits;
	}
	
}
