/*
 * Adds a score, two reward amounts and a card count to BaseResponse, with plain accessors and no
 * logic.
 */
package com.bribetro.azlds.volley.response;

public class CardInfoResponse extends BaseResponse {

	/**
	 * score is a long, the count is an int and the amounts are doubles, so each needs its own
	 * handling when shown; all of them read zero when unset.
	 */
	private long score;//运营积分
	private double rewardAmount;//分享的奖励金
	private int increaseCardCount;//该设备绑定的卡的个数
	private double sleepRewordAmount;//会员额外收益

	public int getIncreaseCardCount() {
		return increaseCardCount;
	}

	public void setIncreaseCardCount(int increaseCardCount) {
		this.increaseCardCount = increaseCardCount;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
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
}
