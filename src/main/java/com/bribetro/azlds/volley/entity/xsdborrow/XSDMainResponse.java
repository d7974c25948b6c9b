/*
 * Adds an XSDMainBody payload to BaseResponse; body has no setter and is null until it is
 * assigned.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

import com.bribetro.azlds.volley.response.BaseResponse;

public class XSDMainResponse extends BaseResponse {

    private XSDMainBody body;

    public XSDMainBody getBody() {
        return body;
    }
}
