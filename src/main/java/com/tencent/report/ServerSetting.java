package com.tencent.report;

/**
 * Where the backend requests go. The code names fixed server addresses; when the system property
 * "qqcamera.server" is set (e.g. "http://127.0.0.1:18080"), that server takes their place and no
 * mobile proxy is used.
 */
public final class ServerSetting {
    public static final String PROPERTY = "qqcamera.server";

    private ServerSetting() {
    }

    public static boolean isSet() {
        String server = System.getProperty(PROPERTY);
        return server != null && server.length() > 0;
    }

    /** The fixed URL, or the same path on the configured server. */
    public static String url(String fixedUrl) {
        if (!isSet()) {
            return fixedUrl;
        }
        int start = fixedUrl.indexOf("://") + 3;
        int end = fixedUrl.indexOf('/', start);
        return System.getProperty(PROPERTY) + (end < 0 ? "" : fixedUrl.substring(end));
    }
}
