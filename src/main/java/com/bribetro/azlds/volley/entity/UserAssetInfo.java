/*
 * Holds a user's income, car, house, credit card, other-loan, card-use, credit grade and score
 * descriptions in a Serializable bean. They are eight public String fields, each with a plain
 * getter/setter pair. Every value is text stored unchanged, and grades and the score are not
 * parsed or range-checked here.
 */
package com.bribetro.azlds.volley.entity;

import java.io.Serializable;

public class UserAssetInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Because the score and grade are Strings, numeric comparison needs a parse, and each field
	 * stays null if never set.
	 */
	public String incomeGradeString,carInfoString,houseInfoString,creditCardString,otherLoan,
		creditCardUse,creditGrade,xybScore;

	public String getIncomeGradeString() {
		return incomeGradeString;
	}

	public void setIncomeGradeString(String incomeGradeString) {
		this.incomeGradeString = incomeGradeString;
	}

	public String getCarInfoString() {
		return carInfoString;
	}

	public void setCarInfoString(String carInfoString) {
		this.carInfoString = carInfoString;
	}

	public String getHouseInfoString() {
		return houseInfoString;
	}

	public void setHouseInfoString(String houseInfoString) {
		this.houseInfoString = houseInfoString;
	}

	public String getCreditCardString() {
		return creditCardString;
	}

	public void setCreditCardString(String creditCardString) {
		this.creditCardString = creditCardString;
	}

	public String getOtherLoan() {
		return otherLoan;
	}

	public void setOtherLoan(String otherLoan) {
		this.otherLoan = otherLoan;
	}

	public String getCreditCardUse() {
		return creditCardUse;
	}

	public void setCreditCardUse(String creditCardUse) {
		this.creditCardUse = creditCardUse;
	}

	public String getXybScore() {
		return xybScore;
	}

	public void setXybScore(String xybScore) {
		this.xybScore = xybScore;
	}

	public String getCreditGrade() {
		return creditGrade;
	}

	public void setCreditGrade(String creditGrade) {
		this.creditGrade = creditGrade;
	}

		
}
