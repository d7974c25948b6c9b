/*
 * Describes one listed product or bid request as a mutable Serializable bean. Most attributes are
 * public fields that also have getters and setters, so reading or writing the field directly has
 * the same effect as using the accessor. Rates, amounts, terms and type codes are held as text.
 * Bid limits are doubles, and state and credit level are ints. No method converts between these
 * types or checks that the values agree with each other.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class ProductInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Raw values and their display text are stored side by side: monthes2Return with
	 * monthes2ReturnStr, returnType with returnTypeString, and bidRequestType with
	 * bidRequestTypeString. Nothing here keeps each pair in agreement, so whoever fills the object
	 * must set both halves.
	 */
	public String id,title,description,baseRate,monthes2Return,monthes2ReturnStr,bidProgressRate,
		bidRequestBal,bidRequestTypeString,returnTypeString,returnType,bidRequestType,bidRequestAmount;//返款方式，期数
	public String currentSum,guaranteeMode,addRate;//借款人,担保机构,加息
	/**
	 * The state is an int code that this class does not interpret; it reads 0 when never set.
	 */
	public int bidRequestState;
	public String bidRequestSort;
	/**
	 * Defaults to false, so an instance built without setting this flag reads as not loaded.
	 */
	public boolean isload;//是否加载成功
	
	/**
	 * The level reads 0 when unset, and the setter enforces no range.
	 */
	public int creditLevel;//借款人信誉等级
	
	/**
	 * The two limits are independent doubles. The setters check neither min <= max nor sign, so
	 * setting min 100.0 and max 50.0 is stored as given.
	 */
	public double minBidAmount,maxBidAmount;

	public double getMaxBidAmount() {
		return maxBidAmount;
	}

	public void setMaxBidAmount(double maxBidAmount) {
		this.maxBidAmount = maxBidAmount;
	}

	public double getMinBidAmount() {
		return minBidAmount;
	}

	public void setMinBidAmount(double minBidAmount) {
		this.minBidAmount = minBidAmount;
	}

	public int getCreditLevel() {
		return creditLevel;
	}

	public void setCreditLevel(int creditLevel) {
		this.creditLevel = creditLevel;
	}

	public boolean isIsload() {
		return isload;
	}

	public void setIsload(boolean isload) {
		this.isload = isload;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBaseRate() {
		return baseRate;
	}

	public void setBaseRate(String baseRate) {
		this.baseRate = baseRate;
	}

	public String getMonthes2Return() {
		return monthes2Return;
	}

	public void setMonthes2Return(String monthes2Return) {
		this.monthes2Return = monthes2Return;
	}

	public String getMonthes2ReturnStr() {
		return monthes2ReturnStr;
	}

	public void setMonthes2ReturnStr(String monthes2ReturnStr) {
		this.monthes2ReturnStr = monthes2ReturnStr;
	}

	public String getBidRequestBal() {
		return bidRequestBal;
	}

	public void setBidRequestBal(String bidRequestBal) {
		this.bidRequestBal = bidRequestBal;
	}

	public String getBidProgressRate() {
		return bidProgressRate;
	}

	public void setBidProgressRate(String bidProgressRate) {
		this.bidProgressRate = bidProgressRate;
	}

	public String getBidRequestTypeString() {
		return bidRequestTypeString;
	}

	public void setBidRequestTypeString(String bidRequestTypeString) {
		this.bidRequestTypeString = bidRequestTypeString;
	}

	public String getReturnTypeString() {
		return returnTypeString;
	}

	public void setReturnTypeString(String returnTypeString) {
		this.returnTypeString = returnTypeString;
	}

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public String getBidRequestType() {
		return bidRequestType;
	}

	public void setBidRequestType(String bidRequestType) {
		this.bidRequestType = bidRequestType;
	}

	public String getCurrentSum() {
		return currentSum;
	}

	public void setCurrentSum(String currentSum) {
		this.currentSum = currentSum;
	}

	public String getBidRequestAmount() {
		return bidRequestAmount;
	}

	public void setBidRequestAmount(String bidRequestAmount) {
		this.bidRequestAmount = bidRequestAmount;
	}

	public String getGuaranteeMode() {
		return guaranteeMode;
	}

	public void setGuaranteeMode(String guaranteeMode) {
		this.guaranteeMode = guaranteeMode;
	}

	public String getAddRate() {
		return addRate;
	}

	public void setAddRate(String addRate) {
		this.addRate = addRate;
	}

	public int getBidRequestState() {
		return bidRequestState;
	}

	public void setBidRequestState(int bidRequestState) {
		this.bidRequestState = bidRequestState;
	}

	public String getBidRequestSort() {
		return bidRequestSort;
	}

	public void setBidRequestSort(String bidRequestSort) {
		this.bidRequestSort = bidRequestSort;
	}
	
	
}
