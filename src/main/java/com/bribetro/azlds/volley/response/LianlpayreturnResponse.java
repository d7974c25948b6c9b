/*
 * Adds one double, firstSleepReward, to BaseResponse, read and written through a plain getter and
 * setter; it reads 0.0 until set.
 */
package com.bribetro.azlds.volley.response;

/**
 * 
 * 连连获得返利
 * 
 */
public class LianlpayreturnResponse extends BaseResponse{

	private double firstSleepReward;

	public double getFirstSleepReward() {
		return firstSleepReward;
	}

	public void setFirstSleepReward(double firstSleepReward) {
		this.firstSleepReward = firstSleepReward;
	}
	
}
