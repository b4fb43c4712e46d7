package com.tencent.qqconnect.dataprovider;

import android.content.Context;

/**
 * QQ connect's data provider for the camera screen; the camera creates it with itself as context.
 */
public class a_2
{
	private final Context context;

	public a_2(Context context)
	{
		this.context = context;
	}
}
