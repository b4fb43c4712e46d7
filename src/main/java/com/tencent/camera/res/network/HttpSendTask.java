/*
 * Performs one POST attempt per onAttempt call for a ServantRequest, using the owner's
 * remainingRetries both as the attempt budget and to pick the URL. A decoded reply that holds the
 * response key goes to onResult and is marked with -100. onFinish reads that mark to choose
 * between onFailure and plain completion.
 */
package com.tencent.camera.res.network;

import com.qq.jce.wup.UniPacket;
import com.tencent.camera.res.task.RetryTaskBase;
import com.tencent.camera.tool.AppReferenceCache;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

class HttpSendTask extends RetryTaskBase {
	HttpSendTask(ServantRequest owner, int scheduled) {
		super(scheduled);
		this.owner = owner;
	}

	final ServantRequest owner;

	@Override
	protected boolean onAttempt() {
		ByteArrayEntity entity = this.owner.buildEntity();
		if (entity == null) {
			return true;
		} else if (this.owner.remainingRetries-- < 1) {
			return false;
		} else {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
			// rotate through the configured urls on each retry
			HttpPost request = new HttpPost(this.owner.urls[(this.owner.remainingRetries + ServantRequest.seed)
			        % this.owner.urls.length]);
			request.addHeader("Content-Type", "application/multipart-formdata");
			request.setEntity(entity);

			// Sets a 10 s connect timeout and a 20 s socket read timeout.
			httpclient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					20000);
			HttpResponse response = null;
			try {
				response = httpclient.execute(request);
			} catch (Exception e) {
				// Transport errors return at once and skip the 2 s pause below.
				return true;
			}
			try {
				if (!isRunning()) {
					return false;
				}
				byte[] data = AppReferenceCache.toByteArray(response.getEntity()
				        .getContent());
				UniPacket pack = new UniPacket();
				pack.decode(data);
				Object result = pack.get(this.owner.responseKey);
				if (result != null) {
					this.owner.onResult(result);
					this.owner.remainingRetries = -100;
					return false;
				}
			} catch (Exception e) {
				return true;
			}
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			// A reply without the response key ends up here and is retried after a 2 s pause while
			// budget remains.
			if (this.owner.remainingRetries <= 0) {
				return false;
			}
			try {
				Thread.sleep(2000L);
				return true;
			} catch (InterruptedException e) {
				return true;
			}
		}
	}

	@Override
	protected boolean onStart() {
		this.owner.remainingRetries = this.owner.retryCount;
		return true;
	}

	@Override
	protected void onFinish() {
		if (this.owner.remainingRetries > -100) {
			this.owner.onFailure();
		}
		this.owner.onComplete();
		this.owner.remainingRetries = this.owner.retryCount;
	}
}
