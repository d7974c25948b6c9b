/*
 * Extends the shared response base with one VipCombo field, which holds null until setVipCombo is
 * called.
 */
package com.bribetro.azlds.volley.entity.my;

import com.bribetro.azlds.volley.response.BaseResponse;

public class VipComboResponse extends BaseResponse {
    private VipCombo vipCombo;

    public VipCombo getVipCombo() {
        return vipCombo;
    }

    public void setVipCombo(VipCombo vipCombo) {
        this.vipCombo = vipCombo;
    }
}
