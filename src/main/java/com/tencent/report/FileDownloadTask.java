/*
 * Downloads one file into external storage, resuming a partial copy when the server length still
 * matches, and reports progress and results through the inherited UpdateTask status fields. run
 * first retries the URL saved in preferences by an interrupted earlier run, in resume mode, and
 * then tries each URL in the list as a fresh download until one succeeds. downloadFile sends a
 * first GET to learn the length, compares it with the stored length and the bytes already on disk,
 * and then sends a second GET with a Range header. The preference keys "url", "file_length" and
 * "download_finish" carry state across runs, so the order in which they are written matters.
 * Status 2 means downloading, 3 means done and 5 means all attempts failed.
 */
package com.tencent.report;

import android.content.Context;
import android.os.Environment;

import com.tencent.CloudService.NetworkBase.CheckNetwork;
import com.tencent.CloudService.NetworkBase.CheckNetwork.NetworkState;
import com.tencent.camera.tool.AppQueueNode;
import com.tencent.camera.tool.AppReferenceCache;
import com.tencent.common.Const;
import com.tencent.common.FilterRecordPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载文件断点续传
 */
public class FileDownloadTask extends UpdateTask
{
    private Context                 mContext;
    private ArrayList<String>       urls;
    private int                     retryCount;
    private String                  mFileName;
    private boolean                 downloadComplete;
    
    /**
     * Holds the resume state across runs: the URL being fetched, the expected total length, and
     * whether the last download finished.
     */
    private FilterRecordPrefs      preferences = FilterRecordPrefs.getInstance();
    
    public FileDownloadTask(Context ctx, ArrayList<String> urls, String fileName) {
        super();
        this.mContext = ctx;
        this.urls = urls;
        this.retryCount = 0;
        this.mFileName = fileName;
    }
    
    /**
     * Clears the configuration so the object can be given a new context, URL list and file name
     * through the setters before it runs again.
     */
    public void reset() {
        mContext = null;
        urls = null;
        mFileName = null;
        name = null;
        listener = null;
        retryCount = 0;
    }
    
    public void setContext(Context ctx)
    {
        mContext = ctx;
    }

    public void setUrls(ArrayList<String> urls)
    {
        this.urls = urls;
    }    
    
    public void setFileName(String fileName)
    {
        this.mFileName = fileName;
    }
       
    @Override
    public void run()
    {
        // An empty string means no earlier download is waiting to be resumed.
        String lastDownloadUrl = preferences.getString("url", "");
        if(this.urls != null && this.urls.size() > 0) {
            // Resumes only when the saved URL is still among the current candidates. In resume
            // mode, bytes already on disk are kept.
            if(lastDownloadUrl != null && lastDownloadUrl.length()>0 && this.urls.contains(lastDownloadUrl)){
               if(downloadFile(lastDownloadUrl, false)){
                   // Clearing the saved URL after a success makes the next run start from the
                   // list.
                   preferences.putString("url", "");
                   return;
               }
               else{
                   //如果下载失败,删除上一次下载的url
                   this.urls.remove(lastDownloadUrl);
               }
            }
            
            // 尝试使用多少个地址进行下载
            Iterator<String> iter = this.urls.iterator();
            // Each remaining URL is tried as a new download, which deletes any partial file first.
            // The first success returns.
            while (iter.hasNext())
            {
                String url = iter.next();
                if (downloadFile(url, true))
                {
                    preferences.putString("url", "");
                    return;
                }
            }
        }
	    // Reached when the list is null or empty, or when every URL failed.
	    mStatus = 5;
	    mIsRunning = false;
        notifyCurrentStatus();
    }
    
