/*
 * Draws each album slot of the timeline grid on a GL canvas: the framed image first, then the
 * title and count labels, then the selection, highlight and group decorations. bindSlots() creates
 * the SlotManager that supplies SlotEntry data and attaches a RendererListener, so loaded content
 * invalidates the view. Visible and preload ranges from the view are passed on to that manager.
 * Press feedback comes from two PressAnimation objects whose values set the image inset.
 * drawSlot() returns flag bits, with bit 2 set while animation or scaling is still going on.
 */
package com.tencent.gallery.ui.timeline;

import com.tencent.camera.tool.enums.FileType;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.app.SlotDataSource;
import com.tencent.gallery.data.LocalGroupAlbumSet;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.AbstractSelectionManager;
import com.tencent.gallery.ui.BitmapTexture;
import com.tencent.gallery.ui.BitmapView;
import com.tencent.gallery.ui.EmptyTexture;
import com.tencent.gallery.ui.FrameTexture;
import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.PlaceholderTexture;
import com.tencent.gallery.ui.PressAnimation;
import com.tencent.gallery.ui.ScaledTexture;
import com.tencent.gallery.ui.Texture;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.qqcamera.R;

public class SlotRenderer extends AbstractSlotView {
    final GalleryPageState context;
    final AbstractSelectionManager model;
    SlotContainer view;
    protected final SlotLayout layout;
    protected SlotManager slots;
    private final PlaceholderTexture placeholder;
    private final BitmapView errorIcon;
    private PressAnimation fadeIn;
    private PressAnimation fadeOut;
    private boolean active;
    /**
     * Largest inset of a pressed slot in pixels, from 10 dp; both animations are started with 0
     * and this value.
     */
    private static final int padding = DisplayUtil.dpToPx(10);
    private FrameTexture frame;
    /**
     * -1 means no slot is pressed.
     */
    private int selectedSlot = -1;
    private Path2 highlight = null;
    private boolean scrolled = false;
    /**
     * True from releaseSelection() until a draw method finds both animations disabled and clears
     * the selection.
     */
    private boolean releasing;
    private final int slotSize;

    public SlotRenderer(GalleryPageState context, AbstractSelectionManager model, SlotContainer view, SlotLayout layout, int slotSize) {
        super(context.getContext());
        this.context = context;
        this.model = model;
        this.view = view;
        this.layout = layout;
        this.slotSize = slotSize;
        this.fadeIn = new PressAnimation();
        this.fadeOut = new PressAnimation();
        this.placeholder = new PlaceholderTexture(this.slotSize);
        this.placeholder.setSize(1, 1);
        this.errorIcon = new BitmapView(context.getContext(), R.drawable.guanjia_toast_icon);
        this.frame = new FrameTexture(context.getContext(), R.drawable.gallery_album_frame);
    }

    /**
     * Both animations are disabled before fadeIn starts, so the drawing offset comes from fadeIn;
     * calling again for the slot already selected does nothing.
     */
    public void selectSlot(int slotId) {
        if(this.selectedSlot != slotId) {
            this.fadeOut.setEnabled(false);
            this.fadeIn.setEnabled(false);
            this.fadeIn.start(0, padding);
            this.releasing = false;
            this.selectedSlot = slotId;
            this.view.invalidate();
        }

    }

    /**
     * selectedSlot is kept so the release can still be drawn; disabling fadeIn lets the releasing
     * branch of the draw methods read fadeOut.
     */
    public void releaseSelection() {
        if(this.selectedSlot != -1) {
            this.fadeIn.setEnabled(false);
            this.fadeOut.setEnabled(false);
            this.fadeOut.start(0, padding);
            this.releasing = true;
            this.view.invalidate();
        }

    }

    public void setHighlight(Path2 id) {
        // Paths are compared by reference, so an equal but distinct Path2 still causes a redraw.
        if(this.highlight != id) {
            this.highlight = id;
            this.view.invalidate();
        }

    }

