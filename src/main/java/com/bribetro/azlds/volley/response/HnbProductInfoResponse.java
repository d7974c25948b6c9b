/*
 * Aggregates seven separate parts over BaseResponse: product, user asset, platform audit,
 * borrower, borrowing statistics, credit score and application info. Each part is a public field
 * with a matching getter and setter. No logic ties them together, so any subset may be null while
 * the rest are filled. Callers must null-check each part on its own before use.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.BorrowUserInfo;
import com.bribetro.azlds.volley.entity.CreditScore;
import com.bribetro.azlds.volley.entity.HnbApplyInfo;
import com.bribetro.azlds.volley.entity.PlatformAuditInfo;
import com.bribetro.azlds.volley.entity.ProductInfo;
import com.bribetro.azlds.volley.entity.UserAssetInfo;
import com.bribetro.azlds.volley.entity.UserBorrowStatInfo;

/**
 * 互金宝产品信息
 */
public class HnbProductInfoResponse extends BaseResponse {
    /**
     * Public, so callers may read or assign these fields directly and skip the accessors; both
     * paths touch the same field.
     */
    public ProductInfo product;
    public UserAssetInfo userAsset;
    public PlatformAuditInfo platformAudit;
    public BorrowUserInfo borrowUser;
    public UserBorrowStatInfo userBorrowStat;
    public CreditScore creditScore;
    public HnbApplyInfo hnbApplyInfo;

    public CreditScore getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(CreditScore creditScore) {
        this.creditScore = creditScore;
    }

    /**
     * Returns the stored reference, not a copy.
     */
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

    public HnbApplyInfo getHnbApplyInfo() {
        return hnbApplyInfo;
    }

    public void setHnbApplyInfo(HnbApplyInfo hnbApplyInfo) {
        this.hnbApplyInfo = hnbApplyInfo;
    }
}
