package com.tencent.gallery.app.imp;

/** The items of a scanned or tagged folder ("/scan/...", "/tag/..."), shown as an album. */
public class ScanPage extends AlbumPage {
}
