/*
 * Gathers the pieces of a product-info reply: third-party credit data, a risk level string, the
 * product, a platform audit record, the borrowing user and that user's borrow statistics. Each is
 * an independent field with its own getter and setter, none checked against or derived from
 * another, so any of them stays null until its setter runs.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.PlatformAuditInfo;
import com.bribetro.azlds.volley.entity.ProductInfo;
import com.bribetro.azlds.volley.entity.ThirdpartyCredit;
import com.bribetro.azlds.volley.entity.UserBorrowStatInfo;
import com.bribetro.azlds.volley.entity.XSDBorrowUserInfo;

/**
 *  获取新神贷产品信息response
 */
public class XSDProductInfoResponse extends BaseResponse {

	private ThirdpartyCredit thirdpartyCredit;
	/**
	 * Kept as a raw String; no parsing or range check is applied here.
	 */
	private String riskLevel;
	
	public ThirdpartyCredit getThirdpartyCredit() {
		return thirdpartyCredit;
	}

	public void setThirdpartyCredit(ThirdpartyCredit thirdpartyCredit) {
		this.thirdpartyCredit = thirdpartyCredit;
	}

	public String getRiskLevel() {
		return riskLevel;
	}

	public void setRiskLevel(String riskLevel) {
		this.riskLevel = riskLevel;
	}

	/**
	 * Declared after the accessors above, but part of the same flat set of independent fields.
	 */
	private ProductInfo product;
	private PlatformAuditInfo platformAudit;
	private XSDBorrowUserInfo borrowUser;
	private UserBorrowStatInfo userBorrowStat;
	
	
	public ProductInfo getProduct() {
		return product;
	}

	public void setProduct(ProductInfo product) {
		this.product = product;
	}

	public PlatformAuditInfo getPlatformAudit() {
		return platformAudit;
	}

	public void setPlatformAudit(PlatformAuditInfo platformAudit) {
		this.platformAudit = platformAudit;
	}

	public XSDBorrowUserInfo getBorrowUser() {
		return borrowUser;
	}

	public void setBorrowUser(XSDBorrowUserInfo borrowUser) {
		this.borrowUser = borrowUser;
	}

	public UserBorrowStatInfo getUserBorrowStat() {
		return userBorrowStat;
	}

	public void setUserBorrowStat(UserBorrowStatInfo userBorrowStat) {
		this.userBorrowStat = userBorrowStat;
	}

	
}
