// Stand-in for the Renren SDK (com.renn.rennsdk.param): parameters of the photo upload.
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

import java.io.File;

public class UploadPhotoParam extends RennParam {
	public void setFile(File file) {
		values.put("file", file);
	}

	public void setDescription(String description) {
		values.put("description", description);
	}
}
