package com.tencent.CloudService.NetworkBase;

public class CloudConfiguration {
  public static final int THREADPOOL_MAX_SIZE = 1;
  
  public static final int NETWORK_RETRY_TIMES = 3;
  public static final int NETWORK_RETRY_INTERVAL = 1 * 1000;
  
  public static final String CAMERA_SERVICE_URL_1 = "https://203.0.113.36:8080";
  public static final String CAMERA_SERVICE_URL_2 = "https://203.0.113.37:8080";
  public static final String CAMERA_SERVICE_URL_TEST = "https://203.0.113.247:10000";
  
  public static final boolean TEST = false;

  /**
   * When the system property "qqcamera.server" is set (e.g. "http://127.0.0.1:18080"), that
   * server takes the place of the fixed service addresses and no mobile proxy is used.
   */
  public static final String SERVER_PROPERTY = "qqcamera.server";

  public static boolean isServerSet() {
    String server = System.getProperty(SERVER_PROPERTY);
    return server != null && server.length() > 0;
  }

  /** The fixed URL, or the configured server in its place. */
  public static String url(String fixedUrl) {
    return isServerSet() ? System.getProperty(SERVER_PROPERTY) : fixedUrl;
  }
}
