package com.tencent.ImageProcessService;

import android.net.Uri;

import com.valtetor.filter.BaseFilterDes;

/**
 * the record which store the source image and the corresponding filter
 * parameters
 *
 */
public class FilterRecord {
	/**
	 * Item uri built from the row id.
	 */
	public Uri uri;
	/**
	 * The image uri as stored.
	 */
	public String uriString;
	public String originalPath;
	public BaseFilterDes[] filterParameters;
}