    public void bindSlots(SlotDataSource source) {
        if(this.slots != null) {
            this.slots.setListener((SlotListener2)null);
            this.slots = null;
            this.view.setScrollPosition(0);
        }

        if(source != null) {
            this.slots = new SlotManager(this.context, source, this.layout, 24);
            this.slots.setListener(new RendererListener(this));
            this.view.setScrollPosition(this.slots.size());
        }

    }

    /**
     * Returns null for an EmptyTexture whose isEmpty() is true; any other texture, null included,
     * is returned unchanged.
     */
    private static Texture usableTexture(Texture texture) {
        return !(texture instanceof EmptyTexture) || !((EmptyTexture)texture).isEmpty()?texture:null;
    }

    /**
     * Returns null for a BitmapTexture with no bitmap; other textures pass through, so null stays
     * null.
     */
    private static Texture usableBitmap(Texture texture) {
        return !(texture instanceof BitmapTexture) || ((BitmapTexture)texture).hasBitmap()?texture:null;
    }

    @Override
    public int drawSlot(GLCanvas canvas, int index, int pos, int width, int height) {
        // Order matters: drawSlotImage() advances the animations and may clear a finished
        // selection, and drawSlotFrame() then reads the same state.
        SlotEntry slot = this.slots.getSlot(index);
        int renderRequestedFlags  = 0;
        renderRequestedFlags  |= this.drawSlotImage(canvas, index, slot, width, height);
        renderRequestedFlags  |= this.drawSlotLabels(canvas, slot, width, height);
        renderRequestedFlags |= this.drawSlotFrame(canvas, index, slot, width, height );
        return renderRequestedFlags;
    }

    protected int drawSlotFrame(GLCanvas canvas, int slotIndex, SlotEntry slot, int width, int height) {
        int offset = 0;
        int renderRequestedFlags = 0;
        int localHeight = (int)((float)width * 0.69131833F);
        // At most one decoration is drawn: the press effect while releasing, the highlight, or the
        // selected or unselected mark in active mode; a pressed slot that is not releasing gets
        // none here.
        if(this.selectedSlot == slotIndex) {
            if(this.releasing) {
                if(this.fadeIn.isEnabled()) {
                    offset = this.fadeIn.getValue();
                } else if(this.fadeOut.isEnabled()) {
                    offset = padding - this.fadeOut.getValue();
                } else {
                    this.releasing = false;
                    this.selectedSlot = -1;
                }

                // The press effect is inset by offset / 2 on each side; offset 10 on width 200
                // draws at (5, 5) with size 190 × 128, since the box height is (int)(200 ×
                // 0.69131833) = 138.
                this.drawPressEffect(canvas, offset / 2, offset / 2, width - offset, localHeight - offset);
                renderRequestedFlags |= 2;
            } else if(this.fadeIn.isEnabled()) {
                offset = this.fadeIn.getValue();
            }
        } else if(this.highlight != null && this.highlight == slot.entry) {
            this.drawHighlight(canvas, 0, 0, width, localHeight);
        } else if(this.active) {
            if(this.model.isSelected(slot.entry)) {
                this.drawSelected(canvas, 0, 0, width, localHeight);
            } else {
                this.drawUnselected(canvas, 0, 0, width, localHeight);
            }
        }
        if (slot.item != null) {
            if(slot.item instanceof LocalGroupAlbumSet) {
                drawGroupIndicator(canvas, offset / 2, offset / 2, width, localHeight);
            }
        }
        return renderRequestedFlags;
    }

