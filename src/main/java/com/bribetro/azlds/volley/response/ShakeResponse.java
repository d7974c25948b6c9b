/*
 * Combines the shake counters totalNum, addNum and todayRestNum with a ShareInfo and four prize
 * strings: code, value, id and name. The counters are ints that read 0 until set, the prize fields
 * and shareInfo are null until set, and no value is derived from another.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.ShareInfo;

/**
 * 
 *摇一摇信息
 * 
 */
public class ShakeResponse extends BaseResponse{

	/**
	 * The same three counters as ShakeCountResponse, declared separately here rather than shared.
	 */
	private int totalNum;
	
	private int addNum;
	
	private int todayRestNum;
	
	private ShareInfo shareInfo;
	
	/**奖品类型编码*/
	private String prizeCode;
	
	/**直接用的金额*/
	private String prizeValue;
	
	/**奖品ID*/
	private String prizeId;
	
	/**APP端展示的字段*/
	private String prizeName;

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	public String getPrizeId() {
		return prizeId;
	}

	public void setPrizeId(String prizeId) {
		this.prizeId = prizeId;
	}

	public String getPrizeCode() {
		return prizeCode;
	}

	public void setPrizeCode(String prizeCode) {
		this.prizeCode = prizeCode;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}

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

	/**
	 * Returned as the raw String, so a caller that needs a number must parse it.
	 */
	public String getPrizeValue() {
		return prizeValue;
	}

	public void setPrizeValue(String prizeValue) {
		this.prizeValue = prizeValue;
	}
	
	
}
