/*
 * Adds a list of AcceptRecordInfo entries to BaseResponse; the setter stores the caller's list
 * reference, and the list stays null until set.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.AcceptRecordInfo;

import java.util.List;

public class AcceptRecordResponse extends BaseResponse {
    
    private List<AcceptRecordInfo> acceptList;

	public List<AcceptRecordInfo> getAcceptList() {
		return acceptList;
	}

	public void setAcceptList(List<AcceptRecordInfo> acceptList) {
		this.acceptList = acceptList;
	}

}
