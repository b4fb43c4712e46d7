// Stand-in for the Sina Weibo SDK's HTTP client (com.weibo.sdk.android.net.HttpManager). The Weibo
// servers are never called: the system property "weibo.api.base" (e.g. http://127.0.0.1:8080) names
// the server on this machine that answers in their place. Without it, or without an access token
// (nobody signed in), a call is refused with a WeiboException.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpManager {
	static final String WEIBO_HOST = "https://api.weibo.com";

	public static String openUrl(String url, String method, WeiboParameters params, String file)
			throws WeiboException {
		String token = params.getValue("access_token");
		if (token == null || token.length() == 0)
			throw new WeiboException("not signed in to Weibo");
		String base = System.getProperty("weibo.api.base");
		if (base == null || !url.startsWith(WEIBO_HOST))
			throw new WeiboException("no Weibo server on this machine for " + url);
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.asMap().entrySet()) {
				if (e.getValue() == null)
					continue;
				if (query.length() > 0)
					query.append('&');
				query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			String target = base + url.substring(WEIBO_HOST.length());
			HttpURLConnection http = (HttpURLConnection) new URL(target + "?" + query).openConnection();
			if (!"GET".equals(method)) {
				http.setRequestMethod("POST");
				http.setDoOutput(true);
				DataOutputStream out = new DataOutputStream(http.getOutputStream());
				if (file != null) {
					FileInputStream in = new FileInputStream(new File(file));
					copy(in, out);
					in.close();
				}
				out.close();
			}
			int code = http.getResponseCode();
			InputStream in = code < 400 ? http.getInputStream() : http.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				copy(in, body);
				in.close();
			}
			if (code != 200)
				throw new WeiboException("HTTP " + code + ": " + body.toString("UTF-8"));
			return body.toString("UTF-8");
		} catch (IOException e) {
			throw new WeiboException(e.toString());
		}
	}

	private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1)
			out.write(buf, 0, n);
	}
}
