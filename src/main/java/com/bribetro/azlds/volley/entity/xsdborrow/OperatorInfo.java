/*
 * Groups carrier-related identity data for one borrow: the borrow id, a login info id, and the
 * phone, ID card number and name under the carrier_ prefix. Accessors read and write each String
 * field unchanged with no checks. The underscore names carry into the accessor names, so getters
 * such as getCarrier_phone give JavaBeans properties named carrier_phone rather than carrierPhone.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 运营商信息
 */
public class OperatorInfo {

    private String borrowId;
    private String carrier_phone;
    private String carrier_idcard;
    private String carrier_name;
    private String loginInfoId;

    public String getLoginInfoId() {
        return loginInfoId;
    }

    public void setLoginInfoId(String loginInfoId) {
        this.loginInfoId = loginInfoId;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(String borrowId) {
        this.borrowId = borrowId;
    }

    public String getCarrier_phone() {
        return carrier_phone;
    }

    public void setCarrier_phone(String carrier_phone) {
        this.carrier_phone = carrier_phone;
    }

    public String getCarrier_idcard() {
        return carrier_idcard;
    }

    public void setCarrier_idcard(String carrier_idcard) {
        this.carrier_idcard = carrier_idcard;
    }

    public String getCarrier_name() {
        return carrier_name;
    }

    public void setCarrier_name(String carrier_name) {
        this.carrier_name = carrier_name;
    }
}
