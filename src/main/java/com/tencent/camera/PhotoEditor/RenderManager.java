/*
 * Keeps the edit history as filter actions and renders it into two alternating EditImage buffers,
 * starting from baseBuffer. Older actions sit in undoStack and recent ones in redoStack, and
 * pushAction moves the oldest one to undoStack once redoStack holds four. invalidate replays both
 * stacks in order, leaving the newest action to flushLast while redoEmpty is false. Most public
 * methods only queue runnables on the PhotoView, and the destroying and rendering flags coordinate
 * pause and resume with a replay in progress.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.tencent.camera.PhotoEditor.filters.ImageFilter;
import com.tencent.qqcamera.R;

import java.util.Stack;

public class RenderManager {
    
    final PhotoView view;
    final RenderTarget renderer;
    
    final Stack<BaseFilter2> undoStack = new Stack<BaseFilter2>();
    final Stack<BaseFilter2> redoStack = new Stack<BaseFilter2>();
    final Stack<BaseFilter2> tempStack = new Stack<BaseFilter2>();
    
    final EditImage[] buffers = new EditImage[2];
    
    /**
     * False from pushAction until flushLast renders the newest action; while it is false,
     * invalidate leaves that action out.
     */
    boolean redoEmpty;
    private EditListener listener;
    
    EditImage baseBuffer;
    
    TextureHolder textureHolder;
    
    /**
     * Set by pause and cleared by resume; the replay and readiness loops stop early while it is
     * set.
     */
    volatile boolean destroying;
    
    /**
     * True while invalidate replays the history; pause and resume do not pause or resume the view
     * while it is set.
     */
    boolean rendering;
    
    public RenderManager(PhotoView view, RenderTarget renderer) {
        this.redoEmpty = true;
        this.rendering = false;
        this.view = view;
        this.renderer = renderer;
        textureHolder = new TextureHolder(view);
    }
    
    private void reallocBuffer(int index) {
        int otherIndex = index ^ 1;
        buffers[index] = EditImage.create(buffers[otherIndex].width(), buffers[otherIndex].height());
    }
    
    final void invalidate() {
        for (int i = 0; i < buffers.length; i++) {
            if (buffers[i] != null) {
                buffers[i].clear();
                buffers[i] = null;
            }
        }
        // Both buffers start at the base image size; with no base image nothing is rendered and
        // the buffers stay null.
        if (this.baseBuffer != null) {
            buffers[0] = EditImage.create(this.baseBuffer.width(), this.baseBuffer.height());
            reallocBuffer(1);
            
            rendering = true;
            
            EditImage currentBuffer = this.baseBuffer;
            
            // Step numbers run through undoStack and then redoStack, so the buffer alternation
            // stays continuous. With both stacks empty the base image itself is shown.
            for (int i = 0; i < undoStack.size(); i++) {
                if (destroying) {
                    break;
                }
                currentBuffer = renderStep(undoStack, i, i);
            }
            
            int count = redoEmpty ? redoStack.size() : redoStack.size() - 1;
            
            for (int i = 0; i < count; i++) {
                if (destroying) {
                    break;
                }
                currentBuffer = renderStep(redoStack, undoStack.size() + i, i);
            }
            
            rendering = false;
            
            if (!destroying) {
                view.setImage(currentBuffer, redoEmpty);
            }
        }
    }
    
    /**
     * Renders only the newest action, reading the buffer the previous step wrote; redoEmpty
     * becomes true even when the view is not updated.
     */
    final void flushLast(boolean updateView) {
        if (!redoStack.empty()) {
            EditImage result = renderStep(redoStack, undoStack.size() + redoStack.size() - 1, redoStack.size() - 1);
            if (updateView && !destroying) {
                view.setImage(result, true);
            }
            redoEmpty = true;
        }
    }
    
    // Applies one action, ping-ponging between the two buffers
    private EditImage renderStep(Stack stack, int globalIndex, int localIndex) {
        // Step 0 reads baseBuffer and writes buffer 1, and step n reads the buffer step n-1 wrote.
        // Example: steps 0, 1 and 2 write buffers 1, 0 and 1.
        int bufIndex = alternateIndex(globalIndex);
        
        EditImage input;
        if (globalIndex > 0) {
            input = buffers[bufIndex ^ 1];
        } else {
            input = baseBuffer;
        }
        
        // Returns null when invalidate has not allocated the buffers or there is no base image. An
        // output buffer of another size is rebuilt at the other buffer's size, which is the input
        // for every step after the first.
        if (input != null && buffers[bufIndex] != null) {
            if (!buffers[bufIndex].isSameSize(input)) {
                buffers[bufIndex].clear();
                reallocBuffer(bufIndex);
            }
            
            try {
                BaseFilter2 action = (BaseFilter2) stack.get(localIndex);
                action.renderTo(input, buffers[bufIndex]);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                buffers[bufIndex].copyFrom(input);
            }
            
            return buffers[bufIndex];
        }
        return null;
    }
    
    final int alternateIndex(int index) {
        return (index + 1) % 2;
    }
    
    void postCallback(DoneCallback callback) {
        view.post(new CompletionRunnable(this, callback));
    }
    
    /**
     * Snapshots the stack state now and posts it, so the runnable gets these values even if the
     * stacks change before it runs.
     */
    final void notifyStateChanged() {
        boolean hasRedo = !redoStack.empty();
        boolean hasTemp = !tempStack.empty();
        boolean ready = allActionsReady();
        view.post(new ApplyParamsRunnable(this, hasRedo, hasTemp, ready));
    }
    
    public void postBitmapResult(BitmapResult result) {
        view.queueRunnable(new RenderResultRunnable(this, result));
    }
    
    public void postBitmap(Bitmap bitmap, DoneCallback callback, String name) {
        if (!destroying) {
            view.queueRunnable(new RenderBitmapRunnable(this, bitmap, name, callback));
        }
    }
    
    // Keeps at most four recent actions; the oldest one moves to undoStack
    void pushAction(BaseFilter2 action) {
        // Reverses redoStack into tempStack so the oldest action is on top, moves that action to
        // undoStack, then restores the rest. Example: redo [a,b,c,d] plus e gives undo ending in a
        // and redo [b,c,d,e].
        if (redoStack.size() >= 4) {
            while (!redoStack.isEmpty()) {
                tempStack.push(redoStack.pop());
            }
            
            undoStack.push(tempStack.pop());
            
            while (!tempStack.isEmpty()) {
                redoStack.push(tempStack.pop());
            }
        }
        redoStack.push(action);
        redoEmpty = false;
        notifyStateChanged();
    }
    
    /**
     * ANDs needsUpdate over every action in both stacks; empty stacks give true, and a pause
     * mid-loop returns the result so far.
     */
    public boolean allActionsReady() {
        boolean ready = true;
        for (int i = 0; i < undoStack.size(); i++) {
            if (destroying) {
                break;
            }
            BaseFilter2 filter = undoStack.get(i);
            ready = ready && filter.needsUpdate();
        }
        for (int i = 0; i < redoStack.size(); i++) {
            if (destroying) {
                break;
            }
            BaseFilter2 filter = redoStack.get(i);
            ready = ready && filter.needsUpdate();
        }
        return ready;
    }
    
    public void postAction(BaseFilter2 action) {
        view.queueRunnable(new ClearTempStackRunnable(this, action));
    }
    
    public void setListener(EditListener listener) {
        this.listener = listener;
    }
    
    public void postRender(ImageFilter action, boolean filterEnabled, boolean callbackOnEmpty, DoneCallback callback) {
        view.queueRunnable(new RenderActionRunnable(this, action, filterEnabled, callbackOnEmpty, callback));
    }
    
    public void postCallbackWithFlag(DoneCallback callback, boolean pushToRedo) {
        view.queueRunnable(new UndoRunnable(this, pushToRedo, callback));
    }
    
    public void postCallbackNoCheck(DoneCallback callback) {
        view.queueRunnable(new RedoRunnable(this, callback));
    }
    
    /**
     * Sets destroying first so running loops stop. Returns true when a replay was in progress and
     * the view was not paused here, and false after pausing it.
     */
    public boolean pause() {
        boolean paused = true;
        this.destroying = true;
        view.flush();
        view.queueEvent(new PauseRunnable(this));
        if (!rendering) {
            paused = false;
            view.onPause();
        }
        return paused;
    }
    
    public void release() {
        view.queueRunnable(new ResumeLastTaskRunnable(this));
    }
    
    /**
     * Returns true only when it resumed the view; destroying is cleared either way.
     */
    public boolean resume() {
        boolean resumed;
        if (!rendering) {
            resumed = true;
            view.onResume();
        } else {
            resumed = false;
        }
        destroying = false;
        return resumed;
    }
    
    public PhotoView getView() {
        return view;
    }
    
    public boolean hasHistory() {
        return !redoStack.isEmpty() || !undoStack.isEmpty();
    }
    
    /**
     * True when there is no recent action or the newest one is of one of the four listed types.
     */
    public boolean isTopActionSimple() {
        boolean simple = true;
        if (!redoStack.isEmpty()) {
            BaseFilter2 action = redoStack.peek();
            simple = action instanceof FaceEffectProcessor ||
            action instanceof FilterProcessor ||
            action instanceof ColorEffectChain ||
            action instanceof AutoProcessor;
        }
        return simple;
    }
    
    /**
     * Acts only when the newest action is a crop; the buffer index matches where invalidate or
     * flushLast put that action's output. A null crop rect shows that buffer directly; otherwise
     * the region is animated.
     */
    public void updateTiltRegion() {
        if (!redoStack.isEmpty()) {
            BaseFilter2 action = redoStack.get(redoStack.size() - 1);
            if (action instanceof CropEffectChain) {
                int bufIndex = alternateIndex(undoStack.size() + redoStack.size() - 1);
                RectF cropRect = ((CropEffectChain) action).getCropRect();
                if (cropRect == null) {
                    view.setImage(buffers[bufIndex], true);
                } else {
                    view.queueRunnable(new RectAnimateRunnable(this, cropRect, bufIndex));
                }
            }
        }
    }
    
    public void onLayoutChanged(int layoutId) {
        if (layoutId != R.layout.photoeditor_effects_crop &&
            layoutId != R.layout.photoeditor_effects_flip &&
            layoutId != R.layout.photoeditor_effects_tilt &&
            layoutId != R.layout.photoeditor_effects_mergeframe) {
            view.queueRunnable(new ShowLastRunnable(this));
        }
    }

    /**
     * Queues a redraw when updateTexture is set or the action code is none of 1, 6 and 8.
     */
    public void postRefresh(boolean updateTexture, int action) {
        if (updateTexture ||
            (action != 1 &&
            action != 8 &&
            action != 6)) {
            view.queueRunnable(new ShowRunnable(this, updateTexture));
        }
    }
}
