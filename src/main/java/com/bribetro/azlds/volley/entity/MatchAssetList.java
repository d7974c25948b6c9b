/*
 * Holds one row of configured asset data as a mutable bean: an int product type plus five String
 * fields, each with a plain getter/setter pair that does no checks or conversion. Because it is
 * Serializable, a whole instance can go through Java serialization. Strings that were never set
 * stay null, and productType stays 0.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class MatchAssetList implements Serializable{

	/**配置资产列表*/
	private static final long serialVersionUID = 1L;
	private int productType;
	/**
	 * Amounts and times are kept as text exactly as set, so any arithmetic or date handling must
	 * parse them first.
	 */
	private String projectId, projectName, matchAssetType, holdAmount, holdTime;
	public int getProductType() {
		return productType;
	}
	public void setProductType(int productType) {
		this.productType = productType;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getMatchAssetType() {
		return matchAssetType;
	}
	public void setMatchAssetType(String matchAssetType) {
		this.matchAssetType = matchAssetType;
	}
	public String getHoldAmount() {
		return holdAmount;
	}
	public void setHoldAmount(String holdAmount) {
		this.holdAmount = holdAmount;
	}
	public String getHoldTime() {
		return holdTime;
	}
	public void setHoldTime(String holdTime) {
		this.holdTime = holdTime;
	}
	
	/**
	 * Static accessor that returns the fixed serialVersionUID of 1; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
