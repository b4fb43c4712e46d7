/*
 * Describes one remote call: a servant and function name, request and response keys, a value to
 * send and a list of candidate URLs. buildEntity encodes the value into a packet body and caches
 * it until setValue changes the value. startAfter hands the work to an HttpSendTask, which reports
 * back through onResult, onFailure and onComplete.
 */
package com.tencent.camera.res.network;

import com.qq.jce.wup.UniPacket;
import com.tencent.camera.res.task.RetryTaskBase;
import com.tencent.camera.tool.AppCollectionUtilsImpl;
import com.tencent.report.ServerSetting;

import org.apache.http.entity.ByteArrayEntity;

public abstract class ServantRequest {

	// functionName has the form "Servant.func" or "Servant.func(requestKey,responseKey)"
	public ServantRequest(int scheduled, String functionName, int retries,
			String... urls) {
		super();
		// The name must contain a '.', and a bracketed part must contain a ','. For example,
		// "Svc.query(in,out)" gives servant "Svc", function "query", request key "in" and response
		// key "out".
		int p = functionName.indexOf('.');
		this.servantName = functionName.substring(0, p);
		functionName = functionName.substring(p + 1);
		if ((p = functionName.indexOf('(')) > 0) {
			this.funcName = functionName.substring(0, p);
			functionName = functionName.substring(p)
					.replace("(", "").replace(")", "");
			p = functionName.indexOf(',');
			this.requestKey = AppCollectionUtilsImpl.defaultIfEmpty(
					functionName.substring(0, p), DEFAULT_REQUEST_KEY);
			this.responseKey = AppCollectionUtilsImpl
					.defaultIfEmpty(functionName.substring(p + 1),
							DEFAULT_RESPONSE_KEY);
		} else {
			this.funcName = functionName;
		}
		this.retryCount = retries;
		if (this.retryCount < 1) {
			this.retryCount = 1;
		}
		this.urls = urls;
		for (int i = 0; i < urls.length; i++) {
			// Rewrites the caller's array in place, so the varargs array passed in is changed too.
			urls[i] = ServerSetting.url(urls[i]);
		}
		this.sender = new HttpSendTask(this, scheduled);
	}

	static final String DEFAULT_REQUEST_KEY = "req";
	static final String DEFAULT_RESPONSE_KEY = "rsp";

	/**
	 * Ranges from 0 to 2012 and is fixed once per class load; it shifts which URL the first
	 * attempt picks.
	 */
	static final int seed = (int) (System.currentTimeMillis() % 2013);

	int retryCount = 1;
	int remainingRetries = 0;

	String[] urls;
	private String servantName, funcName;

	private String requestKey = DEFAULT_REQUEST_KEY;
	String responseKey = DEFAULT_RESPONSE_KEY;

	private Object value = null;
	private ByteArrayEntity entity = null;

	private RetryTaskBase sender = null;

	public Object getValue() {
		return this.value;
	}

	public void setValue(Object value) {
		this.value = value;
		this.entity = null;
	}

	final ByteArrayEntity buildEntity() {
		Object val = getValue();
		// The cache is reused only for the same non-null object, compared by identity; a null
		// value is encoded again on every call.
		if (this.entity != null && value != null && value == val) {
			return this.entity;
		} else {
			UniPacket pack = new UniPacket();
			pack.setServantName(this.servantName);
			pack.setFuncName(this.funcName);
			pack.put(this.requestKey, val);
			this.entity = new ByteArrayEntity(pack.encode());
			this.value = val;
			return this.entity;
		}
	}

	public ServantRequest startNow() {
		return startAfter(0);
	}

	public ServantRequest startAfter(int milliseconds) {
		this.sender.sendMessage(0, milliseconds);
		return this;
	}

	public void stop() {
		this.sender.stop();
	}

	public abstract void onFailure();

	public abstract void onResult(Object result);

	public void onComplete() {

	}

}
