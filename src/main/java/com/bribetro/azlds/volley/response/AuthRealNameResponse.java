/*
 * Adds one public boolean. The field and the isIdentityAuth() method share a name, which Java
 * allows, and both give the same value.
 */
package com.bribetro.azlds.volley.response;

public class AuthRealNameResponse extends BaseResponse {

	public boolean isIdentityAuth;

	public boolean isIdentityAuth() {
		return isIdentityAuth;
	}

	public void setIdentityAuth(boolean isIdentityAuth) {
		this.isIdentityAuth = isIdentityAuth;
	}
}
