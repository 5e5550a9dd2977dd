/*
 * Builds the signed ad-server request URL, reads ad display settings from the "chsettings" map
 * that PlistParser returns, and turns ad events into AdManager notifications or tracker requests.
 * buildSignedUrl runs the request path: initUrls fills the URL templates, buildParams collects
 * device and session values keyed by escaped placeholder patterns, replaceParams substitutes them,
 * and signUrl fills the last placeholder with an MD5 hex digest. The device id is static state
 * that initDeviceId must set before buildParams reads it, or the request carries "noinit". Each
 * settings getter falls back to a fixed default when the map or its key is absent.
 */
package com.ads.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/*
 * Static helpers for building ad server requests, reading the ad settings
 * and dispatching ad events.
 */
final class AdHelper {

	static String adServerUrl = null;
	static String adFetchUrl	= null;
	/**
	 * Once true, initDeviceId returns at once, so the settings lookup runs only once per process.
	 */
	static boolean deviceIdReady = false;
	static String deviceId = "noinit";

	static final Boolean alwaysTrue = Boolean.valueOf(true);

	/**
	 * Synchronized so that two first callers cannot both query and write deviceId. A null
	 * ANDROID_ID is replaced by a fixed marker, so replaceParams never gets a null replacement for
	 * the "di" parameter.
	 */
	static synchronized void initDeviceId(Context context)
	{
		if (deviceIdReady)
			return;

		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (deviceId == null)
			deviceId = "NO_ID_FROM_ANDROID";

		deviceIdReady = true;
	}

	public static void initUrls() {

		// Each bracketed token is a placeholder that replaceParams swaps for the value buildParams
		// stores under the matching escaped pattern. [vdo_sign] has no entry there and is left for
		// signUrl.
		adServerUrl = new String(
				"http://serve.adnetwork.example/adserver/appResolver.php?ver=[vdo_ver]&di=[vdo_di]&ak=[vdo_ak]&nt=[vdo_nt]&dt=[vdo_dt]&al=0.0&lo=0.0&lt=0.0&st=[vdo_st]&du=[vdo_du]&rf=1&os=[vdo_os]&t=[vdo_sign]"
				);
		adFetchUrl	= new String(
				"http://serve.adnetwork.example/adserver/html5/adFetch/?output=xhtml"
				);
	}

	/**
	 * Signing must come after substitution because the digest covers the filled-in query text.
	 */
	static String buildSignedUrl(String apikey, Context context) {
		initUrls();

		Map map = buildParams(apikey, context);

		String out = replaceParams(adServerUrl, map);

		return signUrl(out);
	}

