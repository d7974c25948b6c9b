package com.bribetro.azlds.volley.response;

/**
 * Description: 提交学历认证
 */
public class EducationGrantResponse extends BaseResponse {
}
