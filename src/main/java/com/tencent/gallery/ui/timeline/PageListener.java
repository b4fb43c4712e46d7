/*
 * Callbacks a long page task uses to report start, progress, errors, completion and cancellation.
 */
package com.tencent.gallery.ui.timeline;

public interface PageListener {
    public void onProgress(int progress);
    public void onError(int error);
    public void onCompleted(boolean completed);
    public void onStart();
    public void onCancel();
}
