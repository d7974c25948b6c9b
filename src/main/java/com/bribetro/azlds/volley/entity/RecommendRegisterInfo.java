/*
 * Public-field record of one referred registration: the phone text, and an invested flag that
 * defaults to false.
 */
package com.bribetro.azlds.volley.entity;

public class RecommendRegisterInfo {
	
	public String mobilePhone;
	public boolean isInvested;//是否已经投资
}