    protected int drawSlotImage(GLCanvas canvas, int slotIndex, SlotEntry slot, int width, int height) {
        // Without a usable texture the placeholder is shown and the slot marked dirty. Once a
        // usable texture reaches a dirty slot, it is replaced by a ScaledTexture of slot.bitmap,
        // or by the error icon when the item's path string equals "/secure/1".
        Texture texture = usableBitmap(slot.texture);
        if(texture == null) {
            texture = this.placeholder;
            slot.dirty = true;
            if(slot.item != null && slot.item.getPath().toString().equals("/secure/1")) {
                texture = this.errorIcon;
            }
        } else if(slot.dirty) {
            slot.dirty = false;
            if(slot.item != null && slot.item.getPath().toString().equals("/secure/1")) {
                texture = this.errorIcon;
            } else {
                texture = new ScaledTexture(slotSize, slot.bitmap);
            }
            slot.texture = texture;
        }

        int renderRequestedFlags = 0;
        if(this.selectedSlot == slotIndex) {
            // Only the selected slot advances its animations; an update that returns true sets bit
            // 2.
            if(this.fadeIn.update(System.currentTimeMillis())) {
                renderRequestedFlags |= 2;
            } else if(this.fadeOut.update(System.currentTimeMillis())) {
                renderRequestedFlags |= 2;
            }
        }

        // Same offset rule as drawSlotFrame(); when releasing with both animations disabled, the
        // selection is cleared here first.
        int offset = 0;
        int nonPressedLocalHeight = (int)((float)width * 0.69131833F);
        if(this.selectedSlot == slotIndex) {
            if(this.releasing) {
                if(this.fadeIn.isEnabled()) {
                    offset = this.fadeIn.getValue();
                } else if(this.fadeOut.isEnabled()) {
                    offset = padding - this.fadeOut.getValue();
                } else {
                    this.releasing = false;
                    this.selectedSlot = -1;
                }
            } else if(this.fadeIn.isEnabled()) {
                offset = this.fadeIn.getValue();
            }
        }

        int line_width_ex = offset / 2;
        int localWidth = width - offset;
        int localHeight = nonPressedLocalHeight - offset;

        drawFrame(canvas, frame.getFrameBorder(), frame,
                    0 + line_width_ex, 0 + line_width_ex, localWidth, localHeight);
        texture.draw(canvas, 0 + line_width_ex, 0 + line_width_ex, localWidth, localHeight);
        if(texture instanceof ScaledTexture && ((ScaledTexture)texture).isScaledDown()) {
            renderRequestedFlags |= 2;
        }

        // Badges use the unpressed size, so the press offset does not move them; media type 4 gets
        // the video badge and GIF files get the GIF badge.
        if(slot.mediaSet != null && slot.mediaSet.getMediaType() == 4) {
            this.drawVideoBadge(canvas, width, nonPressedLocalHeight);
        }

        if(slot.mediaSet != null && slot.mediaSet.getFileType() == FileType.GIF) {
            this.drawGifBadge(canvas, width, nonPressedLocalHeight);
        }
        return renderRequestedFlags;
    }

    protected int drawSlotLabels(GLCanvas canvas, SlotEntry slot, int width, int height) {
        // Both labels are centered on the slot and moved left by the scale offset; with width 200,
        // a text 80 wide and an offset of 4, x = -4 + 60 = 56. The title sits titleOffset below
        // the image box, less the scale offset, and the count sits right under it. countText is
        // drawn only when the title is usable.
        Texture text = usableTexture(slot.titleText);
        if(text != null) {
            int scaleOffset = ScreenMetrics.getScaleOffset();
            int x = -scaleOffset + (width - text.getWidth()) / 2;
            int y = this.layout.titleOffset
                    + ((int) ((float) width * 0.69131833F) - scaleOffset);
            text.draw(canvas, x, y, text.getWidth(), text.getHeight());

            x = (width - slot.countText.getWidth()) / 2 + -scaleOffset;
            y += text.getHeight();
            slot.countText.draw(canvas, x, y, slot.countText.getWidth(),
                    slot.countText.getHeight());
        }

        return 0;
    }

    @Override
    public void updateActive() {
        this.active = this.model.isActive();
    }

    /**
     * pause() and resume() need bindSlots() to have bound a source first.
     */
    public void pause() {
        this.slots.pause();
    }

    public void resume() {
        this.slots.resume();
    }

    @Override
    public void onVisibleRangeChanged(int visibleStart, int visibleEnd) {
        if(this.slots != null) {
            this.slots.setVisibleRange(visibleStart, visibleEnd);
        }

        // scrolled becomes true once the first visible slot is past 0, and nothing here sets it
        // back.
        if(visibleStart > 0) {
            this.scrolled = true;
        }

    }

    @Override
    public void onPreloadRangeChanged(int visibleStart, int visibleEnd) {
        if(this.slots != null) {
            this.slots.setPreloadRange(visibleStart, visibleEnd);
        }

    }
}
