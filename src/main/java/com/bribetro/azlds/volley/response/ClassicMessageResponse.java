/*
 * Exposes a single ClassicBody for reading only; no method here assigns it.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.ClassicBody;

public class ClassicMessageResponse extends BaseResponse {

    private ClassicBody body;

    public ClassicBody getBody() {
        return body;
    }
}
