/*
 * Carries one RecommendProductInfo product on top of BaseResponse, set and read through plain
 * accessors with no checks.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.RecommendProductInfo;

public class CurrentBoxResponse extends BaseResponse {
    /**
     * Stays null until set.
     */
    private RecommendProductInfo product;

    public RecommendProductInfo getProduct() {
        return product;
    }

    public void setProduct(RecommendProductInfo product) {
        this.product = product;
    }
}
