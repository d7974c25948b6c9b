package com.bribetro.azlds.volley.response.xsdborrow;

/**
 * 新神贷可借金额response
 */
public class XsdBorrowAmountResponse extends XSDBaseResponse {

	/**
	 * The payload is held in data rather than body; null until set.
	 */
	private DateInfo data;

	public DateInfo getData() {
		return data;
	}

	public void setData(DateInfo data) {
		this.data = data;
	}
	
	public class DateInfo{
		/**
		 * Stored as a double, so amounts are subject to binary rounding; reads 0.0 until set.
		 */
		private double applyAmount;

		public double getApplyAmount() {
			return applyAmount;
		}

		public void setApplyAmount(double applyAmount) {
			this.applyAmount = applyAmount;
		}
	}
}
