/*
 * Holds five account flags as booleans with plain accessors. A new User reports all of them false
 * until a setter stores true.
 */
package com.bribetro.azlds.volley.entity.financing;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Each is-prefixed field has accessors without the prefix, so bean introspection names the
     * properties phoneAuth, tradePassword, identityAuth, bankSaved and newUser.
     */
    private boolean isPhoneAuth;//是否进行了手机授权
    private boolean isTradePassword;//是否设了交易密码
    private boolean isIdentityAuth;//是否进行了身份授权
    private boolean isBankSaved;//是否保存了银行卡信息
    /**
     * isNewUser is stored independently, and no setter derives it from the four flags above.
     */
    private boolean isNewUser;

    public boolean isPhoneAuth() {
        return isPhoneAuth;
    }

    public void setPhoneAuth(boolean phoneAuth) {
        isPhoneAuth = phoneAuth;
    }

    public boolean isTradePassword() {
        return isTradePassword;
    }

    public void setTradePassword(boolean tradePassword) {
        isTradePassword = tradePassword;
    }

    public boolean isIdentityAuth() {
        return isIdentityAuth;
    }

    public void setIdentityAuth(boolean identityAuth) {
        isIdentityAuth = identityAuth;
    }

    public boolean isBankSaved() {
        return isBankSaved;
    }

    public void setBankSaved(boolean bankSaved) {
        isBankSaved = bankSaved;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }
}
