/*
 * Carries a list of CashRecord withdrawal entries on top of BaseResponse, read and replaced
 * through a plain getter and setter pair.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.CashRecord;

import java.util.List;

/**
 * Description: 提现记录
 */
public class CashRecordResponse extends BaseResponse {
    public List<CashRecord> getWithdrawals() {
        return withdrawals;
    }

    public void setWithdrawals(List<CashRecord> withdrawals) {
        this.withdrawals = withdrawals;
    }

    public List<CashRecord> withdrawals;

}
