/*
 * Holds a list of ProvinceInfo entries named areas; the setter stores the caller's list without
 * copying it.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.ProvinceInfo;

import java.util.List;

/**
 * 
 * 获得省级
 * 
 */
public class ProvinceListResponse extends BaseResponse{

	private List<ProvinceInfo> areas;

	public List<ProvinceInfo> getAreas() {
		return areas;
	}

	public void setAreas(List<ProvinceInfo> areas) {
		this.areas = areas;
	}
}
