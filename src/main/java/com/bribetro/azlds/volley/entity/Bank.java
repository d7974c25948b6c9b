/*
 * Describes one bank choice: name, integer type, image id, three limit strings and a selection
 * flag, with plain accessors that do no checking.
 */
package com.bribetro.azlds.volley.entity;

/**
 * 银行
 *
 */
public class Bank {
	private String bank_name;
	private int bank_type;
	/**
	 * An int identifier that this class never resolves, so it has to match whatever table the
	 * caller looks it up in.
	 */
	private int imgid;
	/**
	 * The single, daily and monthly limits are text, so any comparison against an amount needs
	 * parsing first.
	 */
	private String single_money;
	private String day_money;
	private String month_money;
	private boolean isselect;
	/**
	 * The boolean getter is named isIsselect because the field name already begins with is; a new
	 * object starts unselected, as false.
	 */
	public boolean isIsselect() {
		return isselect;
	}
	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}
	public String getBank_name() {
		return bank_name;
	}
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	public int getBank_type() {
		return bank_type;
	}
	public void setBank_type(int bank_type) {
		this.bank_type = bank_type;
	}
	public int getImgid() {
		return imgid;
	}
	public void setImgid(int imgid) {
		this.imgid = imgid;
	}
	public String getSingle_money() {
		return single_money;
	}
	public void setSingle_money(String single_money) {
		this.single_money = single_money;
	}
	public String getDay_money() {
		return day_money;
	}
	public void setDay_money(String day_money) {
		this.day_money = day_money;
	}
	public String getMonth_money() {
		return month_money;
	}
	public void setMonth_money(String month_money) {
		this.month_money = month_money;
	}
}
