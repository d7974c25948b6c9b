/*
 * Holds binding state for email and Wx plus a nested set of push-subscription switches, all kept
 * as int fields and read or written through plain accessors.
 */
package com.bribetro.azlds.volley.response;

/**
 *  We账号绑定、消息推送信息返回response
 */
public class SubscribeResponse extends BaseResponse {
	/**
	 * Kept as int rather than boolean; the shown code gives no meaning to any particular value.
	 */
	private int isBindEmail;
	private int isBindWx;
	/**
	 * Null until setSubscribeInfo runs.
	 */
	private SubscribeInfo subscribeInfo;
	public int getIsBindEmail() {
		return isBindEmail;
	}
	public void setIsBindEmail(int isBindEmail) {
		this.isBindEmail = isBindEmail;
	}
	public int getIsBindWx() {
		return isBindWx;
	}
	public void setIsBindWx(int isBindWx) {
		this.isBindWx = isBindWx;
	}
	
	public SubscribeInfo getSubscribeInfo() {
		return subscribeInfo;
	}
	public void setSubscribeInfo(SubscribeInfo subscribeInfo) {
		this.subscribeInfo = subscribeInfo;
	}

	/**
	 * Inner, non-static class, so each instance is tied to an enclosing SubscribeResponse; its
	 * four int fields match the per-item notes beside them.
	 */
	public class SubscribeInfo{
		private int wxBankLimit ;//涉银行卡认证
		private int wxReward;//大额红包
		private int wxTrade;//交易数据
		private int monthlyBill;//月账线报告
		public int getWxBankLimit() {
			return wxBankLimit;
		}
		public void setWxBankLimit(int wxBankLimit) {
			this.wxBankLimit = wxBankLimit;
		}
		public int getWxReward() {
			return wxReward;
		}
		public void setWxReward(int wxReward) {
			this.wxReward = wxReward;
		}
		public int getWxTrade() {
			return wxTrade;
		}
		public void setWxTrade(int wxTrade) {
			this.wxTrade = wxTrade;
		}
		public int getMonthlyBill() {
			return monthlyBill;
		}
		public void setMonthlyBill(int monthlyBill) {
			this.monthlyBill = monthlyBill;
		}
	}

}
