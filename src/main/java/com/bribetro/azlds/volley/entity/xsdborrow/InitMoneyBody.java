/*
 * Holds one text value; with no setter, it stays null unless written directly.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

public class InitMoneyBody {
    // 初始额度信息
    private String initMoney;

    public String getInitMoney() {
        return initMoney;
    }
}
