package com.tencent.gallery.app.imp;

public class ScanPage extends com.tencent.gallery.app.BasePage {
}
