/*
 * Holds a user's borrowing statistics: counts of loan applications, successes, repayments and
 * overdue cases, plus borrowed, outstanding and overdue amounts. Every value, counts included, is
 * kept as a String. The public fields and their getter/setter pairs read and write the same
 * storage, with no conversion or checks.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

/**
 * 用戶借款統計信息
 */
public class UserBorrowStatInfo implements Serializable {
	/**
	 * Fixed at 1, so serialized instances stay readable after edits that keep the fields
	 * compatible; changing it makes earlier serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Counts are Strings, so a caller must parse them, and a field left unset is null rather than
	 * 0.
	 */
	public String borrowCount; //申请借款次数
	public String borrowSuccessCount; //申请借款成功次数
	public String refundCount;//总还款次数
	public String expiryCount; //逾期数
	public String seriousExpiryCount; //严重逾期
	public String totalBorrowedAmount; //总借款金额
	public String totalToPayReturn; //剩余还款金额
	public String expiryAmount;//逾期金额

	public String getBorrowCount() {
		return borrowCount;
	}

	public void setBorrowCount(String borrowCount) {
		this.borrowCount = borrowCount;
	}

	public String getBorrowSuccessCount() {
		return borrowSuccessCount;
	}

	public void setBorrowSuccessCount(String borrowSuccessCount) {
		this.borrowSuccessCount = borrowSuccessCount;
	}

	public String getRefundCount() {
		return refundCount;
	}

	public void setRefundCount(String refundCount) {
		this.refundCount = refundCount;
	}

	public String getExpiryCount() {
		return expiryCount;
	}

	public void setExpiryCount(String expiryCount) {
		this.expiryCount = expiryCount;
	}

	public String getSeriousExpiryCount() {
		return seriousExpiryCount;
	}

	public void setSeriousExpiryCount(String seriousExpiryCount) {
		this.seriousExpiryCount = seriousExpiryCount;
	}

	public String getTotalBorrowedAmount() {
		return totalBorrowedAmount;
	}

	public void setTotalBorrowedAmount(String totalBorrowedAmount) {
		this.totalBorrowedAmount = totalBorrowedAmount;
	}

	public String getTotalToPayReturn() {
		return totalToPayReturn;
	}

	public void setTotalToPayReturn(String totalToPayReturn) {
		this.totalToPayReturn = totalToPayReturn;
	}

	public String getExpiryAmount() {
		return expiryAmount;
	}

	public void setExpiryAmount(String expiryAmount) {
		this.expiryAmount = expiryAmount;
	}
}
