/*
 * Holds the content URI that addresses the op table served by ResourceProvider.
 */
package com.tencent.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 运营基础数据定义
 */
public class OpContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://" + ResourceProvider.AUTHORITY + "/op");
}
