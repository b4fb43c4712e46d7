package com.tencent.gallery.app.imp;

public class PhotoConfirmPage extends com.tencent.gallery.app.BasePage {
}
