/*
 * Result of one save: file name, content URI and resolver, tied to its thread.
 */
package com.tencent.camera;

import android.content.ContentResolver;
import android.net.Uri;

public class SavedImage {
	    final ImageSaveThread owner;

	    public SavedImage(ImageSaveThread owner) {
	    	this.owner = owner;
	    }
	    ContentResolver resolver;
	    String fileName;
	    Uri mUri;
	}
