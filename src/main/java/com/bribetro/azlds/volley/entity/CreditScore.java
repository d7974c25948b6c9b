/*
 * Holds a credit level, a separate score and four pairs of values, each pair being an earned score
 * and the full score for one category. All are longs with independent setters, and the class keeps
 * no link between a score and its maximum, so working out a ratio is left to the caller. For
 * example, 45 out of 60 gives 0.75 only after converting to double, because long division of 45 by
 * 60 yields 0, and a full score of 0 makes long division throw ArithmeticException.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

/**
 * 信用等级
 *
 */
public class CreditScore implements Serializable{
	
	/**
	 * 信用积分
	 */
	private static final long serialVersionUID = 1L;
	// 信用等级
	private long creditLevel;
	// 基本信息得分
	private long personInfo;
	// 基本信息满分
	private long totalPersonInfo;
	// 机构保障信息得分
	private long enterpriseInfo;
	// 机构保障信息满分
	private long totalEnterpriseInfo;
	// 个人信用信息得分
	private long creditInfo;
	// 个人信用信息满分
	private long totalCreditInfo;
	// 担保信息得分
	private long securedInfo;
	// 担保信息满分
	private long totalSecuredInfo;
	
	/** 星运宝积分 */
	private long xybScore;
	
	
	/**
	 * xybScore stands apart from the category pairs and has no matching full score in this class.
	 */
	public long getXybScore() {
		return xybScore;
	}
	public void setXybScore(long xybScore) {
		this.xybScore = xybScore;
	}
	/**
	 * The level is a numeric code that this class gives no meaning to; an unset level reads as 0.
	 */
	public long getCreditLevel() {
		return creditLevel;
	}
	public void setCreditLevel(long creditLevel) {
		this.creditLevel = creditLevel;
	}
	public long getPersonInfo() {
		return personInfo;
	}
	public void setPersonInfo(long personInfo) {
		this.personInfo = personInfo;
	}
	/**
	 * A full score is never checked against its earned score, so an earned value above the maximum
	 * is stored unchanged.
	 */
	public long getTotalPersonInfo() {
		return totalPersonInfo;
	}
	public void setTotalPersonInfo(long totalPersonInfo) {
		this.totalPersonInfo = totalPersonInfo;
	}
	public long getEnterpriseInfo() {
		return enterpriseInfo;
	}
	public void setEnterpriseInfo(long enterpriseInfo) {
		this.enterpriseInfo = enterpriseInfo;
	}
	public long getTotalEnterpriseInfo() {
		return totalEnterpriseInfo;
	}
	public void setTotalEnterpriseInfo(long totalEnterpriseInfo) {
		this.totalEnterpriseInfo = totalEnterpriseInfo;
	}
	public long getCreditInfo() {
		return creditInfo;
	}
	public void setCreditInfo(long creditInfo) {
		this.creditInfo = creditInfo;
	}
	public long getTotalCreditInfo() {
		return totalCreditInfo;
	}
	public void setTotalCreditInfo(long totalCreditInfo) {
		this.totalCreditInfo = totalCreditInfo;
	}
	public long getSecuredInfo() {
		return securedInfo;
	}
	public void setSecuredInfo(long securedInfo) {
		this.securedInfo = securedInfo;
	}
	public long getTotalSecuredInfo() {
		return totalSecuredInfo;
	}
	public void setTotalSecuredInfo(long totalSecuredInfo) {
		this.totalSecuredInfo = totalSecuredInfo;
	}
}
