/*
 * Appends to an id a hex MD5 over tag, id and SIGN_KEY, so the receiver can recompute it from the
 * same three parts.
 */
package com.norvetro.zizisteward.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the ids sent to the server, so that it can tell them from forged ones.
 */
public class EncryptUtils {

	private static final String SIGN_KEY = "zizi-steward-sign";

	/** The id followed by "_" and the MD5 of tag, id and the shared key, in hex. */
	public static String addSign(long id, String tag) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((tag + id + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
			// BigInteger drops leading zeros, so %032x pads back to 32 digits. Id 7 gives "7_"
			// followed by 32 hex characters.
			return id + "_" + String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
