/*
 * Pairs a package price, held as a double, with its text description as a serializable value; the
 * two accessor pairs just read and write those fields.
 */
package com.bribetro.azlds.volley.entity.my;

import java.io.Serializable;

public class Combo implements Serializable {
    private double amount;//套餐价格
    private String comboDesc;//套餐描述

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getComboDesc() {
        return comboDesc;
    }

    public void setComboDesc(String comboDesc) {
        this.comboDesc = comboDesc;
    }
}
