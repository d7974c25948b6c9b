/*
 * A read-only response entry holding the single payUrl value.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 信用卡授权
 */
public class CreditCardAuth {
    // 授权页地址
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
