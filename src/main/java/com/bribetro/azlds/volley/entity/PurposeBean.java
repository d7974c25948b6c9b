/*
 * A read-only loan-purpose entry that pairs a numeric code with its description text.
 */
package com.bribetro.azlds.volley.entity;

/**
 * 借款用途
 */
public class PurposeBean {
	// 用途编码
	private int purposeCode;
	// 用途描述
	private String purposeDesc;

	public int getPurposeCode() {
		return purposeCode;
	}

	public String getPurposeDesc() {
		return purposeDesc;
	}
}
