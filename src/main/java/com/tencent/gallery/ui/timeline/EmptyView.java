/*
 * Draws the placeholder for a SlotContainer with no content. It shows a centred icon with a
 * message under it, plus a tip line in container modes 2 and 3, or a loading spinner at the
 * container's centre. Every texture is built once in the constructor at 14dp in one grey. Each
 * render call reads the container's current size and mode, so the layout follows resizes without
 * rebuilding anything.
 */
package com.tencent.gallery.ui.timeline;

import android.content.Context;

import com.tencent.gallery.ui.BitmapView;
import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.TextTexture;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.qqcamera.R;

public class EmptyView {
    final SlotContainer container;
    BitmapView iconView;
    TextTexture emptyTextTexture;
    private TextTexture favoriteTextTexture;
    private TextTexture filterTextTexture;
    private LoadingSpinner spinner;
    
    public EmptyView(SlotContainer container, final Context context) {
        this.container = container;
        
        iconView = new BitmapView(context, R.drawable.ic_gallery_empty2);
        // With this class's own getEmptyStringRes, 1 matches no case, so the generic empty-album
        // string is used here.
        emptyTextTexture = TextTexture.create(context.getString(getEmptyStringRes(1)), DisplayUtil.dp(14), 0xff9e9fa2);
        favoriteTextTexture = TextTexture.create(context.getString(R.string.favorite_no_photo_more), DisplayUtil.dp(14), 0xff9e9fa2);
        filterTextTexture = TextTexture.create(context.getString(R.string.filter_no_photo_more), DisplayUtil.dp(14), 0xff9e9fa2);
        spinner = new LoadingSpinner(context);
        spinner.reset();
    }
    
	public void renderContent(GLCanvas canvas) {
        int iconHeight = iconView.getHeight();
        int iconWidth = iconView.getWidth();
        int textHeight = emptyTextTexture.getHeight();
        int textWidth = emptyTextTexture.getWidth();
        // Centres the icon and text block vertically; with container height 800, icon 200 and text
        // 40, yPos is (800-200-40)/2 = 280.
        int yPos = (container.getHeight() - iconHeight - textHeight) / 2;
        // modes 2 and 3 show an extra tip line below the empty text
        if (container.mode == 2 || container.mode == 3) {
            // The tip line reuses the main text's height, so the block grows by one more text
            // height and the example becomes (800-200-80)/2 = 260.
            yPos = (container.getHeight() - iconHeight - textHeight - textHeight) / 2;
        }
        canvas.drawTexture(iconView, (container.getWidth() - iconWidth) / 2, yPos, iconWidth, iconHeight);
        canvas.drawTexture(emptyTextTexture, (container.getWidth() - textWidth) / 2, yPos + iconHeight, textWidth, textHeight);
        if (container.mode == 2) {
            int tipLineWidth = favoriteTextTexture.getWidth();
            // The tip line sits directly under the message and is drawn at the main text's height
            // rather than its own.
            canvas.drawTexture(favoriteTextTexture, (container.getWidth() - tipLineWidth) / 2, yPos + iconHeight + textHeight, tipLineWidth, textHeight);
        }
        
        if (container.mode == 3) {
            int tipLineWidth = filterTextTexture.getWidth();
            canvas.drawTexture(filterTextTexture, (container.getWidth() - tipLineWidth) / 2, yPos + iconHeight + textHeight, tipLineWidth, textHeight);
        }
	}
	
	public void renderSpinner(GLCanvas canvas) {
        int cWidth = container.getWidth();
        int cHeight = container.getHeight();
        int cmx = cWidth / 2;
        int cmy = cHeight / 2;
        spinner.draw(canvas, cmx - spinner.getWidth() / 2, cmy - spinner.getHeight() / 2);
        // Invalidates the container after each draw so rendering keeps going while the spinner is
        // shown.
        container.invalidate();
    }
	
	/**
	 * Maps a type code to a message resource: 2, 3, 4 and 5 pick their own strings, and any other
	 * value falls back to the empty-album string.
	 */
	protected int getEmptyStringRes(int directionType) {
        int emptyStringResId = R.string.empty_album;
        switch (directionType) {
        case 4:
        	emptyStringResId = R.string.cloud_no_photo;
        	break;
        case 2:
        	emptyStringResId = R.string.favorite_no_photo;
        	break;
        case 3:
            emptyStringResId = R.string.other_no_photo;
            break;
        case 5:
        	emptyStringResId = R.string.filter_no_photo;
        	break;
        }
        return emptyStringResId;
    }
}
