/*
 * Wraps a BorrowCheck body on top of BaseResponse. BorrowCheck is a non-static inner class, so
 * building one directly needs an enclosing BorrowCheckResponse instance.
 */
package com.bribetro.azlds.volley.response;

//规则求借款
public class BorrowCheckResponse extends BaseResponse {

	private BorrowCheck body;

	public BorrowCheck getBody() {
		return body;
	}

	public void setBody(BorrowCheck body) {
		this.body = body;
	}

	public class BorrowCheck{
		/**
		 * checkResult and identityPhase read 0 when unset, which matches the first listed code of
		 * each, so a missing value looks the same as that code.
		 */
		private int checkResult;//是否满足借款条件 0 不满足 1 满足 2 跳转认证流程
		private String checkMsg;//错误信息
		private int identityPhase;//认证流程 0 初始化 1 基本信息 2 身份信息完善 3 照片上传 4 人脸识别 5 结束跳转认证
		public int getCheckResult() {
			return checkResult;
		}

		public void setCheckResult(int checkResult) {
			this.checkResult = checkResult;
		}

		public String getCheckMsg() {
			return checkMsg;
		}

		public void setCheckMsg(String checkMsg) {
			this.checkMsg = checkMsg;
		}

		public int getIdentityPhase() {
			return identityPhase;
		}

		public void setIdentityPhase(int identityPhase) {
			this.identityPhase = identityPhase;
		}
	}
    
}
