/*
 * Descriptor for the SHARE_SHADER_LAPLACIAN shader, with no texture resource and the base filter
 * creation.
 */
package com.valtetor.filter;

import android.os.Parcel;

public class ShareLaplacian extends BaseFilterDes {

		public ShareLaplacian(){
			super("ShareLaplacian", GLSLRender.SHARE_SHADER_LAPLACIAN, 0);
		}
		public ShareLaplacian(Parcel in){
			super(in);
		}
}
