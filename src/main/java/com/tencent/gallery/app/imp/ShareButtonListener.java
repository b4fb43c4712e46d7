/*
 * Sends the selected pictures to other apps, depending on which button was pressed. Two buttons
 * target fixed activities in the com.tencent.mm package. One opens a system chooser that leaves
 * that package out. One hands the selection to the app's own ShareActivity through the
 * AdapterRegistry singleton. Every branch except the last clears that registry if it exists, every
 * known button leaves selection mode, and unknown ids return with nothing changed.
 */
package com.tencent.gallery.app.imp;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.cache.AdapterRegistry;
import com.tencent.gallery.ui.timeline.ActionButtonListener;
import com.tencent.qqcamera.R;
import com.tencent.qqcamera.share.ShareActivity;

import java.util.ArrayList;
import java.util.List;

class ShareButtonListener implements ActionButtonListener {

    final AlbumPage activity;

    ShareButtonListener(AlbumPage activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v, int rVIds) {
        ArrayList<Path2> items;
        Intent intent;
        int i;
        switch (rVIds) {
            case R.id.goto_wxtimeline_send_btn:
                if (true) {
                    // Each selected path becomes a content Uri from the data manager, in selection
                    // order, and the list goes out as EXTRA_STREAM.
                    items = this.activity.selectionManager.getSelectedPaths(true);
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (Path2 item : items) {
                        uris.add(this.activity.pageState.getDataManager().getContentUri(item));
                    }
                    intent = new Intent();
                    // The explicit component sends the intent straight to that activity without a
                    // chooser; if it is not installed, startActivity throws
                    // ActivityNotFoundException.
                    intent.setComponent(new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE).setType("image/*");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    // The read grant lets the receiving app open the content Uris in EXTRA_STREAM
                    // without its own storage permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    this.activity.pageState.activity.startActivity(intent);
                    // Selection mode ends only after the share activity has been started, and any
                    // registry left by the ShareActivity branch is cleared as well.
                    this.activity.selectionManager.exitSelectionMode();
                    if (AdapterRegistry.getInstance() != null) {
                        AdapterRegistry.getInstance().clear();
                    }
                }
                break;
            case R.id.goto_wx_send_btn:
                if (true) {
                    // This is the same flow as the button above, aimed at a different activity in
                    // the same package.
                    items = this.activity.selectionManager.getSelectedPaths(true);
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (Path2 item : items) {
                        uris.add(this.activity.pageState.getDataManager().getContentUri(item));
                    }
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI"));
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE).setType("image/*");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    this.activity.pageState.activity.startActivity(intent);
                    this.activity.selectionManager.exitSelectionMode();
                    if (AdapterRegistry.getInstance() != null) {
                        AdapterRegistry.getInstance().clear();
                    }
                }
                break;
            case R.id.goto_more_send_btn:
                if (true) {
                    items = this.activity.selectionManager.getSelectedPaths(true);
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (Path2 item : items) {
                        uris.add(this.activity.pageState.getDataManager().getContentUri(item));
                    }
                    intent = new Intent();
                    // This bare intent is used only to find receivers of multiple images; at this
                    // point it carries no Uris.
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE).setType("image/*");
                    List<ResolveInfo> resolveInfoList = this.activity.pageState.activity.getPackageManager().queryIntentActivities(intent, 0);
                    if (resolveInfoList.isEmpty()) {
                        // With no receivers, the chooser opens on the bare intent, using request
                        // code 4 as the ShareActivity branch does.
                        this.activity.pageState.activity.startActivityForResult(Intent.createChooser(intent,
                                this.activity.pageState.activity.getResources().getString(R.string.share)), 4);
                    } else {
                        // Offer every share target except WeChat, which has its own buttons
                        List<Intent> targetedShareIntents = new ArrayList<>();
                        for (ResolveInfo resInfo : resolveInfoList) {
                            Intent targeted = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            targeted.setType("image/*");
                            ActivityInfo activityInfo = resInfo.activityInfo;
                            // A package is skipped whenever its name contains com.tencent.mm
                            // anywhere, not only when the name is an exact match.
                            if (!activityInfo.packageName.contains("com.tencent.mm")) {
                                targeted.setPackage(activityInfo.packageName);
                                targeted.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                targeted.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                targetedShareIntents.add(targeted);
                            }
                        }
                        // The last intent becomes the chooser's main target and the rest become
                        // initial intents. If every receiver was filtered out, the plain intent
                        // with the pictures is used instead.
                        if (targetedShareIntents.isEmpty()) {
                            targetedShareIntents.add(intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                        }
                        // For example, receivers A, com.tencent.mm and B give targeted intents [A,
                        // B]; B is removed to become the main intent and A stays as the one
                        // initial intent.
                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(
                                targetedShareIntents.size() - 1), this.activity.pageState.activity.getResources()
                                .getString(R.string.share));
                        // An empty array, left when only one target remains, adds no extra rows to
                        // the chooser.
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                                targetedShareIntents.toArray(new Parcelable[0]));
                        this.activity.pageState.activity.startActivity(chooserIntent);
                    }
                    this.activity.selectionManager.exitSelectionMode();
                    if (AdapterRegistry.getInstance() != null) {
                        AdapterRegistry.getInstance().clear();
                    }
                }
                break;
            case R.id.goto_qwb_send_btn:
                if (true) {
                    // A registry is created on each press, with 9 as its limit and a message id;
                    // the selected paths are then added to its adapter in selection order.
                    AdapterRegistry.create((GalleryApp) this.activity.pageState.getApplication(),
                            this.activity.pageState.activity.getLayoutInflater(), R.string.must_select_2_9_pic, 9);
                    // At least one path must be selected, since the first one is read below with
                    // get(0).
                    items = this.activity.selectionManager.getSelectedPaths(false);
                    for (i = 0; i < items.size(); i++) {
                        AdapterRegistry.getInstance().getAdapter().addPath(items.get(i));
                    }
                    intent = new Intent();
                    intent.setClass(this.activity.pageState.getAndroidContext(), ShareActivity.class);
                    Bundle extras = new Bundle();
                    // The registry keeps the others for the share screen's count.
                    extras.putString("bundle_key_image4_uri", "");
                    intent.putExtras(extras);
                    intent.putExtra("isWeibo", 1);
                    // The share screen shows and sends the first picture: its file and Uri.
                    MediaItem2 first = this.activity.pageState.getDataManager().getMediaItem(items.get(0));
                    intent.setData(first.getContentUri()).putExtra("path", first.getFilePath());
                    // The transition is set right after the activity starts.
                    if (this.activity.pageState.getAndroidContext() != null) {
                        this.activity.pageState.activity.startActivityForResult(intent, 4);
                        // overridePendingTransition applies to the activity start just made: the
                        // new screen slides up and the old one gets no animation.
                        this.activity.pageState.activity.overridePendingTransition(R.anim.slide_in_up, 0);
                    }
                    this.activity.selectionManager.exitSelectionMode();
                }
                break;
            default:
                return;
        }
    }
}
