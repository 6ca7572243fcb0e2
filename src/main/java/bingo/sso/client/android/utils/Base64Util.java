/*
 * Reversibly encodes strings. Each byte is bit-inverted by re and the result is Base64-encoded
 * without line breaks; decoding undoes the same two steps in reverse order. estswc and dstswc add
 * or strip the _cs prefix around that encoding.
 */
package bingo.sso.client.android.utils;

import android.util.Base64;

/**
 * 基于Base64的编解码工具
 *
 */
public class Base64Util {

	public static final String _cs = "_bin_go_:";

	public static String estswc(String s) {
		if (s == null) {
			return null;
		}
		// The prefix lets dstswc recognise values produced here and pass any other string through
		// untouched.
		return _cs + Base64Util.ests(s);
	}

	public static String ests(String s) {
		if (s == null) {
			return null;
		}
		// getBytes and new String both use the platform default charset, so encoding and decoding
		// must run under the same default.
		byte[] b = Base64Util.en(s.getBytes());
		return new String(b);
	}

	public static byte[] en(String s) {
		if (s == null) {
			return null;
		}
		return en(s.getBytes());
	}

	public static byte[] en(byte[] byteArr) {
		if (byteArr != null) {
			try {
				byteArr = re(byteArr);
				return Base64.encode(byteArr,Base64.NO_WRAP);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String dstswc(String s) {
		if (s == null) {
			return null;
		}
		if (s.startsWith(_cs)) {
			s = s.substring(_cs.length());
			return dests(s);
		} else {
			// A string without the prefix is returned unchanged, not decoded.
			return s;
		}
	}

	public static String dests(String s) {
		if (s == null) {
			return null;
		}
		byte[] b = de(s.getBytes());
		return new String(b);
	}

	public static byte[] de(String s) {
		if (s == null) {
			return null;
		}
		return de(s.getBytes());
	}

	public static byte[] de(byte[] byteArr) {
		try {
			// Input that is not valid Base64 makes decode throw; the exception is printed and null
			// is returned.
			byteArr = Base64.decode(byteArr,Base64.NO_WRAP);
			return re(byteArr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected static byte[] re(byte[] byteArr) {
		if (byteArr == null) {
			return null;
		}
		byte[] results = new byte[byteArr.length];
		int length = byteArr.length;
		for (int i = 0; i < length; i++) {
			// Example: byte 0x41 becomes 0xBE. Applying re twice restores the input, which is why
			// en and de both call it.
			results[i] = (byte) ~byteArr[i];
		}
		return results;
	}
}
