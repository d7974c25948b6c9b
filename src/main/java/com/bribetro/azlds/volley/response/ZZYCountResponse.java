/*
 * Carries a project id, a list of ZZYInfo entries and two counters, used and remaining, for the
 * load-count reply.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.financing.ZZYInfo;

import java.util.List;

/**
 *  账单认证载入次数response
 */
public class ZZYCountResponse extends BaseResponse {

	private String projectId;
	private List<ZZYInfo> zzyInfos;
	/**
	 * usedCount and restCount are stored separately; nothing here keeps them consistent with each
	 * other or checks either for negative values.
	 */
	private int usedCount;
	private int restCount;
	
	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public List<ZZYInfo> getZzyInfos() {
		return zzyInfos;
	}

	public void setZzyInfos(List<ZZYInfo> zzyInfos) {
		this.zzyInfos = zzyInfos;
	}

	public int getUsedCount() {
		return usedCount;
	}

	public void setUsedCount(int usedCount) {
		this.usedCount = usedCount;
	}

	public int getRestCount() {
		return restCount;
	}

	public void setRestCount(int restCount) {
		this.restCount = restCount;
	}

}
