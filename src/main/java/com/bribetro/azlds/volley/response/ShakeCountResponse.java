/*
 * Holds three ints, totalNum, addNum and todayRestNum, with plain accessors; they are stored
 * independently, and nothing here keeps todayRestNum within totalNum.
 */
package com.bribetro.azlds.volley.response;

/**
 * 
 *获得摇奖次数
 * 
 */
public class ShakeCountResponse extends BaseResponse{

	private int totalNum;
	private int addNum;
	private int todayRestNum;
	public int getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public int getTodayRestNum() {
		return todayRestNum;
	}
	public void setTodayRestNum(int todayRestNum) {
		this.todayRestNum = todayRestNum;
	}
	public int getAddNum() {
		return addNum;
	}
	public void setAddNum(int addNum) {
		this.addNum = addNum;
	}
	
}
