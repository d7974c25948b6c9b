/*
 * Carries the numbers for a transfer rule on top of BaseResponse: a value, minimum amounts, a fee
 * and a fee rate, day and month limits, interest and one more amount. Each is a primitive with a
 * getter and a setter, and nothing is computed.
 */
package com.bribetro.azlds.volley.response;

public class AssignRuleResponse extends BaseResponse {
   private double assertValue ;//债权价值
   private double minBidAmount;//转让标起投金额
   private double assignMinAmount;//转让标最低转让金额
   /**
    * canAssignMonths and maxAssignDay are ints in different units, months and days, so they should
    * not be compared directly.
    */
   private int canAssignMonths;//多少个月之前标，不能转让
   /**
    * assignFee and assignFeeRate are stored independently; this class never derives one from the
    * other or from assertValue.
    */
   private double assignFee;//转让费
   private double assignFeeRate;//转让费率
   private int maxAssignDay ;//最长多少天可以转让
   /**
    * disScoreAmount has no inline note; like the other doubles, it reads 0.0 when unset.
    */
   private double disScoreAmount;
   private double interest;//利息
   
   public double getInterest() {
	return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

public double getDisScoreAmount() {
	return disScoreAmount;
}

public void setDisScoreAmount(double disScoreAmount) {
	this.disScoreAmount = disScoreAmount;
}

public double getAssignFeeRate() {
	return assignFeeRate;
}

public void setAssignFeeRate(double assignFeeRate) {
	this.assignFeeRate = assignFeeRate;
}

public int getMaxAssignDay() {
	return maxAssignDay;
}

public void setMaxAssignDay(int maxAssignDay) {
	this.maxAssignDay = maxAssignDay;
}

public double getAssertValue() {
	return assertValue;
}

public void setAssertValue(double assertValue) {
	this.assertValue = assertValue;
}

public double getMinBidAmount() {
	return minBidAmount;
}

public void setMinBidAmount(double minBidAmount) {
	this.minBidAmount = minBidAmount;
}

public double getAssignMinAmount() {
	return assignMinAmount;
}

public void setAssignMinAmount(double assignMinAmount) {
	this.assignMinAmount = assignMinAmount;
}

public int getCanAssignMonths() {
	return canAssignMonths;
}

public void setCanAssignMonths(int canAssignMonths) {
	this.canAssignMonths = canAssignMonths;
}

public double getAssignFee() {
	return assignFee;
}

public void setAssignFee(double assignFee) {
	this.assignFee = assignFee;
}
}
