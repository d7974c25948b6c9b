/*
 * Three double figures for a deposit detail, each with a plain getter and setter; unlike
 * AccountInfo and UserInfo, it does not implement Serializable.
 */
package com.bribetro.azlds.volley.entity.account;

/**
 * 会员中心的可心宝详情信息类
 */
public class ActiveAccountInfo {
		private double depositAmount; // 带收益本金金额
		/**
		 * Stored as given; nothing here computes the seven-day average.
		 */
		private double rateOfWeek; // 前7天的平均利率
		private double yesterInterest; // 昨日收益

		public double getYesterInterest() {
				return yesterInterest;
		}

		public void setYesterInterest(double yesterInterest) {
				this.yesterInterest = yesterInterest;
		}

		public double getDepositAmount() {
				return depositAmount;
		}

		public void setDepositAmount(double depositAmount) {
				this.depositAmount = depositAmount;
		}

		public double getRateOfWeek() {
				return rateOfWeek;
		}

		public void setRateOfWeek(double rateOfWeek) {
				this.rateOfWeek = rateOfWeek;
		}

}
