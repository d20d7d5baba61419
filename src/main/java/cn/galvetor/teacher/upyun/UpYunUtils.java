package cn.galvetor.teacher.upyun;

import android.util.Base64;

import cn.galvetor.teacher.utils.MD5Utils;
import cn.galvetor.teacher.utils.StringUtils;

import org.json.JSONObject;

/**
 * UpYun form-upload signing: the policy is the Base64 of a JSON object with
 * "bucket", "expiration" (seconds) and "save-key"; the signature is md5(policy + "&" + apiKey).
 */
public class UpYunUtils {

	public static String makePolicy(String saveKey, long expiration, String bucket) throws UpYunException {
		if (StringUtils.isEmpty(saveKey)) {
			throw new UpYunException("Not accept, Save-key is null");
		}
		if (expiration < 0) {
			throw new UpYunException("Not accept, Expiration is null");
		}
		if (StringUtils.isEmpty(bucket)) {
			throw new UpYunException("Not accept, Bucket is null");
		}
		try {
			JSONObject obj = new JSONObject();
			obj.put("bucket", bucket);
			obj.put("expiration", expiration);
			obj.put("save-key", saveKey);
			return Base64.encodeToString(obj.toString().getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new UpYunException(e.getMessage());
		}
	}

	public static String signature(String source) {
		return MD5Utils.md5(source);
	}
}
