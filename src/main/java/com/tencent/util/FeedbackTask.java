/*
 * Sends feedback mail off the main thread as an AsyncTask. doInBackground zips the logs, attaches
 * the archive when one is produced and sends the MailConfig given to execute. onPostExecute then
 * deletes the temporary zip, whatever the result. logPath is the state shared between the
 * background step and the main-thread cleanup.
 */
package com.tencent.util;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.util.mail.LogZipper;
import com.tencent.util.mail.MailConfig;
import com.tencent.util.mail.MailSender;

import java.io.File;

class FeedbackTask extends AsyncTask<MailConfig, Void, Boolean> {
    
    final FeedbackSender feedbackSender;
    String logPath = null;
    private Context mContext;
    
    public FeedbackTask(FeedbackSender feedbackSender, Context context) {
        this.feedbackSender = feedbackSender;
        this.mContext = context;
    }

    @Override
    protected Boolean doInBackground(MailConfig... params) {

        return sendMail(params);
    }

    protected Boolean sendMail(MailConfig... params) {
        Boolean result = false;
        try {
            // Only the first config is used; an empty array throws, and the catch turns that into
            // false.
            MailConfig config = params[0];
            logPath = LogZipper.zipLogs(mContext,
                    "log");
            if (logPath != null) {
                config.setAttachments(new String[] {
                    logPath
                });
            }

            MailSender sender = new MailSender();
            result = sender.send(config);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        try {
            if (result) {

            }
            // logPath was set on the worker thread in sendMail and is read here after that step
            // has finished, so the archive is removed whether sending succeeded or failed.
            if (logPath != null) {
                File logFile = new File(logPath);
                if (logFile.exists()) {
                    logFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
