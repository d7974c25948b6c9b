/*
 * Wraps an ApprovInfo body that carries a service-time string plus four int codes: inServiceTime,
 * countdownTime, telecomGrantStatus and approveStatus. The body is null until setBody runs, and
 * each int reads 0 until set, so a caller cannot tell an unset value from a real zero.
 */
package com.bribetro.azlds.volley.response;

/**
 * 
 * 查询蓝领认证状态
 * 
 */
public class QueryApproveResponse extends BaseResponse{

	private ApprovInfo body;

	public ApprovInfo getBody() {
		return body;
	}

	public void setBody(ApprovInfo body) {
		this.body = body;
	}
	
	/**
	 * Non-static inner class, so creating one needs an enclosing QueryApproveResponse instance.
	 */
	public class ApprovInfo {
		/**
		 * Kept as a String, unlike the int fields that follow.
		 */
		private String approveServiceTime;
		private int inServiceTime;
		private int countdownTime;
		private int telecomGrantStatus;
		private int approveStatus;
		public String getApproveServiceTime() {
			return approveServiceTime;
		}
		public void setApproveServiceTime(String approveServiceTime) {
			this.approveServiceTime = approveServiceTime;
		}
		public int getInServiceTime() {
			return inServiceTime;
		}
		public void setInServiceTime(int inServiceTime) {
			this.inServiceTime = inServiceTime;
		}
		public int getCountdownTime() {
			return countdownTime;
		}
		public void setCountdownTime(int countdownTime) {
			this.countdownTime = countdownTime;
		}
		public int getTelecomGrantStatus() {
			return telecomGrantStatus;
		}
		public void setTelecomGrantStatus(int telecomGrantStatus) {
			this.telecomGrantStatus = telecomGrantStatus;
		}
		public int getApproveStatus() {
			return approveStatus;
		}
		public void setApproveStatus(int approveStatus) {
			this.approveStatus = approveStatus;
		}
	}
}
