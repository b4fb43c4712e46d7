package com.tencent.PhotoEditor.filter;

import android.graphics.Bitmap;

import com.tencent.PhotoEditor.TextureImage;
import com.tencent.camera.PhotoEditor.EditImage;
import com.tencent.camera.PhotoEditor.filters.BaseFilter2;

/**
 * A filter of the older saver: it writes input into output. The editor's render chain runs it on
 * its own images through render.
 */
public abstract class AbstractFilter extends BaseFilter2 {
	/** Whether apply reads the input's bitmap. */
	protected boolean needsBitmap = false;

	public abstract void apply(TextureImage input, TextureImage output);

	@Override
	public void render(EditImage from, EditImage to) {
		TextureImage output = new TextureImage(Bitmap.createBitmap(from.width(), from.height(), Bitmap.Config.ARGB_8888));
		apply(new TextureImage(from.getBitmap()), output);
		to.setBitmap(output.getBitmap());
	}
}
