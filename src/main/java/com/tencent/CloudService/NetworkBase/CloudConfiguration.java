package com.tencent.CloudService.NetworkBase;

public class CloudConfiguration {
  public static final int THREADPOOL_MAX_SIZE = 1;
  
  public static final int NETWORK_RETRY_TIMES = 3;
  public static final int NETWORK_RETRY_INTERVAL = 1 * 1000;
  
  public static final String CAMERA_SERVICE_URL_1 = "http://203.0.113.36:8080";
  public static final String CAMERA_SERVICE_URL_2 = "http://203.0.113.37:8080";
  public static final String CAMERA_SERVICE_URL_TEST = "http://203.0.113.247:10000";
  
  public static final boolean TEST = false;
}
