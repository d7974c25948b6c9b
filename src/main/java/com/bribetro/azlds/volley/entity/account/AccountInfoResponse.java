/*
 * Response payload built on BaseResponse that bundles an AccountInfo, an ActiveAccountInfo and a
 * UserInfo with an unread-message count, a balance, an evaluation flag and a shake count. The
 * nested objects are separate references that stay null until set, so readers must null-check each
 * one.
 */
package com.bribetro.azlds.volley.entity.account;

import com.bribetro.azlds.volley.response.BaseResponse;

/**
 * 账户信息类
 */
public class AccountInfoResponse extends BaseResponse {
		private AccountInfo accountInfo;
		private ActiveAccountInfo activeAccount;
		private long unreadMsg; // 未读消息

		private double xsdAmount;// 想省点余额

		/**
		 * The accessors are isEvaluation() and setEvaluation(), so the JavaBean property name is
		 * evaluation, not the field name isEvaluation.
		 */
		private boolean isEvaluation;// 是否评估

		private int shakeNum;// 摇一摇次数

		public int getShakeNum() {
				return shakeNum;
		}

		public void setShakeNum(int shakeNum) {
				this.shakeNum = shakeNum;
		}

		public boolean isEvaluation() {
				return isEvaluation;
		}

		public void setEvaluation(boolean isEvaluation) {
				this.isEvaluation = isEvaluation;
		}

		public double getXsdAmount() {
				return xsdAmount;
		}

		public void setXsdAmount(double xsdAmount) {
				this.xsdAmount = xsdAmount;
		}

		public long getUnreadMsg() {
				return unreadMsg;
		}

		public void setUnreadMsg(long unreadMsg) {
				this.unreadMsg = unreadMsg;
		}

		public ActiveAccountInfo getActiveAccount() {
				return activeAccount;
		}

		public void setActiveAccount(ActiveAccountInfo activeAccount) {
				this.activeAccount = activeAccount;
		}

		private UserInfo user;

		public UserInfo getUser() {
				return user;
		}

		public void setUser(UserInfo user) {
				this.user = user;
		}

		public AccountInfo getAccountInfo() {
				return accountInfo;
		}

		public void setAccountInfo(AccountInfo accountInfo) {
				this.accountInfo = accountInfo;
		}
}
