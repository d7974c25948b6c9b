/*
 * Holds the login reply body, a nested UserData carrying a login token and a login info id.
 */
package com.bribetro.azlds.volley.response.xsdborrow;

import com.bribetro.azlds.volley.response.BaseResponse;

/**
 *  新神贷登录response
 */
public class LoginXsdResponse extends BaseResponse {

	private UserData body;

	public UserData getBody() {
		return body;
	}

	public void setBody(UserData body) {
		this.body = body;
	}
	/**
	 * Non-static inner class, so creating a UserData requires an enclosing LoginXsdResponse
	 * instance; both of its fields stay null until set.
	 */
	public class UserData{
		private String loginToken;
		private String loginInfoId;

		public String getLoginToken() {
			return loginToken;
		}

		public void setLoginToken(String loginToken) {
			this.loginToken = loginToken;
		}

		public String getLoginInfoId() {
			return loginInfoId;
		}

		public void setLoginInfoId(String loginInfoId) {
			this.loginInfoId = loginInfoId;
		}

	}
}
