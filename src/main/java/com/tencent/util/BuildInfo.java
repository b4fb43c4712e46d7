/*
 * Extracts a channel tag from a fixed build string compiled into the class.
 */
package com.tencent.util;

/*
 * 编译信息类
 */
public class BuildInfo {

    @SuppressWarnings("unused")
    private static final String TAG = BuildInfo.class.getSimpleName();

    public static final String getBuildChannel() {
        String[] parts = "V1_AND_MPC_3.5.1_84_LQW_A".split("_");
        String buildChannel = "";
        // Takes the second-to-last underscore-separated field, so "A_B_C" yields "B". With fewer
        // than two fields, channelPos is negative and the empty default stays.
        int channelPos = parts.length - 2;
        if (channelPos >= 0) {
            buildChannel = parts[channelPos];
        }
        return buildChannel;
    }
}
