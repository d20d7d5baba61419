/*
 * Translates the JSON error body from an UpYun form upload into a Chinese description. The body's
 * "message" field is matched against fixed English texts, and the matching Chinese text is
 * returned. Empty input gets its own message. If parsing fails or the "message" key is missing, a
 * generic parse-error text is returned. A message that is parsed but not recognised yields an
 * empty string, not the raw text.
 */
package cn.galvetor.teacher.upyun;

import cn.galvetor.teacher.utils.StringUtils;

import org.json.JSONObject;

public class UpYunExceptionChange {
	/*
	 * 对上传又拍云抛出的异常进行解析，便于解决具体问题
	 */
	
	public static String parseException(String exceptionJson) {
		// Stays empty when no branch below matches, so callers receive "" for unrecognised server
		// messages.
		String returnStr = "";
		// When StringUtils.isEmpty reports the input empty, JSON parsing is skipped and a fixed
		// notice is returned.
		if (StringUtils.isEmpty(exceptionJson)) {
			returnStr = "错误信息为空~";
			return returnStr;
		}
		
		try {
			JSONObject obj = new JSONObject(exceptionJson);
			// org.json's getString throws when the key is absent, so a body without "message" goes
			// to the catch block rather than returning "".
			String message = obj.getString("message");
			// Matches are exact and case-sensitive: "ok" or a message with trailing spaces falls
			// through every branch and returns "".
			if (message.equals("OK")) {
				returnStr = "文件上传成功";
			} else if (message.equals("Is not a multipart request")) {
				returnStr = "请求方式错误：非表单形式";
			} else if (message.equals("Form parameter invalid")) {
				returnStr = "请求参数不合法";
			} else if (message.equals("Not accept, Miss policy")) {
				returnStr = "缺少 policy 参数 ";
			} else if (message.equals("Not accept, Miss signature")) {
				returnStr = "缺少 signature 参数 ";
			} else if (message.equals("Not accept, No file data")) {
				returnStr = "该文件不存在，请检查后重新上传";
			} else if (message.equals("Not accept, Bucket is null")) {
				returnStr = "空间名参数为空";
			} else if (message.equals("Not accept, Save-key is null")) {
				returnStr = "保存路径参数为空";
			} else if (message.equals("Not accept, Expiration is null")) {
				returnStr = "授权过期参数为空";
			} else if (message.equals("Not accept, Ext-param too long")) {
				returnStr = "额外参数内容长度过长";
			} else if (message.equals("Not accept, POST URI error")) {
				returnStr = "表单提交的 URI 错误";
			} else if (message.equals("Authorize has expired")) {
				returnStr = "上传授权已过期(请检查服务器时间或设置的过期时间是否正确)";
			} else if (message.equals("Not accept, Signature error")) {
				returnStr = "签名错误，可能是表单签名密匙不正确";
			} else if (message.equals("Not accept, Form API disabled")) {
				returnStr = "表单 API 功能未启用";
			} else if (message.equals("Not accept, Content-md5 error")) {
				returnStr = "上传文件内容的 md5 校验值错误";
			} else if (message.equals("Content-Secret only accept [a-zA-Z0-9]")) {
				returnStr = "原图保护密钥使用了不允许的字符";
			} else if (message.equals("Not accept, File size too small")) {
				returnStr = "上传文件过小";
			} else if (message.equals("Not accept, File size too large")) {
				returnStr = "上传文件过大";
			} else if (message.equals("Not accept, File type Error")) {
				returnStr = "上传文件类型不允许，请参考 allow-file-type 参数 ";
			} else if (message.equals("Not accept, Not an image file")) {
				returnStr = "上传的不是图片文件，请参考 image-width-range 参数 ";
			} else if (message.equals("Not accept, Image width too small")) {
				returnStr = "上传的图片宽度过小";
			} else if (message.equals("Not accept, Image width too large")) {
				returnStr = "上传的图片宽度过大";
			} else if (message.equals("Not accept, Image height too small")) {
				returnStr = "上传的图片高度过小";
			} else if (message.equals("Not accept, Image height too large")) {
				returnStr = "上传的图片高度过大";
			} else if (message.equals("Image Rotate Invalid Parameters")) {
				returnStr = "图片旋转参数错误";
			} else if (message.equals("Image Crop Invalid Parameters")) {
				returnStr = "图片裁剪参数错误";
			} else if (message.equals("Bucket blocked")) {
				returnStr = "空间已被禁用";
			} else if (message.equals("Bucket does not exist")) {
				returnStr = "空间不存在";
			} else if (message.equals("Bucket removed")) {
				returnStr = "空间已被删除";
			} else if (message.equals("System Error, please try again")) {
				returnStr = "系统错误，请重试";
			} 
		} catch (Exception e) {
			// Any exception, whether from malformed JSON or a missing key, prints a stack trace
			// and becomes one generic Chinese message, so the cause is not visible to callers.
			e.printStackTrace();
			returnStr = "解析错误信息出错";
		}
		
		return returnStr;
	}
}
