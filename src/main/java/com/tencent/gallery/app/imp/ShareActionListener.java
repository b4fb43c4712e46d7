/*
 * Dispatches share-menu clicks for the photo page's current item to a target chosen by the clicked
 * view's id. With no network, the click ends early with a centered toast. Each branch checks
 * whether its target app or SDK is available and then either shares or shows a download dialog.
 * Every branch except goto_qq_send_btn clears the selected state of the bottom bar's share button.
 * Two branches build an image message with a thumbnail and send it through the page's wxApi. The
 * rest hand off to SDK helpers, activities or a system chooser.
 */
package com.tencent.gallery.app.imp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.camera.PhotoSettings;
import com.tencent.util.AppInstallChecker;
import com.tencent.util.NetworkUtil;
import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.cache.AdapterRegistry;
import com.tencent.gallery.ui.timeline.ActionButtonListener;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.qqcamera.R;
import com.tencent.qqcamera.share.BindQQActivity;
import com.tencent.qqcamera.share.LoginManager;
import com.tencent.qqcamera.share.QzoneShare;
import com.tencent.qqcamera.share.ShareEditActivity;
import com.tencent.qqcamera.wxapi.WXEntryActivity;
import com.tencent.report.StatisticsReporter;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the photo page; every branch reads the current item, host activity and bottom bar from it.
 */
class ShareActionListener implements ActionButtonListener {

    final PhotoPage page;

    ShareActionListener(final PhotoPage page) {
        this.page = page;
    }

