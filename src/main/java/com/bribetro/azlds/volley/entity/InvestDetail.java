/*
 * Holds one lending record: project and order identifiers, amounts and rates, assignment figures,
 * status codes with separate status texts, several dates as text and a list of PeriodsInfo
 * entries. Every field is private with a getter and setter that store values unchanged, so no
 * field is derived from another; for instance, restAmount is not recomputed from assignAmount and
 * assignProgress. The object is consistent only if whoever fills it sets related fields together.
 */
package com.bribetro.azlds.volley.entity;

import java.util.List;

public class InvestDetail {
	/**
	 * 出借明细信息
	 */
	private String title; // 项目名称

	/**
	 * Which identifier this string holds depends on the kind of record, as the note says, so code
	 * reading it has to know that kind first.
	 */
	private String productType; // 申请hnb传recordId,借款申请传projectId
	private String projectId;
	private String orderId;
	/**
	 * Money and rates are binary doubles, so a value such as 0.1 is not stored exactly; round
	 * before displaying or comparing.
	 */
	private double income; // 收益
	private double amount;// 投资金额
	private double actualRate;// 约定年化
	private double addRate;// 奖励利率

	// 债权转让
	private double acceptAmount;// 收益分配金额
	private double assignAmount;// 受让总本金
	private double assignProgress;// 招标进度
	private double restAmount;// 剩余金额

	private String assignStateStr;

	/**
	 * The accessors for isAssigner, isCanTransfer and isCanRedeem drop the is prefix in their
	 * setters (setAssigner, setCanTransfer, setCanRedeem), so the property names differ from the
	 * field names for any mapper that matches by name.
	 */
	private boolean isAssigner;// 是否申请债权转让
	private boolean isCanTransfer;// 是否可债权转让
	private boolean isCanRedeem;
	/**
	 * Held by reference: getPeriodsList returns this same list, and it stays null until set.
	 */
	private List<PeriodsInfo> periodsList;

	private String investDate;// 投资日期

	private String intrestDate;// 应还利息日

	private String refundTypeStr;// 还款方式

	private double prepayInterest; // 赎回利息

	/**
	 * The period count is text, not a number.
	 */
	private String monthes2Return;// 期数

	private String interestDay;// 计息天数

	private String description;
	private String currentDate;

	/**
	 * orderState and projectState are raw int codes that this class gives no meaning to;
	 * projectStateStr and assignStateStr are set separately and not derived from the codes, so
	 * codes and texts can disagree.
	 */
	private int orderState;// 订单状态
	private int projectState; // 出借状态
	private String projectStateStr; // 出借状态

	/**
	 * The note groups the codes as 1 and 2, 3 and 4, and 5 on its own, but this class does not
	 * enforce that range, so any int is accepted, including 0 when the field is unset.
	 */
	private int projectType;// 1,2为H内保理,3,4为申请hnb,5为房产宝

	/**
	 * Dates here are strings and are never parsed, so comparing them depends on their text format.
	 */
	private String refundDate;// 还款日期

	private String assignDate;

	private String canRebackDate;

	public String getAssignStateStr() {
		return assignStateStr;
	}

	public void setAssignStateStr(String assignStateStr) {
		this.assignStateStr = assignStateStr;
	}

	/**
	 * The getter for the boolean field isAssigner is named isAssigner(), with the prefix appearing
	 * once.
	 */
	public boolean isAssigner() {
		return isAssigner;
	}

	public void setAssigner(boolean isAssigner) {
		this.isAssigner = isAssigner;
	}

	public double getAssignAmount() {
		return assignAmount;
	}

	public void setAssignAmount(double assignAmount) {
		this.assignAmount = assignAmount;
	}

	/**
	 * Progress is stored as given; the class neither bounds it nor scales it.
	 */
	public double getAssignProgress() {
		return assignProgress;
	}

	public void setAssignProgress(double assignProgress) {
		this.assignProgress = assignProgress;
	}

	public double getRestAmount() {
		return restAmount;
	}

	public void setRestAmount(double restAmount) {
		this.restAmount = restAmount;
	}

	public String getProjectStateStr() {
		return projectStateStr;
	}

	public void setProjectStateStr(String projectStateStr) {
		this.projectStateStr = projectStateStr;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public int getProjectType() {
		return projectType;
	}

	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInvestDate() {
		return investDate;
	}

	public void setInvestDate(String investDate) {
		this.investDate = investDate;
	}

	public String getIntrestDate() {
		return intrestDate;
	}

	public void setIntrestDate(String intrestDate) {
		this.intrestDate = intrestDate;
	}

	public double getActualRate() {
		return actualRate;
	}

	public void setActualRate(double actualRate) {
		this.actualRate = actualRate;
	}

	public String getMonthes2Return() {
		return monthes2Return;
	}

	public void setMonthes2Return(String monthes2Return) {
		this.monthes2Return = monthes2Return;
	}

	public String getRefundTypeStr() {
		return refundTypeStr;
	}

	public void setRefundTypeStr(String refundTypeStr) {
		this.refundTypeStr = refundTypeStr;
	}

	public String getRefundDate() {
		return refundDate;
	}

	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}

	public String getInterestDay() {
		return interestDay;
	}

	public void setInterestDay(String interestDay) {
		this.interestDay = interestDay;
	}

	public String getAssignDate() {
		return assignDate;
	}

	public void setAssignDate(String assignDate) {
		this.assignDate = assignDate;
	}

	public int getProjectState() {
		return projectState;
	}

	public void setProjectState(int projectState) {
		this.projectState = projectState;
	}

	public double getAcceptAmount() {
		return acceptAmount;
	}

	public void setAcceptAmount(double acceptAmount) {
		this.acceptAmount = acceptAmount;
	}



	/**
	 * prepayInterest is stored on its own and does not feed into income or any other field.
	 */
	public double getPrepayInterest() {
		return prepayInterest;
	}

	public void setPrepayInterest(double prepayInterest) {
		this.prepayInterest = prepayInterest;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isCanTransfer() {
		return isCanTransfer;
	}

	public void setCanTransfer(boolean isCanTransfer) {
		this.isCanTransfer = isCanTransfer;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public boolean isCanRedeem() {
		return isCanRedeem;
	}

	public void setCanRedeem(boolean isCanRedeem) {
		this.isCanRedeem = isCanRedeem;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public double getAddRate() {
		return addRate;
	}

	public void setAddRate(double addRate) {
		this.addRate = addRate;
	}

	public List<PeriodsInfo> getPeriodsList() {
		return periodsList;
	}

	public void setPeriodsList(List<PeriodsInfo> periodsList) {
		this.periodsList = periodsList;
	}

	/**
	 * currentDate is set like any other field; nothing here fills it from the clock.
	 */
	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	/**
	 * The date is stored unchanged as text, and this class does not relate it to isCanRedeem.
	 */
	public String getCanRebackDate() {
		return canRebackDate;
	}

	public void setCanRebackDate(String canRebackDate) {
		this.canRebackDate = canRebackDate;
	}
}
