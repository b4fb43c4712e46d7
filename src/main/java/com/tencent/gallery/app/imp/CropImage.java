package com.tencent.gallery.app.imp;

public class CropImage extends android.app.Activity {
}
