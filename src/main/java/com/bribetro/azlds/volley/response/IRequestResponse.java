/*
 * Declares no methods; it serves purely as a marker type that classes can implement.
 */
package com.bribetro.azlds.volley.response;

public interface IRequestResponse {
}
