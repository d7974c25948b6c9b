/*
 * Wraps a CreditgrantInfo body holding three string identifiers, loginInfoId, borrowId and
 * emailId, under BaseResponse; getBody returns null until setBody is called.
 */
package com.bribetro.azlds.volley.response;

/**
 * 
 * 借款银行授权
 * 
 */
public class MoxieCreditgrantResponse extends BaseResponse{

	private CreditgrantInfo body;

	public CreditgrantInfo getBody() {
		return body;
	}

	public void setBody(CreditgrantInfo body) {
		this.body = body;
	}
	
	/**
	 * Non-static inner class, so each instance needs an enclosing MoxieCreditgrantResponse to be
	 * created.
	 */
	public class CreditgrantInfo {
		private String loginInfoId;
		private String borrowId;
		private String emailId;
		public String getLoginInfoId() {
			return loginInfoId;
		}
		public void setLoginInfoId(String loginInfoId) {
			this.loginInfoId = loginInfoId;
		}
		public String getBorrowId() {
			return borrowId;
		}
		public void setBorrowId(String borrowId) {
			this.borrowId = borrowId;
		}
		public String getEmailId() {
			return emailId;
		}
		public void setEmailId(String emailId) {
			this.emailId = emailId;
		}
	}
}
