/*
 * Holds a loan's term, total amount, title and period count as Strings, reachable both as public
 * fields and through getters and setters.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class BackSectionInfo implements Serializable{

	/**
	 * 借款信息
	 */
	private static final long serialVersionUID = 1L;
	
	
	/** 期限 */
	public String deadline;
	public String getDeadline() {
		return deadline;
	}
	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
	/** 总金额 */
	public String totalAmount;
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	/** 项目名称 */
	public String br_title;
	public String getBr_title() {
		return br_title;
	}
	public void setBr_title(String br_title) {
		this.br_title = br_title;
	}
	/**
	 * The accessors for periodsStr come before the field's declaration, which Java allows; as with
	 * the other fields, writing the public field directly has the same effect as calling the
	 * setter.
	 */
	public String getPeriodsStr() {
		return periodsStr;
	}
	public void setPeriodsStr(String periodsStr) {
		this.periodsStr = periodsStr;
	}
	/** 期数 */
	public String periodsStr;
}
