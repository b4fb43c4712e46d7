/*
 * Runs one blocking HTTP request inside run() and hands the outcome to a ResponseCallback. The
 * constructor used sets isBinary, which picks both the request kind and how the reply is read. In
 * binary mode a raw byte body is POSTed and the reply comes back as bytes. Otherwise the form list
 * is POSTed as UTF-8 form data, or a GET is sent when the list is null, and the reply comes back
 * as a string. Any non-200 status, missing entity or caught I/O or protocol error goes to
 * onFailureWithCode.
 */
package com.tencent.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpTask extends BaseTask {

	private static final String TAG = HttpTask.class.getSimpleName();
	private String mUrl;
	private boolean isBinary;
	private ResponseCallback callback;
	private List formParams;
	private byte[] body;

	/**
	 * Text mode: a null formParams list turns the request into a GET.
	 */
	public HttpTask(String url, List formParams, ResponseCallback callback){
		this.mUrl = url;
		this.formParams = formParams;
		this.callback = callback;
		isBinary = false;
	}

	
	/**
	 * Binary mode: the body is sent as the raw POST entity, and the reply is delivered as bytes,
	 * not text.
	 */
	public HttpTask(String url, ResponseCallback callback, byte[] body){
		this.mUrl = url;
		this.body = body;
		this.callback = callback;
		isBinary = true;
	}


	@Override
	public void run() {
		// Stays -1 when the failure happens before any response arrives, so callbacks can tell "no
		// response" apart from an HTTP error code.
		int httpStatusCode = -1;
		HttpClient client = null;
		BufferedReader reader = null;
		InputStreamReader isReader = null;
		InputStream is = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			client = new DefaultHttpClient();
			HttpUriRequest request = null;
			HttpParams httpParams = client.getParams();
			// Connect and socket read timeouts are both 300000 ms, which is five minutes.
			HttpConnectionParams.setConnectionTimeout(httpParams, 300000);
			HttpConnectionParams.setSoTimeout(httpParams, 300000);
			HttpConnectionParams.setSocketBufferSize(httpParams, 2048);
			if (isBinary) {
				HttpPost httpPost = new HttpPost(mUrl);
				request = httpPost;
				ByteArrayEntity byteArrayEntity = new ByteArrayEntity(body);
				httpPost.setEntity(byteArrayEntity);
			} else {
				if (formParams != null) {
					HttpPost httpPost = new HttpPost(mUrl);
					request = httpPost;
					UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(formParams, "UTF-8");
					httpPost.setEntity(formEntity);
				} else {
					request = new HttpGet(mUrl);
				}
			}
			// Sends the device model in a "dm" header on every request kind.
			request.setHeader("dm", Build.MODEL);
			HttpResponse response = client.execute(request);
			httpStatusCode = response.getStatusLine().getStatusCode();
			HttpEntity entity = null; 
			// A 200 status with no entity counts as a failure, and so does any other status, even
			// one that carries a body.
			if ((entity = response.getEntity()) != null && httpStatusCode == HttpStatus.SC_OK) {
				if (!isBinary) {
					StringBuilder responseData = new StringBuilder();
					isReader = new InputStreamReader(entity.getContent(), "UTF-8");
					reader = new BufferedReader(isReader, 8192);
					
					String line = null;
					while ((line = reader.readLine()) != null) {
						// readLine strips line endings, so every line, the last one included, ends
						// with a single "\n" in the result.
						responseData.append(line + "\n");
					}
					String resultString = responseData.toString();
					if (callback != null) {
						callback.onStringResult(resultString, httpStatusCode);
					}
				} else {
					is = entity.getContent();

					// Copies the stream in 1024-byte chunks until read returns -1, so the whole
					// body is held in memory.
					byte[] buffer = new byte[1024];
					byteArrayOutputStream = new ByteArrayOutputStream();
					int len = -1;
					while((len = is.read(buffer)) != -1){
						byteArrayOutputStream.write(buffer, 0, len);
					} 
					byteArrayOutputStream.flush();
					byte[] resultBytes = byteArrayOutputStream.toByteArray();
					if (callback != null) {
						callback.onBytesResult(resultBytes, httpStatusCode);
					}
				}
			} else {
				if (callback != null) {
					callback.onFailureWithCode(new Exception("http status got exception"), httpStatusCode);
				}
			}
		} catch (UnsupportedEncodingException e) {
			if (callback != null) {
				callback.onFailureWithCode(e, httpStatusCode);
			}
		} catch (ClientProtocolException e) {
			if (callback != null) {
				callback.onFailureWithCode(e, httpStatusCode);
			}
		} catch (SocketTimeoutException e) {
			if (callback != null) {
				callback.onFailureWithCode(e, httpStatusCode);
			}
		} catch (IOException e) {
			if (callback != null) {
				callback.onFailureWithCode(e, httpStatusCode);
			}
		} catch (NumberFormatException e) {
			if (callback != null) {
				callback.onFailureWithCode(e, httpStatusCode);
			}
		} finally {
			// Closes the readers before the streams under them, then shuts down the client's
			// connection manager.
			try {
				if (reader != null) {
					reader.close();
				}
				if (isReader != null) {
					isReader.close();
				}
				if (byteArrayOutputStream != null) {
					byteArrayOutputStream.close();
				}
				if (is != null) {
					is.close();
				}
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			} catch (IOException e) {
				// Runs after the success or failure path has already finished, so one request can
				// produce two callbacks.
				if (callback != null) {
					callback.onFailure(e);
				}
			}
		}
	}

}
