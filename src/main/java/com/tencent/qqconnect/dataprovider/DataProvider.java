package com.tencent.qqconnect.dataprovider;

import android.content.Context;

/**
 * QQ connect's data provider for the camera screen; the camera creates it with itself as context.
 */
public class DataProvider
{
	private final Context context;

	public DataProvider(Context context)
	{
		this.context = context;
	}
}
