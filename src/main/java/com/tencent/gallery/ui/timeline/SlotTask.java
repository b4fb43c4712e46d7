/*
 * Single no-argument run() implemented by AlbumLabelJob and ReflectionJob.
 */
package com.tencent.gallery.ui.timeline;

interface SlotTask {
    public void run();
}
