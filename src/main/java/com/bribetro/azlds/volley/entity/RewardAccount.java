/*
 * Holds reward amount, overdue amount and remaining-day values as private Strings behind plain
 * accessors, with the whole object Serializable.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class RewardAccount implements Serializable{
	private static final long serialVersionUID = 1L;
	private String rewardOverdueAmount;
	/**
	 * The remaining days are text, not an int, so a caller counting down must parse the value and
	 * decide how to treat null.
	 */
	private String rewardAmount,rewardRemainderDay;
	public String getRewardOverdueAmount() {
		return rewardOverdueAmount;
	}
	public void setRewardOverdueAmount(String rewardOverdueAmount) {
		this.rewardOverdueAmount = rewardOverdueAmount;
	}
	public String getRewardAmount() {
		return rewardAmount;
	}
	public void setRewardAmount(String rewardAmount) {
		this.rewardAmount = rewardAmount;
	}
	public String getRewardRemainderDay() {
		return rewardRemainderDay;
	}
	public void setRewardRemainderDay(String rewardRemainderDay) {
		this.rewardRemainderDay = rewardRemainderDay;
	}
	
}
