/*
 * Sends user feedback in two ways. sendFeedback builds a MailConfig with the mail server, login,
 * recipient, a subject tagged with the app version and user uin, and a body of device details. It
 * then hands the config to a FeedbackTask, which zips the logs and sends the mail in the
 * background. uploadFeedback posts form params over HTTP on a new thread and routes the outcome to
 * a Handler through FeedbackCallback. buildDeviceInfo reads its Context from AppContext, so
 * setContext must have been called first.
 */
package com.tencent.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.qqcamera.share.LoginManager;
import com.tencent.util.mail.MailConfig;

import java.util.List;

/*
 * 邮件发送工具类
 */

public class FeedbackSender {
    private static final String TAG = FeedbackSender.class.getSimpleName();

    private static FeedbackSender instance = new FeedbackSender();

    public static FeedbackSender getInstance() {
        return instance;
    }

    /**
     * 发送含附件的邮件
     */
    public void sendFeedback(Context context, String mailTO) {
        try {
            MailConfig config = new MailConfig();
            // The settings feedback.smtp.host and feedback.smtp.port point the mail at another server.
            config.setHost(System.getProperty("feedback.smtp.host", "smtp.qq.com"));
            config.setPort(System.getProperty("feedback.smtp.port", "465"));
            config.setAuth(true);
            config.setUserName("feedback.sender@mail.example");
            config.setPassword("YOUR_SMTP_PASSWORD");
            config.setFrom(config.getUserName());

            // A null recipient falls back to the default feedback address.
            if (mailTO != null) {
                config.setTo(mailTO);
            } else {
                config.setTo("feedback.receiver@mail.example");
            }
            StringBuilder builder = new StringBuilder("[Feeback] ");
            String uin = "";
            // Version and uin are optional. Any exception while reading them is logged, and the
            // subject keeps whatever was already appended, giving for example "[Feeback]
            // -<version>-<uin>".
            try {
                if (context != null) {
                    builder.append("-").append(
                            AppInstallChecker.getAppVersionName(context));
                }
                uin = LoginManager.getInstance().getUser().getUin();
                if (!TextUtils.isEmpty(uin))
                    builder.append("-").append(uin);
            } catch (Exception e) {
                e.printStackTrace();
            }
            config.setSubject(builder.toString());
            // The "uin:" and "QUA:" labels stay empty in the body, and only the device info line
            // carries data.
            StringBuilder content = new StringBuilder("uin:");
            content.append("\n");
            content.append("QUA:");
            content.append("\n");
            content.append("DeficeInfo:").append(buildDeviceInfo());
            content.append("\n\n");
            config.setContent(content.toString());

            FeedbackTask bgTask = new FeedbackTask(this, context);
            // AsyncTask requires execute to be called on the main thread. The mail is sent in the
            // background, so this method returns before sending finishes.
            bgTask.execute(config);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds key/value pairs with no separator between key and value and "&" after each pair, e.g.
     * "imei<id>&model<model>&...&display<h>X<w>&". An empty model or OS release becomes "-1".
     */
    private static String buildDeviceInfo() {
        String imei = AppInstallChecker.getImei(AppContext.getContext());

        String phoneModel = TextUtils.isEmpty(Build.MODEL) ? "-1" : Build.MODEL;
        String osVersion = TextUtils.isEmpty(Build.VERSION.RELEASE) ? "-1"
                : Build.VERSION.RELEASE;
        String network = NetworkUtil.getOperatorName(AppContext.getContext());
        String sdCardInfo = StorageUtils.getSdCardSpaceInfo();
        String display = AppInstallChecker.getScreenResolution(AppContext.getContext());

        StringBuilder sb = new StringBuilder();
        sb.append("imei").append(imei).append("&").append("model")
                .append(phoneModel).append("&").append("OSVersion")
                .append(osVersion).append("&").append("network").append(network)
                .append("&").append("sdCardInfo").append(sdCardInfo)
                .append("&").append("display").append(display).append("&");
        return sb.toString();
    }

    /**
     * Returns at once. The request runs on a new thread, and its outcome reaches the caller only
     * as handler messages 4096 or 4097.
     */
    public static void uploadFeedback(List params, final Handler handler) {
        ResponseCallback callback = new FeedbackCallback(handler);

        // The setting feedback.url points the form at another server.
        String url = System.getProperty("feedback.url", "http://203.0.113.10/custFeedback/feedback.php");
        HttpTask httpTask = new HttpTask(url, params, callback);
        Thread thread = new Thread(httpTask);
        thread.start();
    }
}
