/*
 * Runs OperationConfig's downloads. Message 0 resets the manager's parsed lists and config flags
 * and starts a FileDownloadTask for the config URL. Message 1 carries a BannerData and downloads
 * its image with the same task. Each sets downloadState first so that ConfigDownloadListener knows
 * which kind of file finished. Message 1 reuses the downloader made by message 0, so a config
 * refresh must come first.
 */
package com.tencent.operation;

import android.os.Handler;
import android.os.Message;

import com.tencent.util.DownloadConstants;
import com.tencent.report.FileDownloadTask;

import java.util.ArrayList;

class OperationHandler extends Handler {
    final OperationConfig manager;

    OperationHandler(OperationConfig manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        ArrayList list;
        switch (msg.what) {
            //加载配置文件
            case 0:
                manager.downloadState = 0;
                // Clearing before the download means parseConfig appends into empty lists and no
                // stale banner attributes carry over.
                manager.banners.clear();
                manager.bannerAttributes.clear();
                manager.webpages.clear();
                manager.texts.clear();
                // Until the new config is parsed and committed, showFirstBanner throws.
                manager.editor.putBoolean("download_config_success", false);
                manager.editor.putString("download_config_file_path", null);
                manager.editor.commit();
                //加入下载链接地址
                list = new ArrayList();
                list.add(DownloadConstants.configUrl);
                manager.downloader = new FileDownloadTask(manager.mContext, list,
                        "config.xml");
                manager.downloader.setListener(manager.downloadListener);
                // The download runs on its own thread, and the listener set above handles the
                // finish.
                new Thread(manager.downloader).start();
                break;
            //加载图片文件
            case 1:
                manager.downloadState = 1;

                // The image flags, path and time are reset before the download so that only a new
                // finish sets them again.
                manager.editor.putBoolean("download_image_success", false);
                manager.editor.putString("download_image_file_path", null);
                manager.editor.putLong("download_image_file_time", 0);
                manager.editor.commit();
                //下载图片
                BannerData data = (BannerData) msg.obj;
                list = new ArrayList();
                list.add(data.getImageUrl());
                // The task is reset and reconfigured rather than recreated, keeping the same
                // listener.
                manager.downloader.reset();
                manager.downloader.setContext(manager.mContext);
                manager.downloader.setUrls(list);
                manager.downloader.setFileName(data.getImageName());
                manager.downloader.setListener(manager.downloadListener);
                new Thread(manager.downloader).start();
                break;
            default:
                break;
        }
    }
}
