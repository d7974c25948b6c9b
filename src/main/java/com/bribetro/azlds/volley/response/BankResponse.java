/*
 * Adds bank details, an AuthUser and four boolean flags to BaseResponse with plain accessors. The
 * flags read false and the objects null when unset.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.AuthUser;
import com.bribetro.azlds.volley.entity.BankInfo;

public class BankResponse extends BaseResponse {

    /**
     * bank and isBankSaved are public while the other fields are private, so these two can also be
     * changed directly without going through setBank or setBankSaved.
     */
    public BankInfo bank;
    public boolean isBankSaved;
    private AuthUser user;
	/**
	 * The setters drop the is prefix, so setIdentityAuth writes isIdentityAuth and
	 * setWithdrawMoney writes isWithdrawMoney.
	 */
	private boolean isIdentityAuth;
	private boolean isWithdrawMoney;
	private boolean openMpos;

    public AuthUser getUser() {
        return user;
    }

    public void setUser(AuthUser user) {
        this.user = user;
    }

	public boolean isIdentityAuth() {
		return isIdentityAuth;
	}

	public void setIdentityAuth(boolean isIdentityAuth) {
		this.isIdentityAuth = isIdentityAuth;
	}

    public boolean isWithdrawMoney() {
        return isWithdrawMoney;
    }

    public void setWithdrawMoney(boolean isWithdrawMoney) {
        this.isWithdrawMoney = isWithdrawMoney;
    }

	public boolean isOpenMpos() {
		return openMpos;
	}

	public void setOpenMpos(boolean openMpos) {
		this.openMpos = openMpos;
	}

	public BankInfo getBank() {
        return bank;
    }

    public void setBank(BankInfo bank) {
        this.bank = bank;
    }

    public boolean isBankSaved() {
        return isBankSaved;
    }

    public void setBankSaved(boolean isBankSaved) {
        this.isBankSaved = isBankSaved;
    }

}
