/*
 * Holds the user's id and ID-check flag as Strings; only the flag can change after parsing.
 */
package com.norvetro.zizisteward.bean;

/**
 * The signed-in user.
 */
public class UserInfo {

	private String id;
	private String isIdNumberVerified;

	public String getId() {
		return id;
	}

	public void setIsIdNumberVerified(String isIdNumberVerified) {
		this.isIdNumberVerified = isIdNumberVerified;
	}
}
