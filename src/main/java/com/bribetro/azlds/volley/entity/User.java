/*
 * Holds one account's profile and status as a mutable Serializable bean. It has identity and
 * contact strings, five public verification flags, sex and VIP level ints, a private ID number, a
 * private address flag and a private bonus state. Public fields can be written directly or through
 * setters with the same effect, while the private ones can only be reached through accessors. No
 * method validates or derives values, so related pairs such as sex and sexStr stay consistent only
 * if the caller sets both.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class User implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Public Strings default to null, so readers should expect null for any field the caller never
	 * set.
	 */
	public String id,realName,username,recommendCode,url,nickName,birthDate,sexStr,email;
	private String idNumber;
	/**
	 * The boolean field names carry the is prefix, and the accessors drop it. For example,
	 * isNewUser is read by isNewUser() but written by setNewUser, and the other flags follow the
	 * same pattern.
	 */
	public boolean isNewUser,isPhoneAuth,isIdentityAuth,isTradePassword,isBankSaved;
	private boolean isHaveAddr;
	/**
	 * sex is a numeric code and sexStr a text form; this class does not map one to the other.
	 */
	public int sex,vipLevel;
	/**
	 * bonusState is an int code that defaults to 0; the values it can take are not defined in this
	 * class.
	 */
	private int bonusState;
	
	public String getIdNumber() {
		return idNumber;
	}
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public int getBonusState() {
		return bonusState;
	}
	public void setBonusState(int bonusState) {
		this.bonusState = bonusState;
	}
	public int getVipLevel() {
		return vipLevel;
	}
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
	public String getBirthDate() {
		return birthDate;
	}
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	public String getSexStr() {
		return sexStr;
	}
	public void setSexStr(String sexStr) {
		this.sexStr = sexStr;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public boolean isNewUser() {
		return isNewUser;
	}
	public void setNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getRecommendCode() {
		return recommendCode;
	}
	public void setRecommendCode(String recommendCode) {
		this.recommendCode = recommendCode;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public boolean isIdentityAuth() {
		return isIdentityAuth;
	}
	public void setIdentityAuth(boolean isIdentityAuth) {
		this.isIdentityAuth = isIdentityAuth;
	}
	public boolean isTradePassword() {
		return isTradePassword;
	}
	public void setTradePassword(boolean isTradePassword) {
		this.isTradePassword = isTradePassword;
	}
	public boolean isBankSaved() {
		return isBankSaved;
	}
	public void setBankSaved(boolean isBankSaved) {
		this.isBankSaved = isBankSaved;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public boolean isPhoneAuth() {
		return isPhoneAuth;
	}
	public void setPhoneAuth(boolean isPhoneAuth) {
		this.isPhoneAuth = isPhoneAuth;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public boolean isHaveAddr() {
		return isHaveAddr;
	}
	public void setHaveAddr(boolean isHaveAddr) {
		this.isHaveAddr = isHaveAddr;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
}
