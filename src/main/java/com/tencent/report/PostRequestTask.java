/*
 * Sends one POST whose body comes from the listener and keeps the raw reply bytes in the inherited
 * data field for the listener to decode. run calls listener.buildRequest once, then makes up to
 * three attempts. It picks the host by attempt number and passes it to ServerSetting.url to get
 * the final URL. A 200 reply is read in full, sets status 3 and returns. A null body, three failed
 * attempts, or the started flag end with status 5.
 */
package com.tencent.report;

import android.content.Context;

import com.tencent.CloudService.NetworkBase.CheckNetwork;
import com.tencent.CloudService.NetworkBase.CheckNetwork.NetworkState;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import com.tencent.camera.tool.AppReferenceCache;

/**
 * 发送 POST 请求并读取返回数据
 */
public class PostRequestTask extends UpdateTask
{
	private Context mContext;
	private byte[] requestBody;
	/**
	 * The attempt counter is set to zero only in the constructor. DailyReportTask and
	 * UpdateCheckTask each create a new task per request, so every request gets three attempts.
	 */
	private byte                    mRetryTimes = 0;
	private int requestType;

	public PostRequestTask(Context context, int requestType)
	{
		mContext = context;
		mRetryTimes = 0;
		this.requestType = requestType;
	}

	@Override
	public void run()
	{
	    long beginTime = System.currentTimeMillis();
		// The listener must be set before run. The same bytes are sent on every attempt.
		requestBody = listener.buildRequest();

		if (requestBody != null) {
			while (mRetryTimes < 3 && !started) {

				NetworkState networkState = CheckNetwork
						.checkNetworkState(mContext);
				// With no connection, the task waits 2 seconds and counts the attempt without
				// sending anything.
				if (networkState == null || !networkState.mIsConnected) {
					try {
						Thread.sleep(2000L);
					} catch (InterruptedException ie) {
					}
					mRetryTimes++;
					continue;
				}

				HttpClient httpClient = new DefaultHttpClient();
				try {

				String domain = "";
				// Attempts 0 and 2 use the first host and attempt 1 uses the second. Attempts lost
				// to having no connection also advance the counter, so the host follows the total
				// count.
				if(mRetryTimes == 0){
					domain = "http://203.0.113.10:28001";
				}else if(mRetryTimes == 1){
					domain =  "http://203.0.113.11:28001";
				}else{
					domain = "http://203.0.113.10:28001";
				}

				// On a WAP network, and only when ServerSetting is not set, the POST goes through
				// a fixed proxy host on port 80.
				if (networkState.mIsWap && !ServerSetting.isSet()) {
					HttpHost proxy = new HttpHost("10.0.0.172",
							80, "http");
					httpClient.getParams().setParameter(
							"http.route.default-proxy", proxy);
				}
				HttpPost postFile = new HttpPost(ServerSetting.url(domain));
				postFile.addHeader("Content-Type",
						"application/multipart-formdata");
				postFile.setEntity(new ByteArrayEntity(requestBody));
				httpClient.getParams().setParameter("http.connection.timeout",
						10000);
				httpClient.getParams().setParameter("http.socket.timeout",
						20000);
				// 执行HTTP POST请求
				HttpResponse response = null;

				try {
					// Protocol and I/O errors count as an attempt and retry at once, with no
					// pause.
					response = httpClient.execute(postFile);
				} catch (ClientProtocolException cpe) {
					cpe.printStackTrace();
					mRetryTimes++;
					continue;
				} catch (IOException ioe) {
					ioe.printStackTrace();
					mRetryTimes++;
					continue;
				}

				// A stop request ends the run with status 5, even when the reply was a success.
				if (started) {
					break;
				} else if (response.getStatusLine().getStatusCode() == 200) { // 请求成功
																				// 提取数据
					InputStream is = null;
					try {
						is = response.getEntity().getContent();
					} catch (IllegalStateException ise) {
						ise.printStackTrace();
						mRetryTimes++;
						continue;
					} catch (IOException ioe) {
						ioe.printStackTrace();
						mRetryTimes++;
						continue;
					}
					// A null stream leaves data unchanged but is still reported as success.
					if(is != null)
					{
					    try
					    {
                            // A failure while reading the body repeats the whole POST.
                            data = AppReferenceCache.toByteArray(is);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            mRetryTimes++;
                            continue;
                        }
					}
					
			        long endTime = System.currentTimeMillis();
			        // Elapsed milliseconds from the start of run, including waits.
			        total = (int)(endTime-beginTime);
					mStatus = 3;
					mIsRunning = false;
					notifyCurrentStatus();

					return;

				}
				else
				{
					// A status other than 200 counts as an attempt, followed by a 2-second pause.
					mRetryTimes++;
					
					//开始新的请求前先歇一会
					try
                    {
                        Thread.sleep(2000L);
                    }
                    catch (InterruptedException e)
                    {
                    }
				}
				} finally {
					// Runs on every exit, including continue and return, so each attempt's
					// connections are released.
					httpClient.getConnectionManager().shutdown();
				}
			}

		}
		mStatus = 5;
		mIsRunning = false;
		notifyCurrentStatus();
	}
}
