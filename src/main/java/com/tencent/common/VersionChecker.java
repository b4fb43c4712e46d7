/*
 * Singleton that compares the stored app version code with the installed one and reports a
 * new-install or upgrade event. init must run before checkVersionUpgrade, which reads and writes
 * preferences through the saved context.
 */
package com.tencent.common;

import android.content.Context;

import com.tencent.report.ReportEvent;
import com.tencent.report.ReportHelper;
import com.tencent.util.AppInstallChecker;
import com.tencent.util.PrefsUtil;

public class VersionChecker {
    private static final String TAG = VersionChecker.class.getSimpleName();

    private static final VersionChecker instance = new VersionChecker();

    public static VersionChecker getInstance() {
        return instance;
    }

    private VersionChecker() {

    }

    private Context mContext;
    private int versionCode;
    private boolean isNewInstall;

    public void init(Context context) {
        mContext = context;
        versionCode = AppInstallChecker.getAppVersionCode(mContext);
    }

    public void checkVersionUpgrade() {
        int oldVersionCode = PrefsUtil.getIntPref(mContext,
                "key_app_version_code");

        onVersionChanged(oldVersionCode, versionCode);

        // Saving the current code after the check means the next launch with the same version
        // reports nothing.
        PrefsUtil.putIntPref(mContext, "key_app_version_code", versionCode);
    }

    private void onVersionChanged(int oldVersionCode, int versionCode) {
        // A stored code of 0 counts as a new install.
        if (oldVersionCode == 0) {
            isNewInstall = true;

            ReportEvent event = ReportEvent.createEvent(1, 2);
            event.setUserId(ReportHelper.getInstance().getUserId());
            ReportHelper.getInstance().report(event);
        }

        // A stored 5 with 7 installed reports an upgrade; an equal or higher stored code reports
        // nothing.
        if (oldVersionCode < versionCode && oldVersionCode > 0) {
            isNewInstall = false;

            ReportEvent event = ReportEvent.createEvent(1, 3);
            event.setUserId(ReportHelper.getInstance().getUserId());
            ReportHelper.getInstance().report(event);
        }

    }

}
