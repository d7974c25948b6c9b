/*
 * Holds one bid entry made of the bidder name, amount and bid time, all public Strings that are
 * also reachable through getters and setters.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class JecordInfo implements Serializable{

	/**
	 * 投标
	 */
	private static final long serialVersionUID = 1L;
	/** 投资人  */
	public String username;
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/** 投资金额 */
	public String availableAmount;
	/**
	 * The amount is text, so totalling bids requires parsing, and the caller has to handle null.
	 */
	public String getAvailableAmount() {
		return availableAmount;
	}
	public void setAvailableAmount(String availableAmount) {
		this.availableAmount = availableAmount;
	}
	/** 投资时间 */
	public String bidDate;
	public String getBidDate() {
		return bidDate;
	}
	public void setBidDate(String bidDate) {
		this.bidDate = bidDate;
	}
}
