/*
 * Adds an investment list and two totals to the fields inherited from BaseResponse, with plain
 * accessors.
 */
package com.bribetro.azlds.volley.entity.financing;

import com.bribetro.azlds.volley.response.BaseResponse;

import java.util.List;

/**
 * 我的投资组合数据实体集
 */
public class MeInvestmentResponse extends BaseResponse {
    /**
     * Null until set. getProducts returns this same list reference, so changes a caller makes to
     * it show up in the response.
     */
    private List<ProductsInfo> products;
    private double monthCallBackIncome; // 当月回款收益
    private double totalLoanedAmount; // 累计借款

    public double getTotalLoanedAmount() {
        return totalLoanedAmount;
    }

    public void setTotalLoanedAmount(double totalLoanedAmount) {
        this.totalLoanedAmount = totalLoanedAmount;
    }

    public double getMonthCallBackIncome() {
        return monthCallBackIncome;
    }

    public void setMonthCallBackIncome(double monthCallBackIncome) {
        this.monthCallBackIncome = monthCallBackIncome;
    }

    public List<ProductsInfo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsInfo> products) {
        this.products = products;
    }
}
