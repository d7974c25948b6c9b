/*
 * Adds four money figures to BaseResponse as doubles, with plain accessors and no arithmetic
 * between them.
 */
package com.bribetro.azlds.volley.response;

public class BBGIncomeCheckResponse extends BaseResponse {

   private double income;//收益
   /**
    * The explicit 0 matches the default every double field already gets, so each figure here reads
    * 0.0 when unset.
    */
   private double usableAmount = 0;//可用余额
   private double canInvestAmount;//购买者上限
   private double rewardAmount;//奖励
   
	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public double getUsableAmount() {
		return usableAmount;
	}

	public void setUsableAmount(double usableAmount) {
		this.usableAmount = usableAmount;
	}

	public double getCanInvestAmount() {
		return canInvestAmount;
	}

	public void setCanInvestAmount(double canInvestAmount) {
		this.canInvestAmount = canInvestAmount;
	}

	public double getRewardAmount() {
		return rewardAmount;
	}

	public void setRewardAmount(double rewardAmount) {
		this.rewardAmount = rewardAmount;
	}
}
