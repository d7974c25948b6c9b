/*
 * Carries one borrower's profile as text: id, sex, age, native place, children, education and
 * marriage, all as Strings. Each field is public and also has a getter and setter, so it can be
 * read or overwritten either way with the same result. Nothing is validated or converted.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class BorrowUserInfo implements Serializable{

	/**
	 * 借款人信息
	 */
	private static final long serialVersionUID = 1L;
	
	/** 借款人ID  */
	public String userId;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/** 性别 */
	public String sexString;
	public String getSexString() {
		return sexString;
	}
	public void setSexString(String sexString) {
		this.sexString = sexString;
	}
	/** 年龄 */
	public String age;
	/**
	 * Age is text, not a number, so sorting or range checks on it need parsing and fail on null.
	 */
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	/** 籍贯 */
	public String nativeCityString;
	public String getNativeCityString() {
		return nativeCityString;
	}
	public void setNativeCityString(String nativeCityString) {
		this.nativeCityString = nativeCityString;
	}
	/** 小孩数 */
	public String kidString;
	/**
	 * The child count is also a String, so a blank or null value is kept as it is rather than
	 * treated as zero.
	 */
	public String getKidString() {
		return kidString;
	}
	public void setKidString(String kidString) {
		this.kidString = kidString;
	}
	/** 学历 */
	public String educationBackgroundString;
	public String getEducationBackgroundString() {
		return educationBackgroundString;
	}
	public void setEducationBackgroundString(String educationBackgroundString) {
		this.educationBackgroundString = educationBackgroundString;
	}
	/** 婚姻 */
	public String marriageString;
	public String getMarriageString() {
		return marriageString;
	}
	public void setMarriageString(String marriageString) {
		this.marriageString = marriageString;
	}
}