    /**
     * description is the id of the clicked share button; an id matching no case leaves the switch
     * without doing anything.
     */
    @Override
    public void onButtonClick(View view, int description) {
        // Checked before the switch, so no branch runs offline, not even one that would only open
        // a download dialog.
        if (!NetworkUtil.isNetworkAvailable(page.host.activity)) {
            Toast toast = Toast.makeText(page.host.activity, R.string.network_not_ready,
                    Toast.LENGTH_SHORT);
            toast.setGravity(
                    Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            return;
        }
        // The file path is read once and used by the branches below; the goto_qwb branch also uses
        // the item's path object.
        String path = page.currentItem.getFilePath();
        page.currentItem.getRotation();
        switch (description) {
            // Session send: the file must exist and decode, otherwise the method returns. The
            // message carries the prepared share path plus a small thumbnail.
            case R.id.goto_send_btn:
                {
                    StatisticsReporter.getInstance()
                            .reportCountEvent(StatisticsReporter.MODE_ONE);
                    page.bottomBar.findViewById(R.id.photopage_share_btn).setSelected(
                            false);
                    if (page.wxApi.isWXAppInstalled()) {
                        File file = new File(path);
                        // A missing file gets a long toast that includes the path, and nothing is
                        // sent.
                        if (!file.exists()) {
                            String strError = page.host.activity
                                    .getString(R.string.send_img_file_not_exist);
                            Toast.makeText(page.host.activity,
                                    strError + " path = " + path, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The decoded bitmap and the image object both use the prepared path, not
                        // the original file path.
                        String sharePath = page.prepareSharePath(path);
                        Bitmap bmp = page.decodeShareBitmap(sharePath);

                        // A null bitmap ends the click with no message to the user.
                        if (bmp == null) {
                            return;
                        }

                        WXImageObject imgObj = new WXImageObject();// 创建对象
                        imgObj.setImagePath(sharePath);

                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;

                        if (bmp != null) {
                            // The factor fits the longer side to 100 px. For example, a 4000x3000
                            // bitmap gives 100/4000 = 0.025, so the thumbnail is 100x75.
                            float size = 100.0f
                                    / Math.max(bmp.getHeight(),
                                            bmp.getWidth());
                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(
                                    bmp,
                                    Math.round(bmp.getWidth() * size),
                                    Math.round(bmp.getHeight() * size),
                                    true);
                            // The full-size bitmap is recycled once the thumbnail exists; only the
                            // thumbnail is encoded after this.
                            if (bmp != null) {
                                bmp.recycle();
                            }
                            msg.thumbData = Util.bmpToByteArray(thumbBitmap,
                                    true); // 设置缩略图
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = page.createTransaction("img");
                        req.message = msg;
                        // WXSceneSession sends to a chat rather than the timeline.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        page.wxApi.sendReq(req);

                        // Records share type 1 in WXEntryActivity's shared state; the timeline
                        // branch records 2.
                        WXEntryActivity.setShareType(1);

                    } else {
                        // Without the app installed, a download dialog for its package is shown
                        // instead of sharing.
                        String packageName = "com.tencent.mm";
                        String url = "http://appstore.example/o/dom/detail/index.jsp?pkgname="
                                + packageName;
                        NetworkUtil.showDownloadDialog(url, page.host.activity, R.string.wx_uninstall);
                    }
                }
                break;
            // Timeline send follows the session branch, with one more condition checked first.
            case R.id.goto_send_timeline_btn:
                StatisticsReporter.getInstance()
                        .reportCountEvent(StatisticsReporter.MODE_TWO);
                page.bottomBar.findViewById(R.id.photopage_share_btn).setSelected(
                        false);
                if (page.wxApi.isWXAppInstalled()) {

                    // The SDK-reported API level must be at least 0x21020001; a lower level only
                    // shows a toast and sends nothing.
                    if (page.wxApi.getWXAppSupportAPI() >= 0x21020001) {

                        File file = new File(path);
                        if (!file.exists()) {
                            String strError = page.host.activity
                                    .getString(R.string.send_img_file_not_exist);
                            Toast.makeText(page.host.activity,
                                    strError + " path = " + path, Toast.LENGTH_LONG).show();
                            return;
                        }
                        String sharePath = page.prepareSharePath(path);
                        Bitmap bmp = page.decodeShareBitmap(sharePath);

                        if (bmp == null) {
                            return;
                        }
                        WXImageObject imgObj = new WXImageObject();// 创建对象
                        imgObj.setImagePath(sharePath);

                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;

                        if (bmp != null) {
                            float size = 100.0f
                                    / Math.max(bmp.getHeight(),
                                            bmp.getWidth());
                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(
                                    bmp,
                                    Math.round(bmp.getWidth() * size),
                                    Math.round(bmp.getHeight() * size),
                                    true);
                            msg.thumbData = Util.bmpToByteArray(thumbBitmap,
                                    true); // 设置缩略图
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = page.createTransaction("img");
                        req.message = msg;
                        // Apart from this scene value and the share type recorded below, the
                        // request is built the same way as in the session branch.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        page.wxApi.sendReq(req);

                        WXEntryActivity.setShareType(2);

                    } else {
                        Toast.makeText(page.host.activity,
                                R.string.wx_supprot_timeline, Toast.LENGTH_LONG).show();
                    }

                } else {
                    String packageName = "com.tencent.mm";
                    String url = "http://appstore.example/o/dom/detail/index.jsp?pkgname="
                            + packageName;
                    NetworkUtil.showDownloadDialog(url, page.host.activity, R.string.wx_uninstall);
                }
                break;
            case R.id.goto_qq_send_btn:
                {
                    // A null instance is treated as the target being unavailable and leads to a
                    // download dialog.
                    Tencent api = Tencent.createInstance("YOUR_QQ_APP_ID", page.host.activity);
                    final Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    // The bundle passes the local file path rather than a content URI, plus the
                    // app label as appName.
                    params.putString("imageLocalUrl",
                            path);
                    params.putString("appName",
                            page.host.activity.getString(R.string.camera_label));

                    if (api != null) {
                        // The share call runs on a new thread; a failure comes back through
                        // QqShareListener as handler message 24.
                        new QqShareThread(this, api, params).start();
                    } else {
                        String url = "http://appstore.example/o/dom/detail/index.jsp?pkgname=com.tencent.mobileqq";
                        NetworkUtil.showDownloadDialog(url, page.host.activity, R.string.qq_uninstall);
                    }
                    break;
                }
            case R.id.goto_qzone_send_btn:
                {
                    page.bottomBar.findViewById(R.id.photopage_share_btn).setSelected(
                            false);
                    // The singleton is initialised with the activity on each click, before the
                    // install check.
                    final QzoneShare manager = QzoneShare.getInstance();
                    manager.init(page.host.activity);
                    if (manager.isQzoneInstalled()) {
                        String summary = "";
                        manager.shareImage(summary, path);
                    } else {
                        String packageName = "com.qzone";
                        String urlPrefix = "http://appstore.example/o/dom/detail/index.jsp?pkgname=";
                        String url = urlPrefix + packageName;
                        NetworkUtil.showDownloadDialog(url, page.host.activity, R.string.qzone_uninstall);
                    }
                    break;
                }
            case R.id.goto_sina_send_btn:
                {
                    StatisticsReporter.getInstance().reportCountEvent(
                            StatisticsReporter.MODE_THREE);
                    page.bottomBar.findViewById(R.id.photopage_share_btn).setSelected(
                            false);
                    String packageName = "com.sina.weibo";
                    // The package must be installed; otherwise a download dialog opens. If it is
                    // installed, NetworkUtil.shareImage targets that package with the file path.
                    boolean isInstalled = AppInstallChecker.isInstalled(
                            page.host.activity, packageName);
                    if (!isInstalled) {
                        String url = "http://appstore.example/o/dom/detail/index.jsp?pkgname="
                                + packageName;
                        NetworkUtil.showDownloadDialog(url, page.host.activity, R.string.weibo_uninstall);
                    } else {
                        NetworkUtil.shareImage(packageName, path, page.host.activity);
                    }
                }
                break;
            case R.id.goto_qwb_send_btn:
                {
                    final GalleryApp app = (GalleryApp) page.host
                            .getApplication();
                    // Creates the shared adapter registry with 9 and the must_select_2_9_pic
                    // message, then seeds its adapter with the current item; OpenCameraTask clears
                    // this registry later.
                    AdapterRegistry.create(app,
                            page.host.activity.getLayoutInflater(),
                            R.string.must_select_2_9_pic, 9);
                    AdapterRegistry.getInstance().getAdapter().addPath(page.currentItem
                            .getPath());
                    StatisticsReporter.getInstance().reportCountEvent(
                            StatisticsReporter.MODE_FOUR);

                    page.bottomBar.findViewById(R.id.photopage_share_btn).setSelected(
                            false);
                    Intent i = new Intent();
                    // The setting must hold a Boolean. When it is true, the edit screen opens
                    // directly; otherwise the bind screen opens. Both screens get the same path,
                    // platform 2 and nickname extras.
                    if ((Boolean) PhotoSettings.getInstance().getSetting(
                            "tencent_qq_authorized")) {
                        i.setClass(page.host.getContext(),
                                ShareEditActivity.class);
                        i.putExtra("platform", 2);
                        // The logged-in user's nickname is read here, so LoginManager must already
                        // have a user.
                        i.putExtra("screenname", LoginManager.getInstance().getUser().getNickName());
                        i.putExtra("path", path);

                    } else {
                        i.setClass(page.host.getContext(), BindQQActivity.class);
                        i.putExtra("path", path);
                        i.putExtra("platform", 2);
                        i.putExtra("screenname", LoginManager.getInstance().getUser().getNickName());
                    }
                    // The activity starts for result 7 only when the host has a context; the
                    // slide-up animation follows the launch.
                    if (page.host.getContext() != null) {
                        page.host.activity.startActivityForResult(i, 7);
                        page.host.activity
                                .overridePendingTransition(R.anim.slide_in_up, 0);
                    }
                }
                break;
            case R.id.goto_renren_send_btn:
                {
                    StatisticsReporter.getInstance().reportCountEvent(
                            StatisticsReporter.MODE_FIVE);
                    page.bottomBar.findViewById(R.id.photopage_share_btn).setSelected(
                            false);
                    String packageName = "com.renren.mobile.android";
                    // Same check as the goto_sina branch: a download dialog when the package is
                    // absent, otherwise a direct shareImage to that package.
                    boolean isInstalled = AppInstallChecker.isInstalled(
                            page.host.activity, packageName);
                    if (!isInstalled) {
                        String url = "http://appstore.example/o/dom/detail/index.jsp?pkgname="
                                + packageName;
                        NetworkUtil.showDownloadDialog(url, page.host.activity, R.string.renren_uninstall);
                    } else {
                        NetworkUtil.shareImage(packageName, path, page.host.activity);
                    }
                }
                break;
            case R.id.goto_more_send_btn:
                {
                    StatisticsReporter.getInstance().reportTimeEvent(159);
                    page.bottomBar.findViewById(R.id.photopage_share_btn).setSelected(
                            false);
                    Intent getAllShareIntent = new Intent(Intent.ACTION_SEND);
                    getAllShareIntent.setType("image/*");
                    PackageManager pm = page.host.activity.getPackageManager();
                    List<ResolveInfo> resInfo = pm.queryIntentActivities(
                            getAllShareIntent, 0);
                    if (!resInfo.isEmpty()) {
                        List<Intent> targetedShareIntents = new ArrayList<Intent>();
                        for (ResolveInfo info : resInfo) {
                            // A fresh intent per app is pinned with setPackage, so each chooser
                            // entry opens exactly that app.
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/*");
                            ActivityInfo activityInfo = info.activityInfo;
                            // contains matches substrings, so any package whose name merely
                            // includes one of these strings is skipped as well.
                            if (activityInfo.packageName
                                    .contains("com.renren.mobile.android")) {
                                continue;
                            } else if (activityInfo.packageName
                                    .contains("com.sina.weibo")) {
                                continue;
                            } else if (activityInfo.packageName
                                    .contains("com.tencent.WBlog")) {
                                continue;
                            } else if (activityInfo.packageName
                                    .contains("com.qzone")) {
                                continue;
                            } else if (activityInfo.packageName
                                    .contains("com.tencent.mobileqq")) {
                                continue;
                            } else if (activityInfo.packageName
                                    .contains("com.tencent.mm")) {
                                continue;
                            } else {
                                sendIntent
                                        .setPackage(activityInfo.packageName);
                                sendIntent.putExtra(Intent.EXTRA_STREAM,
                                        page.currentItem.getUri());
                                sendIntent
                                        .putExtra(
                                                Intent.EXTRA_SUBJECT,
                                                page.host.getResources()
                                                        .getString(R.string.share));
                                targetedShareIntents.add(sendIntent);
                            }
                        }
                        // The last intent becomes the chooser's main target and the rest are added
                        // as initial intents. If every app was filtered out, the plain share
                        // intent, with the picture, is used instead.
                        if (targetedShareIntents.isEmpty()) {
                            targetedShareIntents.add(getAllShareIntent.putExtra(
                                    Intent.EXTRA_STREAM, page.currentItem.getUri()));
                        }
                        Intent chooserIntent = Intent.createChooser(
                                targetedShareIntents
                                        .remove(targetedShareIntents.size() - 1),
                                page.host.activity.getResources().getString(
                                        R.string.share));
                        chooserIntent.putExtra(
                                Intent.EXTRA_INITIAL_INTENTS,
                                targetedShareIntents.toArray(new Parcelable[] {}));
                        page.host.activity.startActivity(chooserIntent);
                    } else {
                        // When no app handles the intent at all, a chooser over the bare intent is
                        // started for result 7; it carries no stream extra.
                        Intent chooseIntent = Intent.createChooser(
                                getAllShareIntent,
                                page.host.activity.getResources().getString(
                                        R.string.share));
                        page.host.activity
                                .startActivityForResult(chooseIntent, 7);
                    }
                }
                break;
        }

    }

}
