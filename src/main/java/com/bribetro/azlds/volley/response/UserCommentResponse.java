/*
 * Holds the list of UserCommentInfo entries from a user-comment reply; the setter keeps the passed
 * list reference without copying it.
 */
package com.bribetro.azlds.volley.response;

import com.bribetro.azlds.volley.entity.UserCommentInfo;

import java.util.List;

/**
 *  用户评论list response
 */
public class UserCommentResponse extends BaseResponse {
	private List<UserCommentInfo> userComments ;

	public List<UserCommentInfo> getUserComments() {
		return userComments;
	}

	public void setUserComments(List<UserCommentInfo> userComments) {
		this.userComments = userComments;
	}
	
}
