/*
 * Describes one lendable product entry: identifiers, title, total, sold and remaining amounts,
 * minimum bid, a state code, three rates, a progress value and a periods string. Some fields are
 * declared after the accessors that use them, which Java allows because field order does not
 * affect access. No setter derives one value from another, so amount, soldAmount, restAmount and
 * investProgress agree only if whoever fills the object sets them consistently.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class BBGProduct implements Serializable{

	/**
	 * 可以出借的列表
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Declared before its field minPeriods, which Java permits; the period is held as text, not as
	 * a number.
	 */
	public String getMinPeriods() {
		return minPeriods;
	}
	public void setMinPeriods(String minPeriods) {
		this.minPeriods = minPeriods;
	}
	/**
	 * The id is a primitive long, so an unset product reports 0 rather than null.
	 */
	private long projectId;
	/** 网址 */
	private String productUrl;
	/** 还款方式 */
	private String refundTypeStr;
	
	public String getRefundTypeStr() {
		return refundTypeStr;
	}
	public void setRefundTypeStr(String refundTypeStr) {
		this.refundTypeStr = refundTypeStr;
	}
	public String getProductUrl() {
		return productUrl;
	}
	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}
	public long getProjectId() {
		return projectId;
	}
	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}
	/** 编号 */
	private String sn;
	/** 名称 */
	private String title;
	/** 总数 */
	private double amount;
	/** 已投 */
	private double soldAmount;
	/** 最小竞拍 */
	private double minBidAmount;
	/** 状态 */
	private int state;
	/** 期限 */
	private String minPeriods;
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getSoldAmount() {
		return soldAmount;
	}
	public void setSoldAmount(double soldAmount) {
		this.soldAmount = soldAmount;
	}
	public double getMinBidAmount() {
		return minBidAmount;
	}
	public void setMinBidAmount(double minBidAmount) {
		this.minBidAmount = minBidAmount;
	}
	/**
	 * The state is a raw int code that this class gives no meaning to; an unset state reads as 0.
	 */
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	/** 基础利率 */
	private double baseRate;
	/** 奖励利率 */
	private double paddRate;
	/** 最大利率 */
	private double maxRate;
	/** 剩余 */
	private double restAmount;
	/** 投资进度 */
	private double investProgress;
	/**
	 * Base, bonus and maximum rates are stored separately, and maxRate is not computed from the
	 * other two here, so all three must be set.
	 */
	public double getBaseRate() {
		return baseRate;
	}
	public void setBaseRate(double baseRate) {
		this.baseRate = baseRate;
	}
	public double getPaddRate() {
		return paddRate;
	}
	public void setPaddRate(double paddRate) {
		this.paddRate = paddRate;
	}
	public double getMaxRate() {
		return maxRate;
	}
	public void setMaxRate(double maxRate) {
		this.maxRate = maxRate;
	}
	public double getRestAmount() {
		return restAmount;
	}
	public void setRestAmount(double restAmount) {
		this.restAmount = restAmount;
	}
	/**
	 * Progress is stored as given; the class neither scales it nor bounds it to any range.
	 */
	public double getInvestProgress() {
		return investProgress;
	}
	public void setInvestProgress(double investProgress) {
		this.investProgress = investProgress;
	}
	
	
	
}
