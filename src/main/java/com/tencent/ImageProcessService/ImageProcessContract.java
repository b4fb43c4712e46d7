/*
 * Names shared by the image-process content provider and its database: the content URIs, the table
 * and column names, and a projection covering all four table columns.
 */
package com.tencent.ImageProcessService;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ImageProcessContract implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.tencent.ImageProcessProvider/items");
	public static final Uri CONTENT_URI_ITEM_PREFIX = Uri.parse("content://com.tencent.ImageProcessProvider/items/");
	public static final Uri CONTENT_URI_ID_PATTERN = Uri.parse("content://com.tencent.ImageProcessProvider/items//#");
	
	
	public static final class Entry implements BaseColumns {
		public static final String COLUMN_URI = "uri";
		/**
		 * The constant's name and its column text differ, so queries must use the constant rather
		 * than guess the column.
		 */
		public static final String COLUMN_ORIGINAL_URI = "original_path";
		public static final String COLUMN_PARAMETER = "filter_parameter";
		public static final String TABLE_NAME = "imageprocess";	
	}
	/**
	 * Column order here fixes the cursor indexes: 0 is the id, 1 the uri, 2 the original path, 3
	 * the filter parameters.
	 */
	public static final String[] PROJECTION = {Entry._ID, Entry.COLUMN_URI, Entry.COLUMN_ORIGINAL_URI, Entry.COLUMN_PARAMETER};
}
