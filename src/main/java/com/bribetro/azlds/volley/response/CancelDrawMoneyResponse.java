/*
 * Declares no members of its own, so it carries only what BaseResponse holds.
 */
package com.bribetro.azlds.volley.response;

public class CancelDrawMoneyResponse extends BaseResponse {
}
