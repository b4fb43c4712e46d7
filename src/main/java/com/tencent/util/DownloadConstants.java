/*
 * Holds four endpoint strings, chosen once in the static initializer from two GalleryAppImpl
 * switches and then optionally replaced by system properties. Because the values are set at class
 * load, changing a switch afterwards has no effect on them.
 */
package com.tencent.util;

import com.tencent.gallery.app.imp.GalleryAppImpl;

public class DownloadConstants {
    public static String configUrl;
    public static String serverUrl;
    public static String apkUrl;
    public static String apkUrlAlt;

    static {
        // The test switch is checked first and wins over the mirror switch; the default server is
        // used only when both switches are false.
        configUrl = GalleryAppImpl.useTestServer ? "http://203.0.113.10/invc/zebra/QQCamera/operation/config.xml"
                : (GalleryAppImpl.useMirrorServer ? "http://files.example/msoft/QQCamera/operation/config.xml"
                        : "http://download.example/invc/zebra/QQCamera/operation/config.xml");

        // Only the test switch is consulted here; the mirror switch does not affect serverUrl.
        serverUrl = GalleryAppImpl.useTestServer ? "http://203.0.113.10:19527" : "http://services.example";

        apkUrl = GalleryAppImpl.useTestServer ? "http://download.example/invc/zebra/pkg/V1_AND_PITU_CURRENT_NEW_BYB13_D.apk"
                : "http://download.example/invc/zebra/pkg/V1_AND_PITU_CURRENT_NEW_BYB13_D.apk";

        apkUrlAlt = GalleryAppImpl.useTestServer ? "http://download.example/invc/zebra/pkg/V1_AND_PITU_CURRENT_NEW_BYB14_D.apk"
                : "http://download.example/invc/zebra/pkg/V1_AND_PITU_CURRENT_NEW_BYB14_D.apk";

        // The settings qqcamera.configUrl, qqcamera.serverUrl, qqcamera.apkUrl and
        // qqcamera.apkUrlAlt point these at another server.
        configUrl = System.getProperty("qqcamera.configUrl", configUrl);
        // These lookups run after the switch-based choices, so a property that is set always
        // replaces the chosen value, while an unset one keeps it.
        serverUrl = System.getProperty("qqcamera.serverUrl", serverUrl);
        apkUrl = System.getProperty("qqcamera.apkUrl", apkUrl);
        apkUrlAlt = System.getProperty("qqcamera.apkUrlAlt", apkUrlAlt);
    }
}
