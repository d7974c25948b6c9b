/*
 * Wraps a fee quote on top of BaseResponse. Its QueryfeeInfo body holds the borrowed amount, a
 * total and a detail string for each of three fixed terms, a per-day fee and a list of purposes.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.PurposeBean;

import java.util.List;

/**
 * 请求费用
 * **/
public class BorrowQueryfeeResponse extends BaseResponse {

	 private QueryfeeInfo body;

	 public QueryfeeInfo getBody() {
		return body;
	}

	public void setBody(QueryfeeInfo body) {
		this.body = body;
	}

	/**
	 * QueryfeeInfo is a non-static inner class, so creating one directly requires an enclosing
	 * BorrowQueryfeeResponse instance.
	 */
	public class QueryfeeInfo{
	private double borrowAmount;
	/**
	 * Each term has its own pair of fields, so adding a term means adding two fields and four
	 * accessors. The totals are doubles and the details are Strings.
	 */
	private double totalFee7;
	private String feeDetail7;
	private double totalFee14;
	private String feeDetail14;
	private double totalFee21;
	private String feeDetail21;
	private double dayFee;
	 
	public double getDayFee() {
		return dayFee;
	}

	public void setDayFee(double dayFee) {
		this.dayFee = dayFee;
	}
	/**
	 * purposes is an ordinary field even though it is declared after the dayFee accessors; it is
	 * null until set, and the setter keeps the caller's list reference.
	 */
	private List<PurposeBean> purposes;

	public List<PurposeBean> getPurposes() {
		return purposes;
	}

	public void setPurposes(List<PurposeBean> purposes) {
		this.purposes = purposes;
	}

	public double getBorrowAmount() {
		return borrowAmount;
	}

	public void setBorrowAmount(double borrowAmount) {
		this.borrowAmount = borrowAmount;
	}

	public double getTotalFee7() {
		return totalFee7;
	}

	public void setTotalFee7(double totalFee7) {
		this.totalFee7 = totalFee7;
	}

	public String getFeeDetail7() {
		return feeDetail7;
	}

	public void setFeeDetail7(String feeDetail7) {
		this.feeDetail7 = feeDetail7;
	}

	public double getTotalFee14() {
		return totalFee14;
	}

	public void setTotalFee14(double totalFee14) {
		this.totalFee14 = totalFee14;
	}

	public String getFeeDetail14() {
		return feeDetail14;
	}

	public void setFeeDetail14(String feeDetail14) {
		this.feeDetail14 = feeDetail14;
	}

	public double getTotalFee21() {
		return totalFee21;
	}

	public void setTotalFee21(double totalFee21) {
		this.totalFee21 = totalFee21;
	}

	public String getFeeDetail21() {
		return feeDetail21;
	}

	public void setFeeDetail21(String feeDetail21) {
		this.feeDetail21 = feeDetail21;
	}
}
	

}
