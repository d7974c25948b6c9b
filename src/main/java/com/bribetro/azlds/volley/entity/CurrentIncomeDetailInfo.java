/*
 * Pairs one income value with its date, both Strings stored exactly as given.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

/**
 * 活期日收益率详情
 *
 */
public class CurrentIncomeDetailInfo implements Serializable{
	
	
	/**
	 * 
	 * 活期日收益率详情
	 */
	private static final long serialVersionUID = 1L;
	/** 
	 * 
	 * 日收益
	 * 
	 */
	private String yesterIncome;
	/** 
	 * 
	 * 日期
	 * 
	 */
	private String gainDate;
	
	public String getYesterIncome() {
		return yesterIncome;
	}
	public void setYesterIncome(String yesterIncome) {
		this.yesterIncome = yesterIncome;
	}
	/**
	 * The date is text, so sorting entries by it orders them character by character unless the
	 * caller parses it.
	 */
	public String getGainDate() {
		return gainDate;
	}
	public void setGainDate(String gainDate) {
		this.gainDate = gainDate;
	}
	
	
}
