/*
 * Main-thread message dispatcher that turns numeric message codes into work on the camera
 * activity: update checks and their result dialogs, report bookkeeping, brightness, deferred
 * startup setup, install toasts and face-detection callbacks. It reads and writes the activity's
 * shared fields directly (progressDialog, updateChecker, reportChecker, checkingUpdate,
 * locationView, prefs), so messages that share those fields depend on the order in which they
 * arrive. The checkingUpdate flag links the codes: 1003 sets it, 1005 acts only while it is set
 * and then clears it, and the back-key listener can clear it in between. The payload in msg.obj
 * must match what each case casts it to.
 */
package com.tencent.camera;

import MTT.UpdateRsp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.tencent.feedback.ua.UserAction;
import com.tencent.operation.InstallApplication;
import com.tencent.qqcamera.R;
import com.tencent.qqface.QQFaceNode;
import com.tencent.report.ReportChecker;
import com.tencent.report.ReportManager;
import com.tencent.report.UpdateChecker;
import com.tencent.util.BuildInfo;

class CameraMessageHandler2 extends Handler {

    final CameraActivity activity;

    CameraMessageHandler2(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            // Starts a user-visible update check. The progress dialog is built once and reused on
            // later checks, and both checkers are created lazily and then started against the
            // activity's handler.
            case 1003:
                this.activity.checkingUpdate = true;
                if (this.activity.progressDialog == null) {
                    this.activity.progressDialog = new ProgressDialog(
                            this.activity);
                    this.activity.progressDialog.setMessage(this.activity
                            .getText(R.string.checkupdating).toString());
                    this.activity.progressDialog.setIcon(null);
                    this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    this.activity.progressDialog.setCancelable(true);
                    this.activity.progressDialog
                            .setOnKeyListener(new DismissKeyListener(this));
                }
                this.activity.progressDialog.show();
                if (this.activity.updateChecker == null)
                    this.activity.updateChecker = new UpdateChecker(this.activity,
                            this.activity.handler);
                // setSilent(false) is applied before start() on every check, so a checker reused
                // from a silent run is switched to non-silent first.
                this.activity.updateChecker.setSilent(false);
                this.activity.updateChecker.start();
                if (this.activity.reportChecker == null)
                    this.activity.reportChecker = new ReportChecker(
                            this.activity.getApplicationContext(),
                            this.activity.handler);
                this.activity.reportChecker.start();
                break;
            case 1004:
                // Expects an UpdateRsp payload; any other type in msg.obj throws
                // ClassCastException.
                UpdateRsp updateRsp = (UpdateRsp) msg.obj;
                this.activity.showUpdateResult(updateRsp);
                if (this.activity.prefs
                        .getBoolean("camera_has_new_version", false)) {
                }
                break;
            case 1005:
                // A failure message is ignored unless a user-started check is still pending, so a
                // check the user backed out of shows no error.
                if (this.activity.checkingUpdate) {
                    if ((this.activity.progressDialog != null)
                            && (this.activity.progressDialog.isShowing()))
                        this.activity.progressDialog.dismiss();
                    // The failure dialog builder is created once and reused for later failures.
                    if (this.activity.alertDialogBuilder == null) {
                        this.activity.alertDialogBuilder = new AlertDialog.Builder(
                                this.activity);
                        this.activity.alertDialogBuilder
                                .setTitle(this.activity.getText(R.string.check_update_string)
                                        .toString());
                        this.activity.alertDialogBuilder.setMessage(this.activity
                                .getText(R.string.updatefailedmessage)
                                .toString());
                        this.activity.alertDialogBuilder.setPositiveButton(
                                this.activity.getText(R.string.ok), null);
                        this.activity.alertDialogBuilder.setCancelable(true);
                    }
                    // The dialog is suppressed when showUpdateDialog is already set; both flags
                    // and the checker are then reset, so the next 1003 builds a fresh
                    // UpdateChecker.
                    if (!this.activity.showUpdateDialog)
                        this.activity.alertDialogBuilder.show();
                    this.activity.showUpdateDialog = false;
                    this.activity.checkingUpdate = false;
                    this.activity.updateChecker = null;
                }
                break;
            case 1012:
                // Clearing the reference lets the next 1003 create a new ReportChecker.
                this.activity.reportChecker = null;
                break;
            case 1013:
                // The date parts come from the "GMT+8" zone. Time.month is zero-based, so a report
                // in March stores 2 under last_report_time_month.
                Time time = new Time("GMT+8");
                time.setToNow();
                int year = time.year;
                int month = time.month;
                int day = time.monthDay;
                this.activity.prefs.putLong(
                        "last_report_time_YEAR", year);
                this.activity.prefs.putLong(
                        "last_report_time_month", month);
                this.activity.prefs.putLong(
                        "last_report_time_day", day);
                this.activity.prefs.putLong(
                        "last_report_time_long", System.currentTimeMillis());
                ReportManager.getInstance().onReported(this.activity);
                this.activity.reportChecker = null;
                // The gallery notification is shown only while the show_notification_gallery
                // preference is false or unset.
                if (!this.activity.prefs.getBoolean("show_notification_gallery",
                        false))
                    GalleryNotifier.getInstance(this.activity).showNotification();
                break;
            case 1016:
                try {
                    // Any exception in this sequence is printed and swallowed, so if a call fails
                    // the activity may stay open.
                    DeviceConfig.saveCameraStartFlag(this.activity, 20001);
                    DeviceConfig.setCamerademonUsed(this.activity);
                    Intent intent = new Intent(this.activity,
                            CameraStatusService.class);
                    intent.putExtra("appstart_result", 2002);
                    this.activity.startService(intent);
                    this.activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1018:
                // Expects a Float payload holding the brightness value to apply to the window.
                float brightness = ((Float) msg.obj).floatValue();
                this.activity.applyBrightnessValue(this.activity.getWindow(),
                        this.activity.getContentResolver(), brightness);
                break;
            case 1019:
                this.activity.checkUpdateAndReport();
                break;
            case 1021:
                // Runs deferred startup work: it saves prefs first, then sets up crash reporting
                // and user-action tracking with the build channel.
                this.activity.prefs.save();
                CameraEnvironment.getInstance().initCrashReport(this.activity);
                UserAction.initUserAction(this.activity);
                UserAction.setChannelID(BuildInfo.getBuildChannel());
                break;
            case 1022:
                // Skipped once locationView is null, which SlideOutAnimationListener sets after
                // the slide-out ends, so repeated 1022 messages do not animate a released view.
                if (this.activity.locationView != null) {
                    Animation animation = AnimationUtils.loadAnimation(
                            this.activity.getAppContext(), R.anim.slide_out_down);
                    animation.setAnimationListener(new SlideOutAnimationListener(this));
                    this.activity.locationView.startAnimation(animation);
                }
                break;
            case 6011:
                Toast.makeText(this.activity,
                        this.activity.getText(R.string.install_toast_ready), Toast.LENGTH_LONG).show();
                break;
            case 6012:
                Toast.makeText(this.activity,
                        this.activity.getText(R.string.install_toast_finished), Toast.LENGTH_SHORT).show();
                break;
            case 6013:
                Toast.makeText(this.activity,
                        this.activity.getText(R.string.install_toast_failed), Toast.LENGTH_SHORT).show();
                break;
            case 6015:
                InstallApplication.startInstall(this.activity);
                break;
            case 800026:
                // Face results are passed on only while the current module is a FaceCameraModule;
                // otherwise they are dropped. The payload must be a QQFaceNode array.
                if (this.activity.currentModule instanceof FaceCameraModule) {
                    ((FaceCameraModule) this.activity.currentModule)
                            .onFacesDetected((QQFaceNode[]) msg.obj);
                }
                break;
            case 800030:
                String hint = "";
                // A null or empty faceDetectHint falls back to the default hint string.
                if (!TextUtils.isEmpty(this.activity.faceDetectHint)) {
                    hint = this.activity.faceDetectHint;
                } else {
                    hint = this.activity.getResources().getString(
                            R.string.face_detect_hint_default);
                }
                Toast.makeText(this.activity, hint, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
