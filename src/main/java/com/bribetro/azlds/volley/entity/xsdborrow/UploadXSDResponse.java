/*
 * Adds an UploadXSDInfo payload, held in body, to what XSDBaseResponse already carries; body stays
 * null until set.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

import com.bribetro.azlds.volley.response.xsdborrow.XSDBaseResponse;

public class UploadXSDResponse extends XSDBaseResponse {
    private UploadXSDInfo body;

    public UploadXSDInfo getBody() {
        return body;
    }

    public void setBody(UploadXSDInfo body) {
        this.body = body;
    }
}
