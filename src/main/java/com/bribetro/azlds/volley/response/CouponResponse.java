/*
 * The coupon list response: the envelope plus a CouponBody with the credit state, an
 * uncleared-loan flag and the page of CouponList entries.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.CouponList;

import java.util.List;

/**
 * 还款红包列表
 */
public class CouponResponse extends BaseResponse {

    private CouponBody body;

    public CouponBody getBody() {
        return body;
    }

    public static class CouponBody {
        // 授信状态，决定"使用"按钮的去向
        private int creditState;
        // 是否有未结清的借款
        private int hasUncleared;
        private List<CouponList> data;

        public int getCreditState() {
            return creditState;
        }

        /**
         * An int flag, not a boolean. If it is absent it reads as 0.
         */
        public int getHasUncleared() {
            return hasUncleared;
        }

        /**
         * Null when the body has no data array, so check before iterating.
         */
        public List<CouponList> getData() {
            return data;
        }
    }
}
