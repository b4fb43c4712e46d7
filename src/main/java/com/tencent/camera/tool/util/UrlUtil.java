/*
 * Turns arbitrary text into a file-name-friendly string by URL-encoding it as UTF-8 and replacing
 * '%'.
 */
package com.tencent.camera.tool.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {

    /**
     * @return 对文件系统友好的URL字符串
     */
    public static final String encodeUrlSafe(String forEncode) {
        if (forEncode == null) {
            return "";
        }
        String encoded = forEncode;
        try {
            // Escapes such as "%2F" become "_2F", and spaces become '+'. UTF-8 is a required
            // charset, so the raw-text catch path does not run in practice.
            encoded = URLEncoder.encode(forEncode, "UTF-8").replace('%', '_');
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

}
