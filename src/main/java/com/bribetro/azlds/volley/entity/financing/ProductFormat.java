/*
 * Converts the parsed product beans into the ProductCcInfo and ProductInfo types by copying fields
 * one by one. Both static methods return null for a null input and otherwise build a fresh object.
 */
package com.bribetro.azlds.volley.entity.financing;

import com.bribetro.azlds.volley.entity.ProductCcInfo;
import com.bribetro.azlds.volley.entity.ProductInfo;

public class ProductFormat {

    public static ProductCcInfo getProductCcInfo(CcProduct product) {
        if (product == null)
            return null;
        ProductCcInfo ccInfo = new ProductCcInfo();
        // Copies twelve fields directly with no conversion. Any field not listed here keeps
        // whatever default a new ProductCcInfo has.
        ccInfo.addRate = product.getAddRate();
        ccInfo.amount = product.getAmount();
        ccInfo.id = product.getId();
        ccInfo.isNew = product.isNew();
        ccInfo.minBidAmount = product.getMinBidAmount();
        ccInfo.periodsStr = product.getPeriodsStr();
        ccInfo.rate = product.getRate();
        ccInfo.refundTypeString = product.getRefundTypeString();
        ccInfo.soldAmount = product.getSoldAmount();
        ccInfo.state = product.getState();
        ccInfo.type = product.getType();
        ccInfo.typeStr = product.getTypeStr();
        return ccInfo;
    }

    public static ProductInfo getProductInfo(BidProduct product) {
        if (product == null)
            return null;
        ProductInfo productInfo = new ProductInfo();
        // Concatenating with "" uses Java's default double-to-string form. A baseRate of 14
        // becomes "14.0", and a value of 1.0E7 or more, such as 12000000, becomes "1.2E7", so the
        // text is not a fixed two-decimal amount.
        productInfo.addRate = "" + product.getAddRate();
        productInfo.baseRate = "" + product.getBaseRate();
        productInfo.bidProgressRate = "" + product.getBidProgressRate();
        productInfo.bidRequestAmount = "" + product.getBidRequestAmount();
        productInfo.bidRequestBal = "" + product.getBidRequestBal();
        productInfo.bidRequestState = product.getBidRequestState();
        productInfo.bidRequestType = product.getBidRequestType();
        productInfo.bidRequestTypeString = product.getBidRequestTypeString();
        productInfo.currentSum = "" + product.getCurrentSum();
        productInfo.description = product.getDescription();
        productInfo.guaranteeMode = product.getGuaranteeMode();
        productInfo.id = product.getId();
        // monthes2Return is an int, so it becomes whole-number text: 6 gives "6", with no decimal
        // part.
        productInfo.monthes2Return = "" + product.getMonthes2Return();
        productInfo.monthes2ReturnStr = product.getMonthes2ReturnStr();
        productInfo.returnType = product.getReturnType();
        productInfo.returnTypeString = product.getReturnTypeString();
        productInfo.title = product.getTitle();
        return productInfo;
    }


}
