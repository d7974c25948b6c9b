/*
 * A read-only user profile entry exposing only the education code.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

/**
 * 用户基本信息
 */
public class PersonInfo {
    // 学历 3/4/5
    private int education;

    public int getEducation() {
        return education;
    }
}
