/*
 * Holds aggregate trade figures behind private fields and plain accessors: a successful amount as
 * text, a success count, and four double totals. The class does not implement Serializable, so
 * Java serialization of an instance throws NotSerializableException.
 */
package com.bribetro.azlds.volley.entity;

public class TradeDataInfo {
	private String allSuccessfulAmount;
	private double bankMargin;
	private double lastMonthPaymentTotal;
	/**
	 * The count is an int that defaults to 0, while allSuccessfulAmount is a String; the class
	 * does not relate the two.
	 */
	private int loadSuccessCount;
	public double getBankMargin() {
		return bankMargin;
	}
	public void setBankMargin(double bankMargin) {
		this.bankMargin = bankMargin;
	}

	public int getLoadSuccessCount() {
		return loadSuccessCount;
	}
	public void setLoadSuccessCount(int loadSuccessCount) {
		this.loadSuccessCount = loadSuccessCount;
	}
	/**
	 * These fields are declared after some accessors but are ordinary instance fields; where they
	 * are declared does not change behaviour.
	 */
	private double paymentTotal;
	private double repaymentTotal;
	public String getAllSuccessfulAmount() {
		return allSuccessfulAmount;
	}
	public void setAllSuccessfulAmount(String allSuccessfulAmount) {
		this.allSuccessfulAmount = allSuccessfulAmount;
	}
	public double getPaymentTotal() {
		return paymentTotal;
	}
	public void setPaymentTotal(double paymentTotal) {
		this.paymentTotal = paymentTotal;
	}
	public double getRepaymentTotal() {
		return repaymentTotal;
	}
	public void setRepaymentTotal(double repaymentTotal) {
		this.repaymentTotal = repaymentTotal;
	}
	public double getLastMonthPaymentTotal() {
		return lastMonthPaymentTotal;
	}
	public void setLastMonthPaymentTotal(double lastMonthPaymentTotal) {
		this.lastMonthPaymentTotal = lastMonthPaymentTotal;
	}
	
	
}
