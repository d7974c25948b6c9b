/*
 * Holds one settlement record made of a cycle, a date and an amount, all Strings with plain
 * getters and setters.
 */
package com.bribetro.azlds.volley.entity;

public class CommissionInfo {
	/** 
	 * 
	 * 结清月份
	 * 
	 */
	private String closedCycle;
	/** 
	 * 
	 * 结清时间
	 * 
	 */
	private String actionDate;
	/** 
	 * 
	 * 结清金额
	 * 
	 */
	private String interest;
	
	public String getClosedCycle() {
		return closedCycle;
	}
	public void setClosedCycle(String closedCycle) {
		this.closedCycle = closedCycle;
	}
	public String getActionDate() {
		return actionDate;
	}
	public void setActionDate(String actionDate) {
		this.actionDate = actionDate;
	}
	/**
	 * The amount is kept as text, so adding up several records requires the caller to parse each
	 * one.
	 */
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	
	
}
