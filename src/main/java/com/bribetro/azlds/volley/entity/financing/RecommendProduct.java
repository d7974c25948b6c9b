/*
 * Models one recommended product as a Serializable bean with no logic, where each getter and
 * setter returns or stores its field as given. It declares the same fields as CcProduct plus
 * maxBidAmount, but ProductFormat has no method that takes it. Its two description strings start
 * as null, where CcProduct starts them as empty text.
 */
package com.bribetro.azlds.volley.entity.financing;

import java.io.Serializable;

@SuppressWarnings("unused")
/**
 * 促成标
 */
public class RecommendProduct implements Serializable {
	
	private String id;
	/**
	 * The type code is plain text, and the setter accepts any string, including ones outside the
	 * listed codes.
	 */
	private String type;//tyd:天溢贷，zzy：逐月盈，cfy:联富盈，eqd:资产包，eqx:亲情贷，xfd:小分贷，alx：安老贷，gzd：定存单,cg01:惠农贷,cg02:紧急贷
	private String typeStr;
	/**
	 * amount, soldAmount and restAmount are independent values. No method here keeps restAmount
	 * equal to amount minus soldAmount, so a caller that wants the remainder must read the stored
	 * field.
	 */
	private double amount;
	private double soldAmount;
	/**
	 * periods and periodsStr are set separately and can disagree.
	 */
	private int periods;
	private String periodsStr;
	private int state;
	private double rate;
	private double addRate;
	/**
	 * Both bid limits are doubles, and no setter checks that minBidAmount stays at or below
	 * maxBidAmount.
	 */
	private double minBidAmount;
	private double maxBidAmount;
	private String refundTypeString;
	private String createdDate;
	private String sncode;
	/**
	 * Bean introspection sees isNew() and setNew(boolean) as a property named new.
	 */
	private boolean isNew;
	private String sort;
	private double restAmount;
	/**
	 * Interest and refund dates are raw strings, with no parsing or format check.
	 */
	private String interestDay;
	private String interestDate;
	private String lastRefundDate;
	private String investNumber;
	/**
	 * Progress is stored as given, with no range enforced.
	 */
	private double investProgress;
	private String perunit;
	/**
	 * The two counts are ints that read 0 when never set.
	 */
	private int restInvestCount;
	private int zzyDefaultCount;

	/**
	 * With no initializer, these two return null until set, so a display that calls methods on
	 * them must check for null first.
	 */
	private String rewardDesc;// 显示奖励描述 赠送400积分
	private String activityDesc ;// 显示活动描述 元宵活动赢天珠

	public String getActivityDesc() {
		return activityDesc;
	}

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	public String getRewardDesc() {
		return rewardDesc;
	}

	public void setRewardDesc(String rewardDesc) {
		this.rewardDesc = rewardDesc;
	}

	public int getZzyDefaultCount() {
		return zzyDefaultCount;
	}
	
	public void setZzyDefaultCount(int zzyDefaultCount) {
		this.zzyDefaultCount = zzyDefaultCount;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getTypeStr() {
		return typeStr;
	}
	
	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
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
	
	public int getPeriods() {
		return periods;
	}
	
	public void setPeriods(int periods) {
		this.periods = periods;
	}
	
	public String getPeriodsStr() {
		return periodsStr;
	}
	
	public void setPeriodsStr(String periodsStr) {
		this.periodsStr = periodsStr;
	}
	
	public int getState() {
		return state;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	
	public double getRate() {
		return rate;
	}
	
	public void setRate(double rate) {
		this.rate = rate;
	}
	
	public double getAddRate() {
		return addRate;
	}
	
	public void setAddRate(double addRate) {
		this.addRate = addRate;
	}
	
	public double getMinBidAmount() {
		return minBidAmount;
	}
	
	public void setMinBidAmount(double minBidAmount) {
		this.minBidAmount = minBidAmount;
	}
	
	public double getMaxBidAmount() {
		return maxBidAmount;
	}
	
	public void setMaxBidAmount(double maxBidAmount) {
		this.maxBidAmount = maxBidAmount;
	}
	
	public String getRefundTypeString() {
		return refundTypeString;
	}
	
	public void setRefundTypeString(String refundTypeString) {
		this.refundTypeString = refundTypeString;
	}
	
	public String getCreatedDate() {
		return createdDate;
	}
	
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	
	public String getSncode() {
		return sncode;
	}
	
	public void setSncode(String sncode) {
		this.sncode = sncode;
	}
	
	public boolean isNew() {
		return isNew;
	}
	
	/**
	 * new is a reserved word, so the parameter cannot share the property name and is called aNew
	 * instead.
	 */
	public void setNew(boolean aNew) {
		isNew = aNew;
	}
	
	public String getSort() {
		return sort;
	}
	
	public void setSort(String sort) {
		this.sort = sort;
	}
	
	public double getRestAmount() {
		return restAmount;
	}
	
	public void setRestAmount(double restAmount) {
		this.restAmount = restAmount;
	}
	
	public String getInterestDay() {
		return interestDay;
	}
	
	public void setInterestDay(String interestDay) {
		this.interestDay = interestDay;
	}
	
	public String getInterestDate() {
		return interestDate;
	}
	
	public void setInterestDate(String interestDate) {
		this.interestDate = interestDate;
	}
	
	public String getLastRefundDate() {
		return lastRefundDate;
	}
	
	public void setLastRefundDate(String lastRefundDate) {
		this.lastRefundDate = lastRefundDate;
	}
	
	public String getInvestNumber() {
		return investNumber;
	}
	
	public void setInvestNumber(String investNumber) {
		this.investNumber = investNumber;
	}
	
	public double getInvestProgress() {
		return investProgress;
	}
	
	public void setInvestProgress(double investProgress) {
		this.investProgress = investProgress;
	}
	
	public String getPerunit() {
		return perunit;
	}
	
	public void setPerunit(String perunit) {
		this.perunit = perunit;
	}
	
	public int getRestInvestCount() {
		return restInvestCount;
	}
	
	public void setRestInvestCount(int restInvestCount) {
		this.restInvestCount = restInvestCount;
	}
	
}
