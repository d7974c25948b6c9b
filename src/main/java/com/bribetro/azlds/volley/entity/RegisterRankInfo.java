/*
 * Holds one ranking row (phone text, url and recommend number) as a Serializable bean whose public
 * fields also have getters and setters.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class RegisterRankInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * recommendNumber is text, so ranking by it needs parsing first; compared as strings, "10"
	 * orders before "9".
	 */
	public String mobilePhone,url,recommendNumber;
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getRecommendNumber() {
		return recommendNumber;
	}
	public void setRecommendNumber(String recommendNumber) {
		this.recommendNumber = recommendNumber;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
