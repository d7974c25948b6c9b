/*
 * Holds the outcome values of a shake: reward and sleepReward as doubles, score as a long, and
 * zzy, increasecard, mpos and restMpos as ints. Each is a plain field with a getter and setter,
 * none is computed here, and unset numbers read zero.
 */
package com.bribetro.azlds.volley.response;

/**
 * 
 *摇一摇获得奖励接口
 * 
 */
public class ShakePrizeRecordResponse extends BaseResponse{

	private double reward;
	
	private int zzy;
	
	/**
	 * Declared long, unlike the other whole-number fields, so it can hold values beyond the int
	 * range.
	 */
	private long score;
	
	private int increasecard;
	
	private int mpos;
	
	private double sleepReward;
	
	private int restMpos;


	public int getRestMpos() {
		return restMpos;
	}

	public void setRestMpos(int restMpos) {
		this.restMpos = restMpos;
	}

	public double getSleepReward() {
		return sleepReward;
	}

	public void setSleepReward(double sleepReward) {
		this.sleepReward = sleepReward;
	}

	public int getMpos() {
		return mpos;
	}

	public void setMpos(int mpos) {
		this.mpos = mpos;
	}

	public int getZzy() {
		return zzy;
	}

	public void setZzy(int zzy) {
		this.zzy = zzy;
	}

	public double getReward() {
		return reward;
	}

	public void setReward(double reward) {
		this.reward = reward;
	}

	public int getIncreasecard() {
		return increasecard;
	}

	public void setIncreasecard(int increasecard) {
		this.increasecard = increasecard;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}
	
	
}
