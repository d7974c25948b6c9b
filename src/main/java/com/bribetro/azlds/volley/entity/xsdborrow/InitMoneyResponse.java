/*
 * Adds a read-only body to the shared response base; getBody returns null unless the field is
 * filled directly.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

import com.bribetro.azlds.volley.response.BaseResponse;

/**
 * 初次授信后，判断用户显示初始额度的 RESPONSE
 */
public class InitMoneyResponse extends BaseResponse {
    private InitMoneyBody body;

    public InitMoneyBody getBody() {
        return body;
    }
}
