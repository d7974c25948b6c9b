/*
 * Carries a member's account figures: balances (total, usable, frozen), earnings, pending
 * principal and interest, rewards, loan, recharge, withdrawal and investment totals, plus VIP
 * level, VIP expiry and a score. It is a passive bean, and no method computes or cross-checks one
 * amount against another. Totals such as usableAmount plus freezedAmount versus totalAmount agree
 * only if whoever fills the object sets them that way.
 */
package com.bribetro.azlds.volley.entity.account;

import java.io.Serializable;

/**
 * 账户信息类
 */
public class AccountInfo implements Serializable{
	/**
	 * No serialVersionUID is declared, so Java derives one from the class structure; adding,
	 * removing or retyping a field changes it, and instances serialized before the change no
	 * longer deserialize. accountId is a String and is null until set.
	 */
	private String accountId;
	private double totalAmount; //可心宝总额
	private double usableAmount; //可用总额
	private double freezedAmount; //冻结总额
	private double totalEarnedAmount; //累计收益
	private double yesterdayEarnedAmount; //昨日收益
	private double totalInterest2callback; //待收本金/利息(总待收利息+本金)
	private double recommendIncome;// 累计推荐收益

	private double rewardAmount; // 我的奖励：红包,抵扣卷
	private double sleepRewordAmount;// 休眠奖励
	private int increaseCardCount;// 加息卡个数

	private double toReceivePrincipal;// 冻结本金
	/**
	 * Free text paired with freezedAmount; it is null until set and is not derived from the
	 * number.
	 */
	private String freezedAmountDesc;
	/**
	 * Stored as an int, not a boolean, so setVipExpired accepts any value; the 0/1 meaning is a
	 * convention only.
	 */
	private int vipExpired; //0表示未过期，1表示过期
	/**
	 * Boxed Integer, unlike the other numeric fields: it is null until set, and assigning
	 * getScore() to an int then throws NullPointerException.
	 */
	private Integer score; //贷多多用户评分

	public String getFreezedAmountDesc() {
		return freezedAmountDesc;
	}

	public void setFreezedAmountDesc(String freezedAmountDesc) {
		this.freezedAmountDesc = freezedAmountDesc;
	}

	/**
	 * Returns the raw int; by the field note, 1 means expired, and an object whose field was never
	 * set reads 0, i.e. not expired.
	 */
	public int getVipExpired() {
		return vipExpired;
	}

	public void setVipExpired(int vipExpired) {
		this.vipExpired = vipExpired;
	}

	/**
	 * These five totals are declared mid-class but behave like the fields above: primitive doubles
	 * that read 0.0 until set.
	 */
	private double totalLoanedAmount; //累计借款
	private double totalRecharge; //累计充值
	private double investedPrincipal; //投资总本金

	private double usedRewardAmount;//已使用的可用总额中的奖励
	private double totalWithdraw; //体现总额
	/**
	 * Defaults to 0 when never set, which cannot be told apart from a real level 0.
	 */
	private int vipLevel;

	public String getAccountId() {
		return accountId;
	}

	public double getTotalLoanedAmount() {
		return totalLoanedAmount;
	}

	public void setTotalLoanedAmount(double totalLoanedAmount) {
		this.totalLoanedAmount = totalLoanedAmount;
	}

	public double getTotalRecharge() {
		return totalRecharge;
	}

	public void setTotalRecharge(double totalRecharge) {
		this.totalRecharge = totalRecharge;
	}

	public double getInvestedPrincipal() {
		return investedPrincipal;
	}

	public void setInvestedPrincipal(double investedPrincipal) {
		this.investedPrincipal = investedPrincipal;
	}

	public double getUsedRewardAmount() {
		return usedRewardAmount;
	}

	public void setUsedRewardAmount(double usedRewardAmount) {
		this.usedRewardAmount = usedRewardAmount;
	}

	public double getTotalWithdraw() {
		return totalWithdraw;
	}

	public void setTotalWithdraw(double totalWithdraw) {
		this.totalWithdraw = totalWithdraw;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public double getUsableAmount() {
		return usableAmount;
	}
	public void setUsableAmount(double usableAmount) {
		this.usableAmount = usableAmount;
	}
	public double getFreezedAmount() {
		return freezedAmount;
	}
	public void setFreezedAmount(double freezedAmount) {
		this.freezedAmount = freezedAmount;
	}
	public double getTotalEarnedAmount() {
		return totalEarnedAmount;
	}
	public void setTotalEarnedAmount(double totalEarnedAmount) {
		this.totalEarnedAmount = totalEarnedAmount;
	}
	public double getYesterdayEarnedAmount() {
		return yesterdayEarnedAmount;
	}
	public void setYesterdayEarnedAmount(double yesterdayEarnedAmount) {
		this.yesterdayEarnedAmount = yesterdayEarnedAmount;
	}
	public double getTotalInterest2callback() {
		return totalInterest2callback;
	}
	public void setTotalInterest2callback(double totalInterest2callback) {
		this.totalInterest2callback = totalInterest2callback;
	}
	public double getRecommendIncome() {
		return recommendIncome;
	}
	public void setRecommendIncome(double recommendIncome) {
		this.recommendIncome = recommendIncome;
	}
	public double getRewardAmount() {
		return rewardAmount;
	}

	public void setRewardAmount(double rewardAmount) {
		this.rewardAmount = rewardAmount;
	}

	public double getSleepRewordAmount() {
		return sleepRewordAmount;
	}

	public void setSleepRewordAmount(double sleepRewordAmount) {
		this.sleepRewordAmount = sleepRewordAmount;
	}

	public int getIncreaseCardCount() {
		return increaseCardCount;
	}

	public void setIncreaseCardCount(int increaseCardCount) {
		this.increaseCardCount = increaseCardCount;
	}

	public double getToReceivePrincipal() {
		return toReceivePrincipal;
	}

	public void setToReceivePrincipal(double toReceivePrincipal) {
		this.toReceivePrincipal = toReceivePrincipal;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
}
