/*
 * Holds a public list of JecordCcInfo named projects, also exposed through a getter and setter
 * that pass the same reference.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.JecordCcInfo;

import java.util.List;

/**
 * 
 * 投资项目详情的转让记录
 * 
 */
public class ProductJecordCcResponse extends BaseResponse{

	public List<JecordCcInfo> projects;

	public List<JecordCcInfo> getProjects() {
		return projects;
	}

	public void setProjects(List<JecordCcInfo> projects) {
		this.projects = projects;
	}
}
