/*
 * Static helpers for copying text to the clipboard, mapping role ids to localized names, building
 * upload paths and signed media URLs, checking blank, email and phone strings, and parsing numbers
 * or booleans leniently. The signing methods guard their input with isEmpty and look for the same
 * "/audio/", "/image/" and "/video/" prefixes that the save-key builders put at the start of new
 * paths.
 */
package cn.galvetor.teacher.utils;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;

import cn.galvetor.teacher.R;

import java.io.File;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * Matches word characters, optionally joined by -, + or ., then @, a domain and at least one
	 * dot-separated part; isEmail calls matches(), so the entire input must fit.
	 */
	private final static Pattern emailer = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	/**
	 * Accepts exactly 11 digits, or a 7–8 digit number with an optional 3–4 digit prefix and/or a
	 * 1–4 digit extension joined by hyphens; e.g. "13800138000", "010-12345678" and "12345678-123"
	 * all match.
	 */
	private final static Pattern phoner = Pattern
			.compile("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)");

	/**
	 * Null text is ignored; otherwise the text replaces the clipboard contents through the
	 * android.content ClipboardManager.
	 */
	@SuppressLint("NewApi")
	public static void copyToClipboardFromAPI11(Context context, String str) {
		if (str != null) {
			ClipboardManager c = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			c.setText(str);
		}

	}

	/**
	 * Same as the API 11 variant, but casts the service to the deprecated android.text
	 * ClipboardManager.
	 */
	@SuppressWarnings("deprecation")
	public static void copyToClipboardFromAPI8(Context context, String str) {
		if (str != null) {
			android.text.ClipboardManager c = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			c.setText(str);
		}

	}

	/**
	 * Maps role ids 1 to 8 to localized strings; any other id falls through the switch and returns
	 * null, so callers must handle null.
	 */
	public static String getRoleName(Context mContext, int role_id) {

		String retString = null;
		switch (role_id) {
		case 1:
			retString = mContext.getString(R.string.role_hq);
			break;
		case 2:
			retString = mContext.getString(R.string.role_dm);
			break;
		case 3:
			retString = mContext.getString(R.string.role_cd);
			break;
		case 4:
			retString = mContext.getString(R.string.role_ad);
			break;
		case 5:
			retString = mContext.getString(R.string.role_sa);
			break;
		case 6:
			retString = mContext.getString(R.string.role_lt);
			break;
		case 7:
			retString = mContext.getString(R.string.role_at);
			break;
		case 8:
			retString = mContext.getString(R.string.role_ft);
			break;
		}
		return retString;

	}

	/**
	 * Returns the URL with a "?_upt=" token appended, or an empty string when the URL is blank or
	 * has no "/audio/". The token is eight characters of the MD5 of
	 * "UPYUN_TOKEN_SECRET&<expiry>&<path from /audio/ on>", followed by the expiry itself.
	 */
	public static String makeToUpyunKey_audio(String _imgUrl) {
		StringBuilder finalBuilder = new StringBuilder();
		if (!isEmpty(_imgUrl)) {
			int beginPST = _imgUrl.indexOf("/audio/");
			if (beginPST != -1) {
				// Expiry is the current time in whole seconds plus 600; e.g. at 5,000,250 ms this
				// gives 5000 + 600 = 5600.
				long sl_key = (System.currentTimeMillis() / 1000) + 600L;
				StringBuilder sb = new StringBuilder();
				sb.append("UPYUN_TOKEN_SECRET").append("&").append(sl_key).append("&")
						.append(_imgUrl.substring(beginPST));
				// Characters 12 to 19 of the digest string come first, then the expiry digits,
				// e.g. "x/audio/a.amr?_upt=" + 8 chars + "5600".
				finalBuilder.append(_imgUrl).append("?_upt=")
						.append(MD5Utils.md5(sb.toString()).substring(12, 20))
						.append(sl_key);
				sb.setLength(0);
			}
		}
		return finalBuilder.toString();
	}
   /**
    * Same signing as the audio variant, keyed on the first "/image/" in the URL.
    */
   public static String makeToUpyunKey_image(String _imgUrl) {
		
		StringBuilder finalBuilder = new StringBuilder();
		if (!isEmpty(_imgUrl)) {
			int beginPST = _imgUrl.indexOf("/image/");
			if (beginPST != -1) {
				long sl_key = (System.currentTimeMillis() / 1000) + 600L;
				StringBuilder sb = new StringBuilder();
				sb.append("UPYUN_TOKEN_SECRET").append("&").append(sl_key).append("&")
						.append(_imgUrl.substring(beginPST));
				finalBuilder.append(_imgUrl).append("?_upt=")
						.append(MD5Utils.md5(sb.toString()).substring(12, 20))
						.append(sl_key);
				sb.setLength(0);
			}
		}
		return finalBuilder.toString();
	}

	/**
	 * Same signing as the audio variant, keyed on the first "/video/" in the URL.
	 */
	public static String makeToUpyunKey_video(String _imgUrl) {

		StringBuilder finalBuilder = new StringBuilder();
		if (!isEmpty(_imgUrl)) {
			int beginPST = _imgUrl.indexOf("/video/");
			if (beginPST != -1) {
				long sl_key = (System.currentTimeMillis() / 1000) + 600L;
				StringBuilder sb = new StringBuilder();
				sb.append("UPYUN_TOKEN_SECRET").append("&").append(sl_key).append("&")
						.append(_imgUrl.substring(beginPST));
				finalBuilder.append(_imgUrl).append("?_upt=")
						.append(MD5Utils.md5(sb.toString()).substring(12, 20))
						.append(sl_key);
				sb.setLength(0);
			}
		}
		return finalBuilder.toString();
	}

	/**
	 * Like the image variant, but params is appended both to the signed path and to the URL before
	 * the token, so the token covers those parameters; a null params appends the text "null" to
	 * both.
	 */
	public static String makeToUpyunKey_thumb(String _imgUrl, String params) {

		StringBuilder finalBuilder = new StringBuilder();
		if (!isEmpty(_imgUrl)) {
			int beginPST = _imgUrl.indexOf("/image/");
			if (beginPST != -1) {
				long sl_key = (System.currentTimeMillis() / 1000) + 600L;
				StringBuilder sb = new StringBuilder();
				sb.append("UPYUN_TOKEN_SECRET").append("&").append(sl_key).append("&")
						.append(_imgUrl.substring(beginPST)).append(params);
				finalBuilder.append(_imgUrl).append(params).append("?_upt=")
						.append(MD5Utils.md5(sb.toString()).substring(12, 20)).append(sl_key);
				sb.setLength(0);
			}
		}
		return finalBuilder.toString();
	}

	/**
	 * Builds "/audio/<formatted date><separator><epoch seconds><4 random>.amr". The video and
	 * image builders differ only in prefix and extension. The date and the seconds each read the
	 * clock separately.
	 */
	public static String makeToSAVE_KEY_VOICE() {
		StringBuffer sb = new StringBuffer("/audio/");
		sb.append(DateTimeUtil.formatToDateTime(System.currentTimeMillis())).append(File.separator)
				.append((System.currentTimeMillis()) / 1000).append(RandomUtil.rand(4)).append(
						".amr");
		return sb.toString();
	}

	/**
	 * create upyun key for video
	 */
	public static String makeToSAVE_KEY_VIDEO() {
		StringBuffer sb = new StringBuffer("/video/");
		sb.append(DateTimeUtil.formatToDateTime(System.currentTimeMillis())).append(File.separator)
				.append((System.currentTimeMillis()) / 1000).append(RandomUtil.rand(4)).append(
						".mp4");
		return sb.toString();
	}

	/**
	 * create upyun key for image
	 */
	public static String makeToSAVE_KEY_IMG() {
		StringBuffer sb = new StringBuffer("/image/");
		sb.append(DateTimeUtil.formatToDateTime(System.currentTimeMillis())).append(File.separator)
				.append((System.currentTimeMillis()) / 1000).append(RandomUtil.rand(4)).append(
						".jpg");
		return sb.toString();
	}

	// 验证字符串是否是空格等
	public static boolean isEmpty(String input) {
		// Only space, tab, CR and LF count as blank; any other character, including other Unicode
		// whitespace, makes the string non-empty.
		if (input == null || "".equals(input))
			return true;

		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断给定字符串是否为邮箱.
	 * 
	 * @param email
	 *            给定的字符串
	 */
	public static boolean isEmail(String email) {
		// Trimming is used only for the blank check; the regex runs on the untrimmed string, so
		// leading or trailing spaces make it fail.
		return ((email != null) && (email.trim().length() != 0)) ? emailer
				.matcher(email).matches() : false;
	}

	/**
	 * 判断给定字符串是否为电话或者手机号码.
	 * 
	 * @param number
	 *            给定的字符串
	 */
	public static boolean isPhoneNumber(String number) {
		return ((number != null) && (number.trim().length() != 0)) ? phoner
				.matcher(number).matches() : false;
	}

	/**
	 * Any parse failure, including null or out-of-range input, yields defValue; e.g. "12a" or
	 * "99999999999" gives defValue.
	 */
	public static int toInt(String str, int defValue) {
		try {
			return Integer.parseInt(str);
		} catch (Exception e) {
		}
		return defValue;
	}

	/**
	 * Parses the object's toString text, with 0 for null or unparsable values.
	 */
	public static int toInt(Object obj) {
		if (obj == null)
			return 0;
		return toInt(obj.toString(), 0);
	}

	/**
	 * Returns 0 on any parse failure, so a parsed 0 and a failed parse look the same.
	 */
	public static long toLong(String str) {
		long result = 0L;
		try {
			result = Long.parseLong(str);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Boolean.parseBoolean does not throw; it returns true only for "true" in any letter case, and
	 * false for null or anything else.
	 */
	public static boolean toBool(String str) {
		boolean bRet = false;
		try {
			bRet = Boolean.parseBoolean(str);
		} catch (Exception e) {
		}
		return bRet;
	}
	
	

}
