/*
 * Carries only a message, which the default onFailure puts in its toast.
 */
package com.norvetro.zizisteward.http;

/**
 * Why a request failed: no answer from the server, or an answer other than HTTP 200.
 */
public class MyError extends Exception {

	public MyError(String message) {
		super(message);
	}
}
