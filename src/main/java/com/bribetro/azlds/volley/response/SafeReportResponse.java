/*
 * Holds a total invest amount, a deposit amount and a report image location, all as Strings, so
 * the amounts pass through as text and a caller doing arithmetic must parse them first.
 */
package com.bribetro.azlds.volley.response;

/**
 * 
 * 安全报告
 * 
 */
public class SafeReportResponse extends BaseResponse{

	/**
	 * 总投资额
	 */
	private String totalInvestAmount;
	
	/**
	 * 已存金额
	 */
	private String depositAmount;
	
	/**
	 * 报告图片地址
	 */
	private String reportImage;

	public String getTotalInvestAmount() {
		return totalInvestAmount;
	}

	public void setTotalInvestAmount(String totalInvestAmount) {
		this.totalInvestAmount = totalInvestAmount;
	}

	public String getDepositAmount() {
		return depositAmount;
	}

	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}

	public String getReportImage() {
		return reportImage;
	}

	public void setReportImage(String reportImage) {
		this.reportImage = reportImage;
	}
}
