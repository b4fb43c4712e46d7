/*
 * Draws each timeline slot from a SlotWindow and forwards visibility and lifecycle changes to it.
 * renderSlot shows a placeholder until a slot's texture is ready. It then draws either a date
 * header with an optional selection time icon and weekday, or the content with a frame, followed
 * by video, GIF, state, highlight, selection and favorite overlays. Its return value carries flag
 * 2 while a press, release or CheckedTexture animation still runs. setPressedSlot and
 * clearPressedSlot drive two FadeAnimation objects that renderSlot reads to inset the pressed
 * slot.
 */
package com.tencent.gallery.ui.timeline;

import com.tencent.camera.tool.enums.FileType;
import com.tencent.gallery.app.AlbumDataSource;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.cache.FavoriteManager;
import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.LocalAlbum;
import com.tencent.gallery.data.MediaItem2;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.BitmapTexture;
import com.tencent.gallery.ui.CheckedTexture;
import com.tencent.gallery.ui.FadeAnimation;
import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.ImageTexture;
import com.tencent.gallery.ui.NinePatchTexture;
import com.tencent.gallery.ui.PlaceholderTexture;
import com.tencent.gallery.ui.ResourceTexture;
import com.tencent.gallery.ui.SelectionManager;
import com.tencent.gallery.ui.TextTexture;
import com.tencent.gallery.util.DecodeOptions;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.qqcamera.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TimelineRenderer extends  SlotRenderer{

	private final GalleryPageState activity;

	 final TimelineView view;
	 private ItemFilter listener;
	 private SlotWindow slotWindow;
	 private final SelectionManager selectionManager;
	 public boolean hasSelection;
	 private final PlaceholderTexture placeholderTexture;
	 private final int slotSize;
	 /**
	  * Height reserved at the bottom of a header slot for its date text.
	  */
	 private static final int labelHeight = DisplayUtil.dpToPixel(18);
	/**
	 * Position being pressed, or -1; renderSlot resets it to -1 once a pending release finishes.
	 */
	private int pressedSlot = -1;
	private boolean selectionMode;
	private FadeAnimation leftAnimation;
	private FadeAnimation rightAnimation;
	private static final int maxExpand = DisplayUtil.dpToPixel(0);
	/**
	 * Set by clearPressedSlot; while true, renderSlot plays the release animation and then clears
	 * pressedSlot.
	 */
	private boolean pendingReset;
	private ResourceTexture timeIcon;
	private ResourceTexture selectedTimeIcon;
	/**
	 * Compared by reference with each slot's mediaSet to pick the slot that gets the selected
	 * overlay.
	 */
	private Path2 highlightedPath = null;
    private NinePatchTexture frameTexture;
    private NinePatchTexture videoBackground;

    private boolean longPressed = false;
    private boolean hasScrolled = false;

	 public TimelineRenderer(GalleryPageState activity, TimelineView timelineView,
		      SelectionManager selectionManager,  int size) {
			super(activity, selectionManager, timelineView, null, size);
			this.activity = activity;
		    view = timelineView;
		    this.selectionManager = selectionManager;
		    slotSize = size;
		    placeholderTexture = new PlaceholderTexture(slotSize);
		    placeholderTexture.setSize(1,1);

		    leftAnimation = new FadeAnimation();
	        rightAnimation = new FadeAnimation();
	        timeIcon = new ResourceTexture(
	        		activity.getAndroidContext(),R.drawable.cluster_time);
	        selectedTimeIcon = new ResourceTexture(
	       			activity.getAndroidContext(),R.drawable.cluster_time_select);
	        frameTexture = new NinePatchTexture(activity.getAndroidContext(), R.drawable.grid_frame);
	        videoBackground = new NinePatchTexture(activity.getAndroidContext(), R.drawable.video_time_bg);
	}
	/**
	 * A new press stops both animations and starts the left one from 0 to maxExpand, which
	 * renderSlot reads as the inset.
	 */
	public void setPressedSlot(int index) {
	     if (pressedSlot != index) {
	         rightAnimation.setEnabled(false);
	         leftAnimation.setEnabled(false);
	         leftAnimation.startRange(0, maxExpand);
	         pressedSlot = index;
	         view.invalidate();
	     }
	}
	/**
	 * A release keeps pressedSlot set and starts the right animation; renderSlot counts the inset
	 * back and clears pressedSlot once neither animation is enabled.
	 */
	public void clearPressedSlot() {
	     if (pressedSlot != -1) {
	         leftAnimation.setEnabled(false);
	         rightAnimation.setEnabled(false);
	         rightAnimation.startRange(0, maxExpand);
	         pendingReset = true;
	         view.invalidate();
	     }
	}
	public void markLongPressed() {
		this.longPressed = true;
	}
	public void setHighlightedPath(Path2 mediaItemPath) {
	     if (highlightedPath != mediaItemPath) {
	        highlightedPath = mediaItemPath;
	        view.invalidate();
	     }
	}
	/**
	 * Detaches the old window and zeroes the view's slot count before building a 32-slot window
	 * for the new source. A null source leaves no window, and resume, pause and renderSlot all use
	 * it.
	 */
	public void setDataSource(AlbumDataSource dataSource) {
		view.setModel(dataSource);
		if (slotWindow != null) {
            slotWindow.setListener(null);
            view.setSlotCount(0);
            slotWindow = null;
        }
		if (dataSource != null) {
			int cacheSize = 32;
			slotWindow = new SlotWindow(activity, dataSource, cacheSize);
			slotWindow.setListener(new CheckChangeListener(this));
			view.setSlotCount(dataSource.size());
		}
	}
	/**
	 * A BitmapTexture that is not ready counts as missing, so the caller substitutes the
	 * placeholder; other textures pass through.
	 */
	private static ImageTexture filterSlotImage(ImageTexture image) {
		if (image instanceof BitmapTexture && !((BitmapTexture)image).isReady()) {
			return null;
		}
		return image;
	}
	@Override
	public int renderSlot(GLCanvas canvas, int index, int previewLen, int width, int height) {
		int renderRequestFlags = 0;
        if (listener != null && !listener.accept(index)) {
            return 0;
        }
		Slot content = slotWindow.getSlot(index);
        if (content == null) return 0;

        // While the pressed slot animates, the left animation is checked first and the right one
        // only when the left has stopped.
        if (pressedSlot == index) {
            boolean animating = false;
            animating = leftAnimation.calculate(System.currentTimeMillis());
            if (animating) {
                renderRequestFlags = 2;
            }else{
            	animating = rightAnimation.calculate(System.currentTimeMillis());
            	if (animating) {
                    renderRequestFlags = 2;
                }
            }
        }

        ImageTexture image = filterSlotImage(content.displayImage);
        // placeholder records that the slot was last drawn without its texture. When the texture
        // becomes ready it is wrapped once in a CheckedTexture and stored as displayImage, so
        // later frames reuse it and its animation is reported below.
        if (image == null) {
            image = placeholderTexture;
            content.placeholder = true;
        } else {
            if (content.placeholder) {
                content.placeholder = false;
                image = new CheckedTexture(slotSize, content.bitmapImage);
                content.displayImage = image;
            }
        }
        // Header slots always carry the TextTexture from bindDateText, which the cast below relies
        // on; the row spans the view's full width and the text sits at the bottom of the slot.
        if (content.isDateHeader) {
            width = view.getWidth();
            int y = height - labelHeight;
            int timeIconDistanceToFrame = 0;
            // The time icon appears only in selection mode after a long press.
            if(longPressed && selectionMode) {
				// The album's MediaSet is resolved once through its path and kept in a
				// WeakReference; it is resolved again only after it has been collected.
				if (content.weakCache == null
            			|| content.weakCache.get() == null) {
					if (content.mediaItem instanceof LocalAlbum) {
						LocalAlbum album = (LocalAlbum) content.mediaItem;
						if (album != null) {
							Path2 path = album.getAlbumPath();
		            		if(path != null && path.getObject() != null) {
		            			content.weakCache = new WeakReference((MediaSet)path.getObject());
		            		}
		            	}
	            	}
				}
	            if(content.weakCache != null) {
	            	int beteewnSpacing = 5;
					// Centres the icon on the label row: an icon of 30px with a label of 18px
					// gives subTime 12 and margin 24, so the icon spans height-24 to height+6 and
					// its centre matches the label's centre at height-9.
					int subTime = selectedTimeIcon.getHeight() - labelHeight;
					int timeIconBottomMargin = selectedTimeIcon.getHeight() - subTime / 2;
	            	MediaSet mediaSet = (MediaSet)content.weakCache.get();
	    			if(mediaSet != null && selectionManager.isSetSelected(mediaSet)) {
	    				canvas.drawTexture(selectedTimeIcon,
	    						0, height - timeIconBottomMargin,
	    						selectedTimeIcon.getWidth(),
	    						selectedTimeIcon.getHeight());
	    			}else{
	    				canvas.drawTexture(timeIcon,
		    					0, height - timeIconBottomMargin,
		    					timeIcon.getWidth(),
		    					timeIcon.getHeight());
	    			}
	    			// The text is shifted right by the icon width plus 5dp; selectedTimeIcon's
	    			// width is used for both icons.
	    			timeIconDistanceToFrame += selectedTimeIcon.getWidth()
	    					+ DisplayUtil.dpToPixel(beteewnSpacing);
	            }
            }
          canvas.drawTexture((TextTexture)image, timeIconDistanceToFrame, y + 0, image.getWidth(), image.getHeight());
          int dateTopMargin = 5;
          // Centres the weekday label vertically against the date text and places it 5dp to its
          // right.
          int dateTop = 0 + (image.getHeight() - content.dateLabel.getHeight()) / 2;
          canvas.drawTexture(content.dateLabel,
          		timeIconDistanceToFrame + DisplayUtil.dpToPixel(dateTopMargin) + image.getWidth(),
          		y + dateTop,
          		content.dateLabel.getWidth(),
          		content.dateLabel.getHeight());
        } else {
            // Inset from the press animation: content and frame are drawn m/2 in from each edge
            // and m smaller overall.
            int m = 0;
            if (pressedSlot == index) {
                if (pendingReset) {
                    if (leftAnimation.isEnabled()) {
                        m = leftAnimation.get();
                    }else if (rightAnimation.isEnabled()) {
                    	m = maxExpand - rightAnimation.get();
                    }else{
                    	// Both animations have finished after a release, so the press is cleared.
                    	pendingReset = false;
                    	pressedSlot = -1;
                    }
                }else if(leftAnimation.isEnabled()) {
                    m = leftAnimation.get();
                }
            }

            drawContent(canvas, image, m / 2,  m / 2,
                    width - m , height - m, 0);
            drawFrame(canvas, frameTexture.getPaddings(), frameTexture, m / 2, m / 2, width - m , height - m);
        }
        if(image instanceof CheckedTexture) {
        	if(((CheckedTexture)image).isAnimating()) {
        		renderRequestFlags |= 2;
        	}
        }
        // Slots with mediaType 4 get the video overlay, a 20dp strip along the bottom, and the
        // duration label if ThumbnailJob made one.
        if(content.mediaType == 4) {
        	int videoTipHeight = 20;
        	drawVideoOverlay(canvas, width, height);
        	videoBackground.draw(canvas, 0, height - DisplayUtil.dpToPixel(videoTipHeight), width, DisplayUtil.dpToPixel(videoTipHeight));
        	if(content.durationLabel != null) {
        		content.durationLabel.draw(canvas,
								DisplayUtil.dpToPixel(10),
								height - DisplayUtil.dpToPixel(17));
        	}
       }
      if(content.fileType == FileType.GIF) {
      	drawGifOverlay(canvas,width, height);
      }
      if(content.loaded){
      	drawStateOverlay(canvas, width, height);
      }

       
      // Repeats the inset logic for the favorite overlay and keeps adding flag 2 while a release
      // is pending. If the branch above already cleared pressedSlot in this frame, control falls
      // through to the highlight and selection overlays.
      int m = 0;
      if (pressedSlot == index) {
          if (pendingReset) {
              if (leftAnimation.isEnabled()) {
                  m = leftAnimation.get();
              }else if(rightAnimation.isEnabled()) {
                  m = maxExpand - rightAnimation.get();
              }else{
              	pendingReset = false;
              	pressedSlot = -1;
              }
              renderRequestFlags |= 2;
          } else if (leftAnimation.isEnabled()) {
              m = leftAnimation.get();
          }
      } else if (content.mediaSet != null
              && highlightedPath == content.mediaSet) {
          renderRequestFlags |= 0;
          drawSelectedOverlay(canvas, width, height);
      }else{
    	  // In selection mode, non-header slots show selected or unselected state from the
    	  // selection manager, plus the indicator.
    	  if (selectionMode && !content.isDateHeader) {
  	          if (selectionManager.isItemSelected(content.mediaSet)) {
  	       	  drawSelectedOverlay(canvas, width, height);
  	          }else{
  	       	  drawUnselectedOverlay(canvas, width, height);;
  	          }
  	         drawSelectionIndicator(canvas, width, height);
    	  }
      }
      if (content.mediaItem != null) {
	       String filePath = content.mediaItem.getFilePath();
	       // The favorite overlay is drawn only when a FavoriteManager instance already exists and
	       // reports the file as scanned.
	       FavoriteManager mFavoriteManager = FavoriteManager.peekInstance();
    	   if(mFavoriteManager != null && mFavoriteManager.isScanned(filePath)) {
    		   drawFavoriteOverlay(canvas, m / 2, m / 2, width, height);
    	   }
    	   if(!content.isDateHeader && hasSelection) {
    		   drawSelectionIndicator(canvas, width, height);
    	   }
      }
      return renderRequestFlags;
	}

	public void resume() {
		slotWindow.resume();
	}

	public void pause() {
		slotWindow.pause();
	}

	@Override
	public void prepareDrawing() {
	     // Read once per frame so that every slot drawn in that frame sees the same selection
	     // mode.
	     selectionMode =  selectionManager.inSelectionMode();
	}

	 public void setSlotListener(ItemFilter lis) {
		listener = lis;
	 }

	@Override
	public void onVisibleRangeChanged(int visibleStart, int visibleEnd) {
		if (slotWindow != null) {
			slotWindow.setVisibleRange(visibleStart, visibleEnd);
		}
		// hasScrolled becomes true once the first visible position is past 0, and nothing here
		// resets it.
		if (visibleStart > 0) {
			hasScrolled = true;
		}
	}

	@Override
	public void onLayoutChanged(int filmModeIndex, int stripCount) {
		
	}

	void beginTask(PageListener listener) {
		if (listener != null) listener.onStart();
	}

	void reportProgress(int count, PageListener listener) {
		if (listener != null) listener.onProgress(count);
	}

	/** result 1: finished, 2: an item failed, 3: cancelled. */
	void finishTask(int result, PageListener listener) {
		if (listener == null) return;
		// Result 2 calls onError(2) and then onCompleted(false); 1 gives onCompleted(true); any
		// other value except 3 gives onCompleted(false).
		if (result == 3) {
			listener.onCancel();
		} else {
			if (result == 2) listener.onError(result);
			listener.onCompleted(result == 1);
		}
	}

	/** Hands the item's file to the encryption service; false when it has no file. */
	boolean encryptItem(AlbumProvider provider, DecodeOptions options, int flags, Path2 path) {
		// Also returns false, with nothing queued, when options report cancellation or the
		// encryption helper throws; otherwise a one-element path list is queued and true is
		// returned.
		MediaItem2 item = provider.getMediaObject(path);
		String filePath = item == null ? null : item.getFilePath();
		if (filePath == null || options.isCancelled()) return false;
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(filePath);
		try {
			EncryptionHelper.getInstance(activity.getAndroidContext()).addPaths(paths);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
