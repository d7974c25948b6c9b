/*
 * Plain holder with public fields; its strings start empty and fType starts at zero.
 */
package com.bribetro.azlds.volley.entity;

public class XSDIMageInfo {
    public String actionName = "";
    public String bId = "";
    public int fType = 0;
    public String userId = "";

    public XSDIMageInfo() {
    }
}
