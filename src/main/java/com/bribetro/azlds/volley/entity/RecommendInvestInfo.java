/*
 * Public-field record of one referral's investment total, order date, phone and whether they
 * invested.
 */
package com.bribetro.azlds.volley.entity;

public class RecommendInvestInfo {
	public String totalAmount;
	public String orderDate,mobilePhone;
	public boolean isInvested;//是否已经投资
}
