/*
 * Holds a single CreditCardAuth body on top of BaseResponse, swapped in or read out through its
 * setter and getter.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.xsdborrow.CreditCardAuth;

public class CreditCardAuthResponse extends BaseResponse {

    /**
     * Stays null until set.
     */
    private CreditCardAuth body;

    public CreditCardAuth getBody() {
        return body;
    }

    public void setBody(CreditCardAuth body) {
        this.body = body;
    }
}
