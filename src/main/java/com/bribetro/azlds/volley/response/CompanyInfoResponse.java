/*
 * Holds one CompanyInfo body on top of BaseResponse.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.xsdborrow.CompanyInfo;

/**
 * Description: 电子合同-指定公司备案详情
 */
public class CompanyInfoResponse extends BaseResponse {
    public CompanyInfo getBody() {
        return body;
    }

    public void setBody(CompanyInfo body) {
        this.body = body;
    }

    /**
     * Package-private, so classes in this package can reach it without the accessors.
     */
    CompanyInfo body;

}
