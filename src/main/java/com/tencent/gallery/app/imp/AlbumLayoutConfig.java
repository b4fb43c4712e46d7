package com.tencent.gallery.app.imp;

public class AlbumLayoutConfig {
}
