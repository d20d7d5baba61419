/*
 * Sends blocking form POSTs and multipart file uploads to one server and turns each reply into a
 * two-element array. Every request goes through open, which sets timeouts and attaches cookies
 * from the shared CookieManager, and then through read, which stores the reply's cookies, reads
 * the body and disconnects. Because of this, a session set by one reply is sent with the next
 * request. The upload helpers build a policy and signature first and then call upload. The
 * connectivity checks only ask ConnectivityManager for the active network.
 */
package cn.galvetor.teacher.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.galvetor.teacher.R;
import cn.galvetor.teacher.upyun.UpYunException;
import cn.galvetor.teacher.upyun.UpYunExceptionChange;
import cn.galvetor.teacher.upyun.UpYunUtils;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * Blocking HTTP to the app's server; call it off the UI thread (except the network checks).
 * Results are always two strings: [code, body] when code is "1001", else [code, message].
 */
public class NetUtils {

	/** Server address, ends with "/"; the system property "teacher.server" overrides it (read per request). */
	private static String server() {
		// Because the property is read on every call, setting it takes effect from the next
		// request on.
		return System.getProperty("teacher.server", "http://v2.school-app.example/");
	}

	/**
	 * The server's "code" value for success; on success the whole reply text is returned as the
	 * body.
	 */
	private static final String SUCCESS = "1001";
	/**
	 * Code used for local failures: no network, a bad reply, or a failed argument check.
	 */
	private static final String FAIL = "-1";

	/** One cookie store for all requests: it carries the login session. */
	private static final CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

	public static boolean checkNetwork(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/** 0 = none, 1 = Wi-Fi, 2 = mobile. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		// A missing ConnectivityManager is treated as no network.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * Form POST to the server path given by urlResId; null values are skipped, params may be null.
	 */
	public static String[] postRequest(Context context, int urlResId, Map<String, String> params) {
		try {
			// Builds an urlencoded body, e.g. {a:"x y", b:null} gives "a=x+y", because pairs with
			// a null key or value are skipped and spaces become "+".
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getKey() == null || entry.getValue() == null) {
						continue;
					}
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
			byte[] body = form.toString().getBytes("UTF-8");
			HttpURLConnection conn = open(server() + context.getString(urlResId));
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The fixed length equals the encoded byte count, so the body is sent without
			// chunking.
			conn.setFixedLengthStreamingMode(body.length);
			try {
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				// The connection is closed before the error goes up to the outer catch, which
				// reports a network error.
				conn.disconnect();
				throw e;
			}
			String reply = read(conn);
			try {
				JSONObject obj = new JSONObject(reply);
				String code = obj.optString("code");
				if (SUCCESS.equals(code)) {
					return new String[] { code, reply };
				}
				String msg = obj.optString("msg");
				// If the server gives no message, the generic server error text is used instead.
				return new String[] { code, StringUtils.isEmpty(msg) ? context.getString(R.string.network_server_error) : msg };
			} catch (Exception e) {
				// A reply that is not JSON, including the empty string from read, becomes a parse
				// error.
				return new String[] { FAIL, context.getString(R.string.parse_data_error) };
			}
		} catch (IOException e) {
			if (LogUtils.DEBUG) {
				LogUtils.d("NetUtils", "postRequest failed: " + e);
			}
			return new String[] { FAIL, context.getString(R.string.network_error) };
		}
	}

