/*
 * Process-wide static slots for the login, transport and business interfaces; whatever sets them
 * is seen by every reader in the same process, and they start null.
 */
package com.tencent.CloudService;

import com.tencent.CloudService.CloudInterface.ICloudBusiness;
import com.tencent.CloudService.CloudInterface.ICloudLogin;
import com.tencent.CloudService.CloudInterface.ICloudTransport;

/**
 * 用来保存和标识cloudservice中用到的静态接口变量(只在一个进程中有效)
 *
 */
public class CloudServiceInstance {
    private static final String TAG = "CloudServiceInstance";
    public static ICloudLogin mICloudLogin; // 登录接口
    public static ICloudTransport mICloudTransport; // 传送接口
    public static ICloudBusiness mICloudBusiness; // 业务接口

}
