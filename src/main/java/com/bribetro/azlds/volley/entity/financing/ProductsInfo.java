/*
 * Describes one investment order as a bean of ids, amounts, rates and states, filled by setters
 * and read by getters with no logic. Unlike BidProduct and CcProduct, it does not implement
 * Serializable.
 */
package com.bribetro.azlds.volley.entity.financing;

/**
 * 我的投资实体类
 */
public class ProductsInfo {
	/**
	 * projectType and orderState are ints although the samples show quoted text, and they read as
	 * 0 when never set.
	 */
	private int projectType;//: "3", 			// 项目类型
	private int orderState;//: "3",			// 订单状态
	private int assignState;
	/**
	 * The accessors isAssigner() and setAssigner(boolean) name the bean property assigner. The
	 * sample shows 1 for this boolean field.
	 */
	private boolean isAssigner;//: 1,	// 是否为转让单
	private int restDay;//: 8,		// 剩余天数
	private String orderId;//: "7f3f8443-1936-11e4-831a-842b2b2f7337",	// 定单id
	private String projectId;//: "4-1406708788Mm7R",	// 产品id
	private double amount;//: 38,				// 投资金额
	private String assignStateStr;
	private double income;//: 8.20,			// 项目收益
	private String title;//: "abc",				// 项目名称
	/**
	 * Kept as a string although the sample is a bare number, so callers must parse it before any
	 * date arithmetic.
	 */
	private String investDate;//: 1227700800000,  // 订单时间
	private double actualRate;//: 9,		// 项目利率
	/**
	 * A string here, while BidProduct keeps its own monthes2Return as an int.
	 */
	private String monthes2Return;//: "60"	// 月标总时间

	public double getAddRate() {
		return addRate;
	}

	public void setAddRate(double addRate) {
		this.addRate = addRate;
	}

	/**
	 * addRate has no sample, and like the other doubles it reads 0.0 when never set.
	 */
	private double addRate;

	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public int getRestDay() {
		return restDay;
	}

	public void setRestDay(int restDay) {
		this.restDay = restDay;
	}

	public boolean isAssigner() {
		return isAssigner;
	}

	public void setAssigner(boolean assigner) {
		isAssigner = assigner;
	}

	public int getAssignState() {
		return assignState;
	}

	public void setAssignState(int assignState) {
		this.assignState = assignState;
	}

	public String getAssignStateStr() {
		return assignStateStr;
	}

	public void setAssignStateStr(String assignStateStr) {
		this.assignStateStr = assignStateStr;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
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
	
}
