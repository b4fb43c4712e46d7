/*
 * Reacts to a finished FileDownloadTask for OperationConfig. It uses the manager's downloadState,
 * which OperationHandler sets before each download starts, to decide whether the file was the
 * config or a banner image. A config file is parsed before its success flag and path are
 * committed. For an image, the path and success are recorded, with a timestamp only once the
 * downloader reports completion. Each case then reports its state code and the path to the
 * manager's callback, if one is set. The other lifecycle callbacks do nothing, and buildRequest
 * supplies no request body.
 */
package com.tencent.operation;

import com.tencent.report.TaskListener;
import com.tencent.report.UpdateTask;

class ConfigDownloadListener implements TaskListener {
    final OperationConfig manager;

    ConfigDownloadListener(OperationConfig manager) {
        this.manager = manager;
    }

    @Override
    public void onIdle(UpdateTask task) {
    }

    @Override
    public void onRunning(UpdateTask task) {
    }

    @Override
    public void onPaused(UpdateTask task) {
    }

    @Override
    public void onFinished(UpdateTask task) {
        // A null path skips all bookkeeping, so no success flag is written.
        final String filePath = manager.downloader.getFilePath();
        if (filePath != null) {
            switch (manager.downloadState) {
                //下载配置成功，进行解析
                case 0:
                    // A file not named config.xml is neither parsed nor reported. parseConfig
                    // handles its own exceptions, so the success flag below is written even if
                    // parsing stopped partway.
                    if (filePath.endsWith("config.xml")) {
                        manager.parseConfig(filePath);
                        manager.editor.putBoolean("download_config_success", true);
                        manager.editor.putString("download_config_file_path", filePath);
                        manager.editor.commit();

                        if (manager.callback != null) {
                            manager.callback.onResult(0, filePath);
                        }
                    }
                    break;
                //下载图片成功
                case 1:
                    //更新下载结果值
                    manager.editor.putBoolean("download_image_success", true);
                    manager.editor.putString("download_image_file_path", filePath);
                    
                    //如果下载任务已经完成，则更新时间
                    if (manager.downloader.isDownloadComplete()) {
                        // Without completion the earlier reset value of 0 for the time stays in
                        // place.
                        manager.editor.putLong("download_image_file_time",
                                                System.currentTimeMillis());
                    }
                    
                    //提交事务
                    manager.editor.commit();
                    
                    //执行回调方法
                    if (manager.callback != null) {
                        manager.callback.onResult(1, filePath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailed(UpdateTask task) {
    }

    @Override
    public byte[] buildRequest() {
        return null;
    }
}
