/*
 * Collects six parts for a product view into one BaseResponse subclass: a credit score, the
 * product, the user's assets, a platform audit, the borrowing user and that user's borrow
 * statistics. Each part is an independent reference with no link to the others, and any of them is
 * null until assigned.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.BorrowUserInfo;
import com.bribetro.azlds.volley.entity.CreditScore;
import com.bribetro.azlds.volley.entity.PlatformAuditInfo;
import com.bribetro.azlds.volley.entity.ProductInfo;
import com.bribetro.azlds.volley.entity.UserAssetInfo;
import com.bribetro.azlds.volley.entity.UserBorrowStatInfo;

/**
 * 产品信息
 * 
 */
public class ProductInfoResponse extends BaseResponse {

	/**
	 * All six fields are public, so they can be assigned directly or through the setters below;
	 * both routes write the same field.
	 */
	public CreditScore creditScore;

	public ProductInfo product;
	
	public UserAssetInfo userAsset;
	
	public PlatformAuditInfo platformAudit;
	
	public BorrowUserInfo borrowUser;
	
	public UserBorrowStatInfo userBorrowStat;

	public CreditScore getCreditScore() {
		return creditScore;
	}

	public void setCreditScore(CreditScore creditScore) {
		this.creditScore = creditScore;
	}

	public ProductInfo getProduct() {
		return product;
	}

	public void setProduct(ProductInfo product) {
		this.product = product;
	}

	public UserAssetInfo getUserAsset() {
		return userAsset;
	}

	public void setUserAsset(UserAssetInfo userAsset) {
		this.userAsset = userAsset;
	}

	public PlatformAuditInfo getPlatformAudit() {
		return platformAudit;
	}

	public void setPlatformAudit(PlatformAuditInfo platformAudit) {
		this.platformAudit = platformAudit;
	}

	public BorrowUserInfo getBorrowUser() {
		return borrowUser;
	}

	public void setBorrowUser(BorrowUserInfo borrowUser) {
		this.borrowUser = borrowUser;
	}

	public UserBorrowStatInfo getUserBorrowStat() {
		return userBorrowStat;
	}

	public void setUserBorrowStat(UserBorrowStatInfo userBorrowStat) {
		this.userBorrowStat = userBorrowStat;
	}
	
}
