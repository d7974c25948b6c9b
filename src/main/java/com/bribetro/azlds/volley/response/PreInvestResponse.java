/*
 * Groups the figures shown before an investment: usable and investable amounts, a reward amount,
 * income and extra income, a card count with one CardInfo, a period string and a rate. Every value
 * is a plain field set from outside and none is computed here, so income and addIncome are not
 * derived from rate or the amounts in this class.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.CardInfo;

/**
 * 
 * 红包显示
 * 
 */
public class PreInvestResponse extends BaseResponse{

	/**
	 * 金额
	 */
	public double usableAmount;
	/**
	 * 银行卡数量
	 */
	public int cardCount;
	/*
	 * 收益
	 */
	public double income;
	/*
	 * 可投金额
	 */
	public double canInvestAmount;
	/*
	 * 红包金额
	 */
	public double rewardAmount;
	/*
	 * 可获得收益
	 */
	public double addIncome;
	/*
	 * 第一张银行卡
	 */
	public CardInfo card;
	/**
	 * 理财期限
	 */
	public String periodStr;
	/**
	 * 理财利率
	 */
	public double rate;

	/**
	 * Each field is public as well as having accessors, so direct writes and setter calls change
	 * the same value.
	 */
	public double getUsableAmount() {
		return usableAmount;
	}

	public void setUsableAmount(double usableAmount) {
		this.usableAmount = usableAmount;
	}

	/**
	 * Stored separately from card, so this class does not keep the count and the single CardInfo
	 * in step.
	 */
	public int getCardCount() {
		return cardCount;
	}

	public void setCardCount(int cardCount) {
		this.cardCount = cardCount;
	}

	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public double getCanInvestAmount() {
		return canInvestAmount;
	}

	public void setCanInvestAmount(double canInvestAmount) {
		this.canInvestAmount = canInvestAmount;
	}

	public double getRewardAmount() {
		return rewardAmount;
	}

	public void setRewardAmount(double rewardAmount) {
		this.rewardAmount = rewardAmount;
	}

	public double getAddIncome() {
		return addIncome;
	}

	public void setAddIncome(double addIncome) {
		this.addIncome = addIncome;
	}

	public CardInfo getCard() {
		return card;
	}

	public void setCard(CardInfo card) {
		this.card = card;
	}

	public String getPeriodStr() {
		return periodStr;
	}

	public void setPeriodStr(String periodStr) {
		this.periodStr = periodStr;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}
	
}
