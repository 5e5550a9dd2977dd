/*
 * Shared static helpers and settings for tracker URLs. They build maps from regex-escaped
 * [vdo_...] tokens to values, substitute those values into a template, and fill the [vdo_sign]
 * token with an MD5 hex digest of the query part. They also turn objects and exceptions into
 * strings for AdLog.
 */
package com.ads.display;

import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class TrackerUtils {
	static String skipAsParam = "skipas";
	static String channelIdParam = "channelid";
	static String maxCachedParam = "maxcached";
	/**
	 * Atomic, so these settings can be read and updated from several threads without locking.
	 */
	static AtomicInteger maxCacheSize = new AtomicInteger(5);
	static AtomicInteger currentPage = new AtomicInteger(-1);
	static AtomicInteger timeoutSeconds = new AtomicInteger(30);

	static boolean initialized = false;
	static String deviceId = "noinit";
	static String sdkSecret = "vdo_239vhqeqf";
	static String sdkSecretPrefix = sdkSecret + '_';

	//Returns the simple name of the given object's type
	static String simpleNameOf(final Object obj) {
		String name = "";
		if (obj == null) {
			name = "";
		} else if (obj instanceof String) {
			// A String is used as the name itself, which lets callers pass a literal tag.
			name = (String) obj;
		} else {
			// For a class named a.b.Outer$Inner this yields Outer$Inner; a name without a dot
			// gives index -1, so the check fails and the full name is kept.
			name = obj.getClass().getName();
			final int index = name.lastIndexOf('.');
			if (index + 1 > 0) {
				name = name.substring(index + 1);
			}
		}
		return name;
	}

	// Returns a stacktrace for the given Exception as a String
	static String stackTraceOf(final Exception e) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw); // stack trace as a string
		// Closing flushes the PrintWriter, so the StringWriter holds the full trace.
		pw.close();
		final String stacktrace = sw.toString();
		return stacktrace;
	}

	//Replaces the tokens in the template with actual values 
	static String replaceTokens(String str, Map map) {
		String res = str;
		for (Object o : map.keySet()) {
			final String key = (String) o;
			final String value = (String) map.get(key);
			// Keys are regular expressions and values are replacement strings, so a $ or backslash
			// in a value is interpreted by replaceAll, and a null value throws.
			res = res.replaceAll(key, value);
		}
		AdLog.logError("AdSdk", str + " converted to " + res);
		return res;
	}

	//Creates a map of params with the required keys 
	static Map buildParams(String ci, String ai, TrackerPlatform at, String ak) {
		// Brackets are escaped because replaceTokens uses each key as a regex; e.g. ak abc turns
		// [vdo_ak] into abc.
		final Map patters = new HashMap();
		patters.put("\\[vdo_ver\\]", "2_8_A");
		patters.put("\\[vdo_ak\\]", ak);
		patters.put("\\[vdo_ci\\]", ci);
		patters.put("\\[vdo_ai\\]", ai);
		try {
			String model = "A_" + Build.MODEL;
			String urlEncodedModel;
			// Spaces and symbols in the model name are encoded, e.g. model X 1 becomes A_X+1.
			urlEncodedModel = URLEncoder.encode(model, "UTF-8");
			patters.put("\\[vdo_dt\\]", urlEncodedModel);
		} catch (UnsupportedEncodingException e1) {
		}

		// The device id is read from AdHelper, not from this class's deviceId field.
		patters.put("\\[vdo_di\\]", AdHelper.deviceId);
		patters.put("\\[vdo_at\\]", at.toString());
		return patters;
	}

	//Build event specific translations for templates 
	static Map buildDurationParams(int durationSeconds) {
		String duration;
		// A negative duration becomes na, e.g. 15 gives 15 and -1 gives na.
		if (durationSeconds >= 0) {
			duration = new Integer(durationSeconds).toString();
		} else {
			duration = "na";
		}
		final Map patters = new HashMap();
		patters.put("\\[vdo_du\\]", duration);
		// Timestamp in whole Unix seconds, e.g. 123456 ms gives 123.
		patters.put("\\[vdo_ts\\]", new Long(System.currentTimeMillis() / 1000L).toString());
		return patters;
	}

	//Creates the token for the event
	static void putMeasure(Map patters, MeasureType eventType) {
		// Overwrites the same key each time, so one params map can be reused for each measure type
		// in turn.
		patters.put("\\[vdo_measure\\]", eventType.toString());
	}

	//Builds the digest using the url 
	static String signUrl(final String urlStr) {
		String md5 = "";
		// Only the text between '?' and "&t=" is signed; e.g. h?a=1&b=2&t=5 signs a=1&b=2 plus a
		// fixed suffix.
		final int start = urlStr.indexOf('?') + 1;
		final int end = urlStr.indexOf("&t=");
		// indexOf returns -1 at worst, so start is never below 0; a missing '?' gives start 0, and
		// signing still goes ahead from the string's start if "&t=" follows.
		if (start < 0 || start >= urlStr.length() || end <= start || end >= urlStr.length()) {
			md5 = "";

		} else {
			final String substr = urlStr.substring(start, end) + "test string to check logging";
			try {
				final MessageDigest algo = MessageDigest.getInstance("MD5");
				// getBytes uses the platform default charset.
				final byte[] digest = algo.digest(substr.getBytes());
				md5 = toHex(digest);
				AdLog.logError("AdSdk:signTrk", "substr:" + substr + ". md5:" + md5 + ". str:" + urlStr);
			} catch (Exception e) {
				AdLog.info("AdSdk", "Exception while creating digest");
			}
		}
		// Only the first [vdo_sign] is replaced; when no digest was made, the token is simply
		// removed.
		return urlStr.replaceFirst("\\[vdo_sign\\]", md5);
	}
//Returns the hex form of the given bytes.
	static String toHex(byte[] bytes) {
		final StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; ++i) {
			// Masking with 0xff maps negative bytes to 0..255, and values below 0x10 get a leading
			// zero, so each byte becomes exactly two digits, e.g. 0x0a gives 0a.
			if ((bytes[i] & 0xff) < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(bytes[i] & 0xff));
		}
		return sb.toString();
	}
	

}
