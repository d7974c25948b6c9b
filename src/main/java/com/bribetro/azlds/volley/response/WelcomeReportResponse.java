/*
 * Carries one String, the welcome report image address, which stays null until its setter runs.
 */
package com.bribetro.azlds.volley.response;

/**
 *  欢迎报告图片地址获取response
 */
public class WelcomeReportResponse extends BaseResponse {
	private String welcomeImage;

	public String getWelcomeImage() {
		return welcomeImage;
	}

	public void setWelcomeImage(String welcomeImage) {
		this.welcomeImage = welcomeImage;
	}


	
}
