/*
 * Carries the list of TurnOutInfo transfer-out records; the setter stores the given list reference
 * as is, and the field stays null until set.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.TurnOutInfo;

import java.util.List;

/**
 *  转出记录list response
 */
public class TurnoutListResp extends BaseResponse {
	private List<TurnOutInfo> records ;

	public List<TurnOutInfo> getRecords() {
		return records;
	}

	public void setRecords(List<TurnOutInfo> records) {
		this.records = records;
	}
	
	
}
