package com.bribetro.azlds.volley.response;

/**
 * Description: 获取学生资助
 */
public class EducationGrantResponse extends BaseResponse {
}
