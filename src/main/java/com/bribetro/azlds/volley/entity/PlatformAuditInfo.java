/*
 * Carries verification and credit flags for one account, plus its ID number and phone text, as a
 * mutable Serializable bean. It has nine boolean flags and three strings, each with a
 * getter/setter pair that does no validation. Six flags and both identity strings are public
 * fields, so a direct field write and a setter call change the same state.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class PlatformAuditInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Public flags default to false, so an object whose flags were never set reads as nothing
	 * verified.
	 */
	public boolean identityAuth,liveCertify,mobilePhoneAuth,incomeCertify,creditReport,workCertify;
	public String idNumber,mobilePhone;
	/**
	 * These three flags and the card count are private and can only be reached through their
	 * accessors.
	 */
	private boolean antiFraud, webConsume,hasCreditCard;
	
	/**
	 * The count is held as a String rather than a number, so a caller that needs arithmetic must
	 * parse it and handle null or non-numeric text.
	 */
	private String creditCardsCount;
	
	public boolean isAntiFraud() {
		return antiFraud;
	}
	public void setAntiFraud(boolean antiFraud) {
		this.antiFraud = antiFraud;
	}
	public boolean isWebConsume() {
		return webConsume;
	}
	public void setWebConsume(boolean webConsume) {
		this.webConsume = webConsume;
	}
	public boolean isHasCreditCard() {
		return hasCreditCard;
	}
	public void setHasCreditCard(boolean hasCreditCard) {
		this.hasCreditCard = hasCreditCard;
	}
	public String getCreditCardsCount() {
		return creditCardsCount;
	}
	public void setCreditCardsCount(String creditCardsCount) {
		this.creditCardsCount = creditCardsCount;
	}
	
	public boolean isCreditReport() {
		return creditReport;
	}
	public void setCreditReport(boolean creditReport) {
		this.creditReport = creditReport;
	}
	public boolean isWorkCertify() {
		return workCertify;
	}
	public void setWorkCertify(boolean workCertify) {
		this.workCertify = workCertify;
	}
	public boolean isIncomeCertify() {
		return incomeCertify;
	}
	public void setIncomeCertify(boolean incomeCertify) {
		this.incomeCertify = incomeCertify;
	}
	public boolean isLiveCertify() {
		return liveCertify;
	}
	public void setLiveCertify(boolean liveCertify) {
		this.liveCertify = liveCertify;
	}
	public boolean isIdentityAuth() {
		return identityAuth;
	}
	public void setIdentityAuth(boolean identityAuth) {
		this.identityAuth = identityAuth;
	}
	public boolean isMobilePhoneAuth() {
		return mobilePhoneAuth;
	}
	public void setMobilePhoneAuth(boolean mobilePhoneAuth) {
		this.mobilePhoneAuth = mobilePhoneAuth;
	}
	public String getIdNumber() {
		return idNumber;
	}
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	
	
	
}
