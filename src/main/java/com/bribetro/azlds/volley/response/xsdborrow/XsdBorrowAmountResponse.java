/*
 * Returns the borrowable amount as a double inside a nested DataInfo object.
 */
package com.bribetro.azlds.volley.response.xsdborrow;

/**
 * 新神贷可借金额response
 */
public class XsdBorrowAmountResponse extends XSDBaseResponse {

	private DataInfo data;

	public DataInfo getData() {
		return data;
	}

	public void setData(DataInfo data) {
		this.data = data;
	}
	
	/**
	 * Inner non-static class, so each DataInfo needs an enclosing response instance; applyAmount
	 * defaults to 0.0 until set.
	 */
	public class DataInfo{
		private double applyAmount;

		public double getApplyAmount() {
			return applyAmount;
		}

		public void setApplyAmount(double applyAmount) {
			this.applyAmount = applyAmount;
		}
	}
}
