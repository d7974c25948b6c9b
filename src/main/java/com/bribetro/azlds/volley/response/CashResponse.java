/*
 * Pairs one RewardAccount with a list of AccountActionList entries on top of BaseResponse. Both
 * fields are public, so callers can skip the accessors and read or write them directly. Both stay
 * null until assigned.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.AccountActionList;
import com.bribetro.azlds.volley.entity.RewardAccount;

import java.util.List;

public class CashResponse extends BaseResponse {

    public RewardAccount rewardAccount;
    public List<AccountActionList> accountActionList;

    public RewardAccount getRewardAccount() {
        return rewardAccount;
    }

    public void setRewardAccount(RewardAccount rewardAccount) {
        this.rewardAccount = rewardAccount;
    }

    public List<AccountActionList> getAccountActionList() {
        return accountActionList;
    }

    public void setAccountActionList(List<AccountActionList> accountActionList) {
        this.accountActionList = accountActionList;
    }
}
