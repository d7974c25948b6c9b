/*
 * Adds a list of BranchBankInfo to BaseResponse; branchs has package-private access, so code in
 * this package can reach it without the accessors.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.BranchBankInfo;

import java.util.List;

public class BranchBankListResponse extends BaseResponse{

    List<BranchBankInfo> branchs;

	public List<BranchBankInfo> getBranchs() {
		return branchs;
	}

	public void setBranchs(List<BranchBankInfo> branchs) {
		this.branchs = branchs;
	}

}
