package com.tencent.gallery.app.imp;

public class MovieActivity extends android.app.Activity {
}
