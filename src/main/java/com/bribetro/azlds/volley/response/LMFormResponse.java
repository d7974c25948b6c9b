/*
 * Holds a user type code, a list of YesterdayDetail entries, a recommend income amount and two
 * AllStat snapshots on top of BaseResponse. Each getter returns its field and each setter
 * overwrites it; there are no checks and no derived values.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.AllStat;
import com.bribetro.azlds.volley.entity.YesterdayDetail;

import java.util.List;

/**
 * 历史推荐收益
 * 
 */
public class LMFormResponse extends BaseResponse {

	private int userType;
	
	private List<YesterdayDetail> yesterdayDetail;
	
	private double recommendIncome;
	
	private AllStat allStat;
	
	/**
	 * Uses the same AllStat type as allStat, so one reader can handle both the overall and the
	 * today figures.
	 */
	private AllStat todayStat;

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public List<YesterdayDetail> getYesterdayDetail() {
		return yesterdayDetail;
	}

	public void setYesterdayDetail(List<YesterdayDetail> yesterdayDetail) {
		this.yesterdayDetail = yesterdayDetail;
	}

	public double getRecommendIncome() {
		return recommendIncome;
	}

	public void setRecommendIncome(double recommendIncome) {
		this.recommendIncome = recommendIncome;
	}

	public AllStat getAllStat() {
		return allStat;
	}

	public void setAllStat(AllStat allStat) {
		this.allStat = allStat;
	}

	public AllStat getTodayStat() {
		return todayStat;
	}

	public void setTodayStat(AllStat todayStat) {
		this.todayStat = todayStat;
	}
}
