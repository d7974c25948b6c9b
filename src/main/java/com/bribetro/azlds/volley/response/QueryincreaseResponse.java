/*
 * Wraps a QueryincreaseInfo body of eight values for credit and education grants: status codes,
 * amounts and is-flags, all ints except creditAuthAmount, which is a double. Nothing is checked or
 * derived; each getter returns what its setter stored, and unset ints read 0.
 */
package com.bribetro.azlds.volley.response;

/**
 * 
 * 获取额度提高页面信息
 * 
 */
public class QueryincreaseResponse extends BaseResponse{

	private QueryincreaseInfo body;

	public QueryincreaseInfo getBody() {
		return body;
	}

	public void setBody(QueryincreaseInfo body) {
		this.body = body;
	}
	
	/**
	 * Non-static inner class, so each instance is tied to an enclosing QueryincreaseResponse when
	 * created.
	 */
	public class QueryincreaseInfo {
		private int creditAuthStatus;
		/**
		 * The only double in this body; creditGrantAmount and educationGrantAmount are ints, so
		 * they cannot hold fractional parts.
		 */
		private double creditAuthAmount;
		private int creditGrantStatus;
		private int educationGrantStatus;
		private int creditGrantAmount;
		private int educationGrantAmount;
		/**
		 * Flags are held as int rather than boolean, so any int value, not just 0 or 1, can be
		 * stored.
		 */
		private int isCreditGrant;
		private int isEducationGrant;
		
		public int getCreditAuthStatus() {
			return creditAuthStatus;
		}
		public void setCreditAuthStatus(int creditAuthStatus) {
			this.creditAuthStatus = creditAuthStatus;
		}
		public double getCreditAuthAmount() {
			return creditAuthAmount;
		}
		public void setCreditAuthAmount(double creditAuthAmount) {
			this.creditAuthAmount = creditAuthAmount;
		}
		public int getCreditGrantStatus() {
			return creditGrantStatus;
		}
		public void setCreditGrantStatus(int creditGrantStatus) {
			this.creditGrantStatus = creditGrantStatus;
		}
		public int getEducationGrantStatus() {
			return educationGrantStatus;
		}
		public void setEducationGrantStatus(int educationGrantStatus) {
			this.educationGrantStatus = educationGrantStatus;
		}
		public int getCreditGrantAmount() {
			return creditGrantAmount;
		}
		public void setCreditGrantAmount(int creditGrantAmount) {
			this.creditGrantAmount = creditGrantAmount;
		}
		public int getEducationGrantAmount() {
			return educationGrantAmount;
		}
		public void setEducationGrantAmount(int educationGrantAmount) {
			this.educationGrantAmount = educationGrantAmount;
		}
		public int getIsCreditGrant() {
			return isCreditGrant;
		}
		public void setIsCreditGrant(int isCreditGrant) {
			this.isCreditGrant = isCreditGrant;
		}
		public int getIsEducationGrant() {
			return isEducationGrant;
		}
		public void setIsEducationGrant(int isEducationGrant) {
			this.isEducationGrant = isEducationGrant;
		}
	}
}
