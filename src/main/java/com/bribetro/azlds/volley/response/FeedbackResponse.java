/*
 * Adds nothing to BaseResponse; it exists only as a separate response type.
 */
package com.bribetro.azlds.volley.response;

public class FeedbackResponse extends BaseResponse {
}
