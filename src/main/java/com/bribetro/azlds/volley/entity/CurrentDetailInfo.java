/*
 * Holds one current-deposit summary as text: product name, two daily income values, a weekly rate,
 * a deposit amount and total interest. Every value is a String that its setter stores unchanged,
 * so formatting is whatever the producer sent and any calculation needs parsing first. Unset
 * fields read as null.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class CurrentDetailInfo implements Serializable{

	
	/**
	 * 
	 * 活期详情
	 */
	private static final long serialVersionUID = 1L;
	
	/** 
	 * 
	 * 产品名称
	 * 
	 */
	
	private String name;
	
	/** 
	 * 
	 * 昨日收益
	 * 
	 */
	private String yesterIncome;
	/** 
	 * 
	 * 周收益率
	 * 
	 */
	private String rateOfWeek;
	
	
	
	/**
	 * The rate is text; this class adds and strips nothing, so any percent sign or precision comes
	 * from the source.
	 */
	public String getRateOfWeek() {
		return rateOfWeek;
	}
	public void setRateOfWeek(String rateOfWeek) {
		this.rateOfWeek = rateOfWeek;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * yesterIncome and yesterInterest are separate fields, and nothing here keeps them related.
	 */
	public String getYesterIncome() {
		return yesterIncome;
	}
	public void setYesterIncome(String yesterIncome) {
		this.yesterIncome = yesterIncome;
	}
	/** 
	 * 
	 * 金额
	 * 
	 */
	private String depositAmount;
	/** 
	 * 
	 * 总收益
	 * 
	 */
	private String totalInterest;
	/** 
	 * 
	 * 前日收益
	 * 
	 */
	private String yesterInterest;
	
	public String getDepositAmount() {
		return depositAmount;
	}
	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}
	public String getTotalInterest() {
		return totalInterest;
	}
	public void setTotalInterest(String totalInterest) {
		this.totalInterest = totalInterest;
	}
	public String getYesterInterest() {
		return yesterInterest;
	}
	public void setYesterInterest(String yesterInterest) {
		this.yesterInterest = yesterInterest;
	}
	
}
