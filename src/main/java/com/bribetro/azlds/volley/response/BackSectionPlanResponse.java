/*
 * Adds a list of BackSectionInfo to BaseResponse; details is public, so it can be read or replaced
 * directly as well as through its accessors.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.BackSectionInfo;

import java.util.List;

public class BackSectionPlanResponse extends BaseResponse {

    public List<BackSectionInfo> details;

	public List<BackSectionInfo> getDetails() {
		return details;
	}

	public void setDetails(List<BackSectionInfo> details) {
		this.details = details;
	}

}
