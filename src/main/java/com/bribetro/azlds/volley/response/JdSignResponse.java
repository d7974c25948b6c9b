/*
 * The envelope plus a body whose only value is signUrl. getBody returns null when the response has
 * no body.
 */
package com.bribetro.azlds.volley.response;

/**
 * Description: 银行卡签约，返回签约的 H5 地址
 */
public class JdSignResponse extends BaseResponse {

    private JdSignInfo body;

    public JdSignInfo getBody() {
        return body;
    }

    public static class JdSignInfo {
        private String signUrl;

        public String getSignUrl() {
            return signUrl;
        }
    }
}