	/**
	 * UpYun form upload (policy, signature, file) to the bucket. On success [1] is the absolute
	 * URL of the stored file. listener (may be null) gets the bytes sent so far.
	 */
	@SuppressWarnings("deprecation")
	public static String[] upload(Context context, String policy, String signature, String bucket, String localPath,
			CustomMultiPartEntity.ProgressListener listener) {
		// The arguments are checked in order, and the first failure is returned without any
		// network call.
		if (StringUtils.isEmpty(policy)) {
			return new String[] { FAIL, context.getString(R.string.upyun_policy_null) };
		}
		if (StringUtils.isEmpty(signature)) {
			return new String[] { FAIL, context.getString(R.string.upyun_signature_null) };
		}
		if (StringUtils.isEmpty(bucket)) {
			return new String[] { FAIL, context.getString(R.string.upyun_bucket_null) };
		}
		File file = StringUtils.isEmpty(localPath) ? null : new File(localPath);
		if (file == null || !file.isFile()) {
			return new String[] { FAIL, context.getString(R.string.upyun_file_not_exist) };
		}
		try {
			Charset utf8 = Charset.forName("UTF-8");
			CustomMultiPartEntity entity = new CustomMultiPartEntity(listener);
			entity.addPart("policy", new StringBody(policy, utf8));
			entity.addPart("signature", new StringBody(signature, utf8));
			entity.addPart("file", new FileBody(file));
			// The upload target is server() + "upyun/" + bucket, so the request carries the same
			// cookies as other requests.
			HttpURLConnection conn = open(server() + "upyun/" + bucket);
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			// The content length comes from the entity, whose parts are two strings and the file.
			conn.setFixedLengthStreamingMode(entity.getContentLength());
			try {
				OutputStream out = conn.getOutputStream();
				try {
					entity.writeTo(out);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				conn.disconnect();
				throw e;
			}
			String reply = read(conn);
			try {
				JSONObject obj = new JSONObject(reply);
				// If the reply has no "code", the HTTP status is used instead.
				int code = obj.optInt("code", conn.getResponseCode());
				String url = obj.optString("url");
				if (code == 200 && !StringUtils.isEmpty(url)) {
					// A leading "/" is dropped because server() already ends with one, e.g. url
					// "/img/a.jpg" becomes server() + "img/a.jpg".
					return new String[] { SUCCESS, server() + (url.startsWith("/") ? url.substring(1) : url) };
				}
				// On failure the code is returned as text, together with the message that
				// UpYunExceptionChange derives from the reply.
				return new String[] { String.valueOf(code), UpYunExceptionChange.parseException(reply) };
			} catch (Exception e) {
				return new String[] { FAIL, context.getString(R.string.parse_data_error) };
			}
		} catch (IOException e) {
			if (LogUtils.DEBUG) {
				LogUtils.d("NetUtils", "upload failed: " + e);
			}
			return new String[] { FAIL, context.getString(R.string.network_error) };
		}
	}

	/**
	 * Uploads an image to the image bucket; compress first scales it down into a temporary copy.
	 */
	public static String[] uploadImage(Context context, String localPath, boolean compress) {
		String path = localPath;
		if (compress && !StringUtils.isEmpty(localPath)) {
			// The timestamp keeps the names of temporary copies apart from each other.
			String tmp = SDcardUtils.getCachePath(context, "/cacheImg") + File.separator + "upload_"
					+ System.currentTimeMillis() + ".jpg";
			// The scaled copy is uploaded only if ZoomAndSave reports success; otherwise the
			// original file is sent.
			if (ImageUtil.ZoomAndSave(tmp, localPath, 768, 350 * 1024, 0)) {
				path = tmp;
			}
		}
		String[] result = uploadWithPolicy(context, StringUtils.makeToSAVE_KEY_IMG(), "YOUR_UPYUN_BUCKET_IMG",
				"YOUR_UPYUN_API_KEY_IMG", path, null);
		// This is a reference comparison: it is true only when path was replaced by the temporary
		// copy, which is deleted whatever the upload result.
		if (path != localPath) {
			new File(path).delete();
		}
		return result;
	}

	public static String[] uploadVideo(Context context, String localPath, CustomMultiPartEntity.ProgressListener listener) {
		return uploadWithPolicy(context, StringUtils.makeToSAVE_KEY_VIDEO(), "YOUR_UPYUN_BUCKET_FILE",
				"YOUR_UPYUN_API_KEY_FILE", localPath, listener);
	}

	public static String[] uploadVoice(Context context, String localPath) {
		return uploadWithPolicy(context, StringUtils.makeToSAVE_KEY_VOICE(), "YOUR_UPYUN_BUCKET_FILE",
				"YOUR_UPYUN_API_KEY_FILE", localPath, null);
	}

	/** Builds the policy and signature as FamilyActivitiesFragment does, then uploads. */
	private static String[] uploadWithPolicy(Context context, String saveKey, String bucket, String apiKey,
			String localPath, CustomMultiPartEntity.ProgressListener listener) {
		String policy;
		try {
			// The policy is built from the save key, the current time in seconds plus 5000000, and
			// the bucket; a failure returns FAIL with the exception's message.
			policy = UpYunUtils.makePolicy(saveKey, System.currentTimeMillis() / 1000 + 5000000, bucket);
		} catch (UpYunException e) {
			return new String[] { FAIL, e.getMessage() };
		}
		// The signature covers the policy text joined to the API key with "&".
		String signature = UpYunUtils.signature(policy + "&" + apiKey);
		return upload(context, policy, signature, bucket, localPath, listener);
	}

	/** POST connection with the shared cookies attached. */
	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// The connection times out after 15 seconds and the read after 60 seconds; a timeout
		// surfaces as IOException, and the callers report it as a network error.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(60000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		try {
			URI uri = conn.getURL().toURI();
			// Cookies stored for this URI are joined with "; " into the request headers.
			for (Map.Entry<String, List<String>> header : cookieManager.get(uri, conn.getRequestProperties()).entrySet()) {
				if (!header.getValue().isEmpty()) {
					conn.setRequestProperty(header.getKey(), TextUtils.join("; ", header.getValue()));
				}
			}
		} catch (Exception e) {
			// URI and cookie errors are wrapped so that callers handle them like any network
			// failure.
			throw new IOException(e);
		}
		return conn;
	}

	/** Reads the reply (also of error statuses) and stores its cookies. */
	private static String read(HttpURLConnection conn) throws IOException {
		try {
			// getResponseCode sends the request and waits for the status line.
			int status = conn.getResponseCode();
			try {
				// Cookies are stored before the body is read, so a session cookie is kept even
				// from an error reply.
				cookieManager.put(conn.getURL().toURI(), conn.getHeaderFields());
			} catch (Exception e) {
				throw new IOException(e);
			}
			// Statuses of 400 and above keep their body in the error stream, so their JSON message
			// can still be read.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				// No stream gives "", which the callers then fail to parse.
				return "";
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// The connection is disconnected on every path, including exceptions, so each
			// connection serves exactly one request.
			conn.disconnect();
		}
	}
}
