package com.tencent.PhotoEditor.filter;

import android.graphics.Bitmap;

import com.tencent.PhotoEditor.TextureImage;
import com.tencent.camera.PhotoEditor.filters.FilterApplier;
import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;

/**
 * Runs one of the filter engine's filters, through the editor's FilterApplier.
 */
public class GlslFilter extends AbstractFilter {
	private final FilterApplier applier;

	public GlslFilter(BaseFilterDes filterDes) {
		applier = new FilterApplier(filterDes);
		needsBitmap = true;
	}

	@Override
	public void apply(TextureImage input, TextureImage output) {
		QImage image = QImage.Bitmap2QImage(input.getBitmap());
		applier.applyTo(image, new Frame());
		Bitmap result = image.ToBitmap();
		image.Dispose();
		output.copyFrom(new TextureImage(result));
	}
}
