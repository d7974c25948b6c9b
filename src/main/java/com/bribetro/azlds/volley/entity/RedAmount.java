/*
 * Groups reward amounts, a progress value, an overdue amount, a due time and a title as a mutable
 * Serializable bean behind private fields and plain accessors. Three values are Strings and four
 * are doubles. No method computes one value from another, so totals and progress must be supplied
 * already consistent.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class RedAmount implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The aggregate thawed amount is text while the individual amounts below are doubles, so
	 * comparing them needs a parse step.
	 */
	private String allThawSleepCashAmount,sleepRewardDuetime,title;
	private double sleepRewordAmount,thawSleepRewordAmount;
	/**
	 * The setter stores any double and does not clamp it to a range such as 0 to 1 or 0 to 100.
	 */
	private double freezeProgress;
	private double sleepCashOverdueAmount;
	
	public double getSleepCashOverdueAmount() {
		return sleepCashOverdueAmount;
	}

	public void setSleepCashOverdueAmount(double sleepCashOverdueAmount) {
		this.sleepCashOverdueAmount = sleepCashOverdueAmount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getFreezeProgress() {
		return freezeProgress;
	}

	public void setFreezeProgress(double freezeProgress) {
		this.freezeProgress = freezeProgress;
	}

	public String getAllThawSleepCashAmount() {
		return allThawSleepCashAmount;
	}

	public void setAllThawSleepCashAmount(String allThawSleepCashAmount) {
		this.allThawSleepCashAmount = allThawSleepCashAmount;
	}

	public String getSleepRewardDuetime() {
		return sleepRewardDuetime;
	}

	public void setSleepRewardDuetime(String sleepRewardDuetime) {
		this.sleepRewardDuetime = sleepRewardDuetime;
	}

	public double getSleepRewordAmount() {
		return sleepRewordAmount;
	}

	public void setSleepRewordAmount(double sleepRewordAmount) {
		this.sleepRewordAmount = sleepRewordAmount;
	}

	public double getThawSleepRewordAmount() {
		return thawSleepRewordAmount;
	}

	public void setThawSleepRewordAmount(double thawSleepRewordAmount) {
		this.thawSleepRewordAmount = thawSleepRewordAmount;
	}
	
}
