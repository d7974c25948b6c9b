/*
 * Serializable bean of a user's profile flags and strings: recommend code, sign-in state, phone,
 * identity, email and bank-card status, trade-password presence and role name. Boolean fields
 * carry an is prefix that the accessors drop. For example, the field isBankSaved pairs with
 * isBankSaved() and setBankSaved(), which gives the bean property bankSaved.
 */
package com.bribetro.azlds.volley.entity.account;

import java.io.Serializable;

/**
 * 用户信息类
 */
public class UserInfo implements Serializable{
	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any field
	 * change breaks reading older serialized copies.
	 */
	private String recommendCode; // 我的推荐码
	/**
	 * An int rather than a boolean; the class stores whatever value is set without checking it.
	 */
	private int bonusState;// 是否开启每日签到
	private boolean isPhoneAuth; // 是否手机认证
	private boolean isTradePassword; // 是否设置交易密码
	private String roleName;
	private boolean isIdentityAuth; // 是否实名认证
	private boolean isBankSaved; // 是否绑定了银行卡
	private boolean isEmailAuth;// 是否邮箱认证
	private String email;// 邮箱地址

	public boolean isEmailAuth() {
		return isEmailAuth;
	}

	public void setEmailAuth(boolean isEmailAuth) {
		this.isEmailAuth = isEmailAuth;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getBonusState() {
		return bonusState;
	}

	public void setBonusState(int bonusState) {
		this.bonusState = bonusState;
	}

	public String getRecommendCode() {
		return recommendCode;
	}
	public void setRecommendCode(String recommendCode) {
		this.recommendCode = recommendCode;
	}
	public boolean isPhoneAuth() {
		return isPhoneAuth;
	}
	public void setPhoneAuth(boolean isPhoneAuth) {
		this.isPhoneAuth = isPhoneAuth;
	}
	public boolean isTradePassword() {
		return isTradePassword;
	}
	public void setTradePassword(boolean isTradePassword) {
		this.isTradePassword = isTradePassword;
	}
	public boolean isIdentityAuth() {
		return isIdentityAuth;
	}

	public void setIdentityAuth(boolean isIdentityAuth) {
		this.isIdentityAuth = isIdentityAuth;
	}

	public boolean isBankSaved() {
		return isBankSaved;
	}

	public void setBankSaved(boolean isBankSaved) {
		this.isBankSaved = isBankSaved;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

}