	// Replaces [vdo_sign] with the MD5 of the query part (up to "&t=") plus a salt.
	static String signUrl(String signString) {
		// With no '?', indexOf gives -1 and start becomes 0, so start is never negative and the
		// span would then begin at the start of the string.
		int start = signString.indexOf('?') + 1;
		int end = signString.indexOf("&t=");
		String sign = "";
		// The signed span runs from just after '?' to just before "&t=". For
		// "...?ver=2_8_A&di=x&t=[vdo_sign]" it is "ver=2_8_A&di=x", and the salt is appended to
		// it.
		if (start >= 0 && start < signString.length() && end > start && end < signString.length()) {
			String dig = signString.substring(start,end);
			dig += "<SIGNING_SALT>";
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				byte[] ba = md.digest(dig.getBytes());
				// MD5 yields 16 bytes, so the sign is 32 lowercase hex characters.
				sign = toHex(ba);
				AdLog.logError("AdSdk:signTrk", "md5:" + sign + ". str:" + signString);
			} catch (Exception e) {
				AdLog.warn("AdSdk", "Exception while creating digest");
			}
		} else {
			// When the span check fails or hashing throws, sign stays empty and [vdo_sign] is
			// removed rather than left in the URL.
			sign = "";
		}
		return signString.replaceFirst("\\[vdo_sign\\]", sign);

	}

	static Map buildParams(String apikey, Context context){
		Map map = new HashMap();
		
		String netType = "unknown";

		// Wi-Fi is checked first, so it wins when both networks are available. getNetworkInfo
		// returns null for a type the device lacks; that exception, like a missing permission, is
		// caught and leaves netType "unknown".
		try {
			ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (wifi.isAvailable()) {
				netType = "wifi";
			} else if (mobile.isAvailable()) {
				netType = "carrier";
			} else {
				netType = "unknown";
			}
		} catch (Exception e) {
			AdLog.debug("ADSDK", "No permission to access network state");
		}
		AdLog.debug("ADSDK", Build.VERSION.RELEASE);
		AdLog.debug("ADSDK", "network type = " + netType);
		AdLog.debug("ADSDK", "StartTime = " + AdManager.getProcessStartTime(context));					
		// The duration is the current time in whole seconds minus the AdManager start time.
		// getProcessStartTime is read again for each use rather than cached.
		AdLog.debug("ADSDK", "Duration " + ((System.currentTimeMillis() / 1000) - AdManager.getProcessStartTime(context)));
		
		// Keys are regular expressions with escaped brackets because replaceParams passes them to
		// String.replaceAll, where bare brackets would form a character class.
		map.put("\\[vdo_ver\\]", "2_8_A");

		try {

			// The model name gets an "A_" prefix and is URL-encoded. UTF-8 is always supported, so
			// in practice the empty catch never leaves [vdo_dt] unreplaced.
			map.put("\\[vdo_dt\\]", URLEncoder.encode("A_" + android.os.Build.MODEL,"UTF-8"));

		} catch (UnsupportedEncodingException ex) {
		}
		// Reads the static deviceId as it stands, so initDeviceId must run first.
		map.put("\\[vdo_di\\]", deviceId);
		map.put("\\[vdo_nt\\]", netType);
		map.put("\\[vdo_st\\]", AdManager.getProcessStartTime(context)+"");
		map.put("\\[vdo_du\\]", ((System.currentTimeMillis() / 1000) - AdManager.getProcessStartTime(context))+"");	
		map.put("\\[vdo_os\\]", Build.VERSION.RELEASE);
		map.put("\\[vdo_ak\\]",	apikey);
		return map;

	}

	/**
	 * Applies every map entry as a regex replaceAll over the whole string. HashMap order does not
	 * matter because the placeholders do not overlap.
	 */
	static String replaceParams(String source, Map map) {
		Set set = map.keySet();
		Iterator it = set.iterator();
		String result = source;
		while (it.hasNext()) {
			String str = (String)it.next();
			String rep = (String)map.get(str);

			result = result.replaceAll(str, rep);

		}
		AdLog.logError("AdSdk", source + " converted to " + result);
		return result;
	}

	/**
	 * Masking with 0xff maps the signed byte to 0..255, and values below 16 get a leading zero so
	 * every byte takes two characters. For example, byte -1 gives "ff" and 10 gives "0a".
	 */
	static String toHex(byte[] buf) {
		StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < buf.length; ++i) {
			if((buf[i] & 0xff) < 0x10)
				strbuf.append("0");
			strbuf.append(Integer.toHexString(buf[i] & 0xff));
		}
		return strbuf.toString();
	}


	static String getAdTitle() {
		String title = "Advertisement";

		HashMap configuration;
		configuration =  PlistParser.getMap("chsettings");
		if( configuration != null) {
			String titleStr = (String) configuration.get("vdoTitle");
			if (titleStr != null)
				title = titleStr;
		}
		return title;
	}

	/**
	 * Returns the top of the window's visible display frame, which is the height the status bar
	 * occupies.
	 */
	static int getStatusBarHeight(Activity obj){

		DisplayMetrics screenMetrics = new DisplayMetrics();
		WindowManager wm= (WindowManager) obj.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(screenMetrics);

		Rect rectangle= new Rect();
		Window window= obj.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		int statusBarHeight= rectangle.top;
		int contentViewTop= 
			window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		int titleBarHeight= contentViewTop - statusBarHeight;
		return statusBarHeight;
	}
	/**
	 * Returns 0 when the settings map is missing, the "vdoskLoc" entry is missing or empty, or its
	 * value does not parse; a parse failure is also logged.
	 */
	static int getBtnLocation()
	{
		int btnLoc = 0;

		HashMap configuration;
		configuration =  PlistParser.getMap("chsettings");
		if( configuration != null) {
			try{
				String btnLocStr = (String) configuration.get("vdoskLoc");
				if (btnLocStr != null && btnLocStr.length() != 0)
					btnLoc= Integer.parseInt(btnLocStr);
			} catch (Exception e) {
				AdLog.warn("AdSdk", "Exception while parsing Integer in returnBtnLoc");
			}
		}
		return btnLoc;
	}

	static int getSkipBarLocation()
	{
		int btnLoc = 0;

		HashMap configuration;
		configuration =  PlistParser.getMap("chsettings");
		if( configuration != null) {
			try{
				String btnLocStr = (String) configuration.get("vdoBarLoc");
				if (btnLocStr != null && btnLocStr.length() != 0)
					btnLoc = Integer.parseInt(btnLocStr);

			} catch (Exception e) {
				AdLog.warn("AdSdk", "Exception while parsing Integer in returnSkBarLoc");
			}
		}
		return btnLoc;
	}
	/**
	 * Unlike the location getters, this one defaults to 1 rather than 0.
	 */
	static int getAnimationId()
	{
		int animId = 1;

		HashMap configuration;
		configuration =  PlistParser.getMap("chsettings");
		if( configuration != null) {
			try {
				String animIdStr = (String) configuration.get("vdoAnim");
				if (animIdStr != null && animIdStr.length() != 0)
					animId= Integer.parseInt(animIdStr);
			} catch (Exception e) {
				AdLog.warn("AdSdk", "Exception while parsing Integer in returnAnimationID");
			}
		}
		return animId;
	}

	/**
	 * Defaults to 0.65 when the "alpha" entry is missing, empty or not a number.
	 */
	static double getAlpha()
	{
		double alpha = 0.65;

		HashMap configuration;
		configuration =  PlistParser.getMap("chsettings");
		if( configuration != null) {
			try {
				String alphaStr = (String) configuration.get("alpha");
				if (alphaStr != null && alphaStr.length() != 0)
					alpha = Double.parseDouble(alphaStr);
			} catch (Exception e) {
				AdLog.warn("AdSdk", "Exception while parsing Double in returnAlpha");
			}
		}
		return alpha;
	}

	/**
	 * The "skipas" value must already be an Integer. A missing key fails on unboxing and a String
	 * fails the cast; both exceptions fall through to the default of 2, as does any negative
	 * value. 0 is returned as is.
	 */
	static int getSkipAfter()
	{
		HashMap configuration;
		Integer skipAfter = 0;
		configuration =  PlistParser.getMap("chsettings");
		if( configuration != null) {
			try {
				skipAfter = (Integer) configuration.get("skipas");
				if (skipAfter < 0)
					skipAfter = 2;
				return skipAfter;
			} catch (Exception e) {
				AdLog.warn("AdSdk", "Exception while parsing Integer in showCloseButtonAfter");

			}
		}
		return 2; 
	}
	/**
	 * Accepts any value type through toString, so an Integer 5 becomes 5.0. parseDouble sits
	 * outside any try, so a non-numeric string throws NumberFormatException to the caller.
	 */
	static double getAdTimeout()
	{
		double adTimeOut = 3.0;
		
		HashMap configuration;
		configuration =  PlistParser.getMap("chsettings");
		if( configuration != null) {
			String adtoStr = null;
			Object obj= configuration.get("vdoAdTO");
			if(obj!=null)
			 adtoStr = obj.toString();
			if (adtoStr != null && adtoStr.length() != 0)
				adTimeOut = Double.parseDouble(adtoStr);
		}
		return adTimeOut;
	}
	
	/**
	 * The first non-silent call finds no "kTempLinearAds" entry, stores "true" and returns false.
	 * Every later call returns true and, unless silent, sends the "apl" tracker. Silent calls only
	 * read.
	 */
	static boolean hasLinearAds(boolean silent)
	{
		boolean status = true;
		String linearAds = PlistParser.getString("kTempLinearAds");
		if (linearAds == null) {
			if (!silent)
				PlistParser.putString("kTempLinearAds" , "true");
			status = false;
		} else {
			if (!silent)
				sendTracker("na", MeasureType.apl);
			status = true;
		}
		return status;
	}
	
	/**
	 * Any type other than the two video names, including "na", selects the banner tracker table.
	 */
	static void sendTracker(String adType, MeasureType measure) {
		String adTrackerType;
		if (adType.equalsIgnoreCase("preappvideo"))
			adTrackerType = "preapptracker";
		else if (adType.equalsIgnoreCase("inappvideo"))
			adTrackerType = "inapptracker";
		else 
			adTrackerType = "bannertracker";
		AdLog.debug(AdHelper.class, "Sending tracker for adtype :" + adTrackerType);
		
		EnumMap adtrackers = (EnumMap)PlistParser.lookup(adTrackerType);
		if (adtrackers != null) {
			String trackerUrl = (String) adtrackers.get(measure);
			if (trackerUrl != null) {
				// Duration tokens are filled with -1 before the URL is signed and handed to a
				// UrlFollowTask.
				String trackerPathWithDuration = TrackerUtils.replaceTokens(trackerUrl, TrackerUtils.buildDurationParams(-1));
				AdLog.debug(AdHelper.class, "Calling tracker :" + trackerPathWithDuration);
				String signedTrackerUrl = TrackerUtils.signUrl(trackerPathWithDuration);
				UrlFollowTask task = new UrlFollowTask();
				task.execute(new String[]{ signedTrackerUrl });
			}
		}
	}
	
	/**
	 * A non-null ad overrides adId with its own type; with a null ad, the type comes from adId and
	 * the ad from AdManager.currentAd. For interstitials, the dismiss notice and the clearing of
	 * currentAd come before the played or no-ad notice. Banners ignore issucess and only report
	 * the tap ending.
	 */
	static void handleEvent(Ad ad, int adId, boolean issucess, boolean closing) {
		if (ad != null)
			adId = ad.getAdType();
		else
			ad = AdManager.currentAd;
		if (adId == AdController.AD_TYPE_INAPP) {
			if (closing) {
				AdManager.notifyInterstitialDidDismiss(ad);
				AdManager.currentAd = null;
			}
			if (!issucess) { 
				AdManager.notifyNoInApp(ad);
			} else {
				AdManager.notifyInAppPlayed(ad);
			}
		} else if (adId == AdController.AD_TYPE_PREAPP) {
			if (closing) {
				AdManager.notifyInterstitialDidDismiss(ad);
				AdManager.currentAd = null;				
			}
			if (!issucess) {
				AdManager.notifyNoPreApp(ad);
			} else {
				AdManager.notifyPreAppPlayed(ad);
			}
		} else if (adId == AdController.AD_TYPE_BANNER) {
			if (closing) {
				AdManager.notifyBannerTapEnded(AdManager.currentBanner);
				AdManager.currentBanner = null;
			}
		}
	}
}