    private boolean downloadFile(String url, boolean isNewDownLoad)
    {
        boolean result = false;
        long beginTime = System.currentTimeMillis();
        // buildFilePath returns an empty string when storage is not mounted. In that case no
        // attempt is made and false is returned.
        name = buildFilePath(mFileName);
        if (name!=null && name.length()!=0) {
            File file = null;
            boolean downloadFinish = preferences.getBoolean("download_finish", false);
            file = new File(name);
            // A file that exists and is flagged finished counts as success without any network
            // traffic.
            if (file.exists() && downloadFinish)
            {
                mStatus = 3;
                mIsRunning = false;
                downloadComplete = false;
                notifyCurrentStatus();
                return true;
            }
            // The finished flag is cleared before any byte is written, so an interrupted download
            // is never taken as complete.
            preferences.putBoolean("download_finish", false);

            retryCount = 0;
            // At most three attempts are made. The loop also ends once the inherited started flag
            // is set.
            while(retryCount < 3 && !started){
            	if(retryCount != 0){
            		// Each retry waits 30 seconds and switches to resume mode, so bytes from a
            		// failed attempt are kept.
            		isNewDownLoad = false;
            		try{
	                    Thread.sleep(30000L);
	                }
	                catch(InterruptedException ie){
	                }
            	}
                
	            NetworkState networkState = CheckNetwork.checkNetworkState(mContext);
	            // With no connection, the task waits 2 seconds and counts the attempt without
	            // sending a request.
	            if(networkState == null || !networkState.mIsConnected) {
                    try{
	                    Thread.sleep(2000);
	                }
	                catch(InterruptedException ie){
	                }	                            
	                retryCount++;
	                continue;
	            }

	            HttpClient httpClient = new DefaultHttpClient();
	            // On a WAP network, and only when ServerSetting is not set, requests go through a
	            // fixed proxy host on port 80.
	            if(networkState.mIsWap && !ServerSetting.isSet()){
	                HttpHost proxy = new HttpHost("10.0.0.172", 80,"http");
	                httpClient.getParams().setParameter( "http.route.default-proxy", proxy);
	            }
	            // This GET is used only for its status and Content-Length. Its body is never read,
	            // and the finally block shuts the connection down even when the loop continues.
	            HttpGet getFileHead = new HttpGet(url);
	            httpClient.getParams().setParameter("http.connection.timeout", 10000); 
	            httpClient.getParams().setParameter("http.socket.timeout", 20000); 
	            HttpResponse shortResponse = null;
	            //先使用Get的方法访问，拿到返回后立即进行请求，不过不认为这回是正常返回
	            try
	            {
                    shortResponse = httpClient.execute(getFileHead);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    retryCount++;
                    continue;
                }
                finally
                {
                    httpClient.getConnectionManager().shutdown();
                }
	            
	            // A stop request that arrives after the first GET ends the loop, and false is
	            // returned.
	            if(started){
	                break;
	            }                
	            else if(shortResponse.getStatusLine().getStatusCode() == org.apache.http.HttpStatus.SC_OK) 							
				{
					// The URL is saved before any write, so an interrupted run resumes from this
					// same address.
					preferences.putString("url", url);					
					long fileLength = 0;
					long startPos = 0;
					boolean shouldDownload = true; 

					// The length is -1 when the server sends no Content-Length; the read loop then
					// runs until end of stream.
					fileLength = shortResponse.getEntity().getContentLength();//此时可以拿到文件的长度

					file = new File(name);
					if (isNewDownLoad)
					{
						//新的开始前,先删除旧文件(如果有):
						file.delete();
					}
					else
					{
					    boolean hasStoredLength = preferences.hasKey("file_length", Const.PREF_TYPE.LONG);
						// Resume only when a length was stored and equals the new one. Example:
						// stored 5,000,000, server reports 5,000,000, file on disk holds 3,000,000
						// bytes, so startPos becomes 3,000,000. A different length deletes the old
						// file and starts at 0.
						if (hasStoredLength && (fileLength==preferences.getLong("file_length" , 0)))
						{
							//长度一致
						    
							if(file.exists())
							{
							    long currentLength = file.length();
								// A file already of full length needs no transfer; progress is set
								// to 1.0 and the task goes straight to success.
								if (currentLength==fileLength)
								{
	                                //文件已经完整
								    shouldDownload = false;
								}
								else
								{
									//需要继续下载,设置开始位置
								    startPos = file.length();
								}
							}
	                        //否则文件不存在,需要重新下载
	                            

						}
						else
						{
							if (file.exists())
							{
                                //为了保证不发生问题,删除旧文件
								file.delete();
							}
							//需要重新下载
							
						}
					}

					//记录文件的总长度
					preferences.putLong("file_length", fileLength);	
					preferences.putBoolean("downloading", true);
					if(shouldDownload){
		                //创建缓冲区
						byte buffer[] = new byte[8192];
						int readsize = 0;
						long currentLength = startPos;
						mStatus = 2;
		                //创建网络连接
			            HttpClient realClient = new DefaultHttpClient();
			            HttpGet getFileReal = new HttpGet(url);			            
			            // With startPos 3,000,000 this sends "bytes=3000000-"; with startPos 0 it
			            // asks for the whole file.
			            getFileReal.addHeader("Range", "bytes=" + String.valueOf(startPos) + "-");
						realClient.getParams().setParameter("http.connection.timeout", 10000); 
			            realClient.getParams().setParameter("http.socket.timeout", 20000);
			            HttpResponse realResponse = null;
			            //开始发出真正的请求
			            try
			            {
                            realResponse = realClient.execute(getFileReal);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            retryCount++;
                            continue;
                        }					
			
						FileOutputStream fos = null;
						InputStream is = null;
						try
						{
							// Appends when the server answers 206, or when the body length differs
							// from the full length. A 200 reply carrying the whole file has equal
							// lengths, so the file is rewritten from byte 0 and the count restarts
							// at 0.
							boolean append = realResponse.getStatusLine().getStatusCode() == org.apache.http.HttpStatus.SC_PARTIAL_CONTENT
							        || realResponse.getEntity().getContentLength() != fileLength;
							if (!append)
							{
							    currentLength = 0;
							}
							fos = new FileOutputStream(file, append);
							is = realResponse.getEntity().getContent();
							// With a known length, reading stops at fileLength; with length -1, it
							// stops only when read returns -1.
							while (fileLength < 0 || currentLength < fileLength)
							{
							    // Sleeping 100 ms per 8192-byte read limits throughput to about
							    // 81,920 bytes per second.
							    Thread.sleep(100);
								readsize = is.read(buffer);
								if (readsize < 0)
								{
								    break;
								}
								currentLength += readsize;
								fos.write(buffer, 0, readsize);
								
								//通知下载进度，刷新ui
								mProgress = fileLength > 0 ? (float)currentLength/(float)fileLength : 0;
								notifyCurrentStatus();
							}
							// A short stream is turned into an exception so the catch below
							// retries. The bytes already written stay, and the retry resumes from
							// them.
							if (fileLength >= 0 && currentLength < fileLength)
							{
							    throw new IOException("stream ended early");
							}
							downloadComplete = true;
						}catch (Exception e)
						{
							//捕获异常，重新尝试下载
							e.printStackTrace();
							// continue still runs the finally block, which closes both streams and
							// the client.
							retryCount++;
							continue;			
						}
						finally
						{
						    AppReferenceCache.closeQuietly(is);
						    AppReferenceCache.closeQuietly(fos);
						    realClient.getConnectionManager().shutdown();
						}
					}else{
					    mProgress = 1.0f;
					    notifyCurrentStatus();
					}

					//下载任务完毕后,状态:

					long endTime = System.currentTimeMillis();
					// Elapsed milliseconds since downloadFile began, including retry waits.
					total = (int)(endTime-beginTime);
					mStatus = 3;
					mIsRunning = false;
					// The finished flag is written last, after the file is complete. The next run
					// can then skip the download.
					preferences.putBoolean("download_finish", true);
					notifyCurrentStatus();
					return true;
				}
						
				// Any status other than 200 counts as a failed attempt. The next pass waits 30
				// seconds before retrying.
				retryCount++;
			}

	        return false;

        }
        return result;
    }


    
    /**
     * Builds the storage path plus "/" plus the file name, but only while external storage is
     * mounted.
     */
    private String buildFilePath(String fileName){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = new File(AppQueueNode.getStoragePath());
            String dir = path.getAbsolutePath();
            dir+="/";
            return dir+fileName;
        }
        return "";
    }
    
    /**
     * Holds the path computed by the most recent downloadFile call, and null before any run.
     */
    public String getFilePath(){
        return name;
    }
    
    /**
     * True only when this object actually streamed a file to completion. It is false when an
     * existing complete file was reused.
     */
    public boolean isDownloadComplete()
    {
        return downloadComplete;
    }
}
