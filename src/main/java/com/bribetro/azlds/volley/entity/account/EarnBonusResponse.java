/*
 * BaseResponse subclass carrying a referral count, a total bonus and a list of EarnBonus entries.
 */
package com.bribetro.azlds.volley.entity.account;

import com.bribetro.azlds.volley.response.BaseResponse;

import java.util.List;

public class EarnBonusResponse extends BaseResponse {
		private int recommendCount;// 推荐人数

		private double totalBonus;// 总推荐收益

		/**
		 * Null until set; setEarnBonus keeps the caller's list reference and getEarnBonus returns
		 * that same list, so edits to it show through here.
		 */
		private List<EarnBonus> earnBonus; // 收益详情

		public int getRecommendCount() {
				return recommendCount;
		}

		public void setRecommendCount(int recommendCount) {
				this.recommendCount = recommendCount;
		}

		public double getTotalBonus() {
				return totalBonus;
		}

		public void setTotalBonus(double totalBonus) {
				this.totalBonus = totalBonus;
		}

		public List<EarnBonus> getEarnBonus() {
				return earnBonus;
		}

		public void setEarnBonus(List<EarnBonus> earnBonus) {
				this.earnBonus = earnBonus;
		}
}
