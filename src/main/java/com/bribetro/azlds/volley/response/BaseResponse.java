/*
 * Holds only the envelope fields. Each response class extends it and adds its own payload beside
 * resultCode and message.
 */
package com.bribetro.azlds.volley.response;

/**
 * 接口返回的公共部分：resultCode 1 成功，0 失败，2 另一种需要提示 message 的状态。
 * Subclasses add their own body/data fields; this class must not declare those names, or Gson
 * finds the field twice.
 */
public class BaseResponse {
    /**
     * An int, so a response missing resultCode reads as 0, the failure value.
     */
    private int resultCode;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
