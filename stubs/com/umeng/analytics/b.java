/*
 * Stand-in for a helper of Umeng's analytics library, which is not served: a guid's hex text to
 * its bytes.
 */
package com.umeng.analytics;

public class b {
	public static byte[] a(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}
}
