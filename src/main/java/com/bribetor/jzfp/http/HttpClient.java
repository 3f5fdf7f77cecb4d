/*
 * Sends one form-encoded POST and returns the whole reply as text. getResPostJson builds the body
 * from the parameter map and writes it. It then reads the response stream to its end and decodes
 * it with Constants.CHAR_SET.
 */
package com.bribetor.jzfp.http;

import com.bribetor.jzfp.utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 以表单字段 POST 请求, 返回应答文本(JSON)
 */
public class HttpClient {

	public static String getResPostJson(String url, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			if (body.length() > 0) {
				body.append('&');
			}
			// Example: {a="x y", b=null} gives the body a=x+y, because null values are skipped and
			// URLEncoder writes a space as +.
			body.append(URLEncoder.encode(entry.getKey(), Constants.CHAR_SET)).append('=')
					.append(URLEncoder.encode(entry.getValue(), Constants.CHAR_SET));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + Constants.CHAR_SET);
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes(Constants.CHAR_SET));
		out.close();
		// getInputStream throws an IOException for HTTP error statuses, so a 4xx or 5xx reply
		// reaches the caller as an exception, not as text.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		return bytes.toString(Constants.CHAR_SET);
	}
}
