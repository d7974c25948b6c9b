/*
 * Holds one public RedAmount field, sleepRewordAmount, readable and writable directly or through
 * its getter and setter.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.RedAmount;

/**
 * 
 * 获得红包老虎机活动详情
 * 
 */
public class RedResponse extends BaseResponse{

	public RedAmount sleepRewordAmount;

	public RedAmount getSleepRewordAmount() {
		return sleepRewordAmount;
	}

	public void setSleepRewordAmount(RedAmount sleepRewordAmount) {
		this.sleepRewordAmount = sleepRewordAmount;
	}
	
}
