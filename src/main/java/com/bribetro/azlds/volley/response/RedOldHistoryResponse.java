/*
 * Holds a public list whose element type and field share the name SleepRewardAccountDetailList. It
 * can be set directly or through the setter, and both routes write the same reference.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.SleepRewardAccountDetailList;

import java.util.List;

/**
 * 
 * 获得红包老虎机活动详情
 * 
 */
public class RedOldHistoryResponse extends BaseResponse{

	public List<SleepRewardAccountDetailList> sleepRewardAccountDetailList;

	public List<SleepRewardAccountDetailList> getSleepRewardAccountDetailList() {
		return sleepRewardAccountDetailList;
	}

	public void setSleepRewardAccountDetailList(
			List<SleepRewardAccountDetailList> sleepRewardAccountDetailList) {
		this.sleepRewardAccountDetailList = sleepRewardAccountDetailList;
	}
	
}
