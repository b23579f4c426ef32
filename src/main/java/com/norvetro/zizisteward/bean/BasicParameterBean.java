/*
 * Keeps only msg from a reply; Gson drops any other keys when it parses.
 */
package com.norvetro.zizisteward.bean;

/**
 * The server's plain answer: its message.
 */
public class BasicParameterBean {

	private String msg;

	public String getMsg() {
		return msg;
	}
}
