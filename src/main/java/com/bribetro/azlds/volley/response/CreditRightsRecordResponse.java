/*
 * Reuses ProductJecordResponse as-is under a separate type name, adding no members.
 */
package com.bribetro.azlds.volley.response;

public class CreditRightsRecordResponse extends ProductJecordResponse {

}
