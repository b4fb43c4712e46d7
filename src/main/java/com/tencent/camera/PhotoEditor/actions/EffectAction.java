package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.camera.PhotoEditor.DoneCallback;
import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.camera.PhotoEditor.RenderManager;
import com.tencent.camera.PhotoEditor.filters.BaseFilter2;

/**
 * Base for editor action buttons. Subclasses supply prepare and cancelPending.
 */
public abstract class EffectAction extends LinearLayout {
	protected boolean pending;
	private Toast toast;
	private RenderManager host;
	protected EffectToolFactory toolFactory;
	private DoneCallbackHolder pendingTask;
	ActionClickListener listener;
	public String toolName;
	private DoneCallback photoData;
	protected boolean available = true;
	protected boolean applied = false;

	public EffectAction(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActionListener(ActionClickListener listener) {
		this.listener = listener;
		// The click listener is installed only for a non-null listener. Passing null clears it.
		setOnClickListener(listener == null ? null : new EffectClickListener(
				this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this instanceof FaceBeautyAction) {
			return super.onTouchEvent(event);
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Called when this action is attached to the editor.
	 */
	public void apply(RenderManager host, EffectToolFactory toolFactory) {
		this.toolFactory = toolFactory;
		this.host = host;
		// Cleared before prepare, so an applyEffect call inside prepare leaves it true.
		applied = false;
		prepare();
		if (!applied && photoData != null) {
			applied = false;
		}
	}

	/**
	 * Do prepare work in this method. Actions of the older saver screen begin in doBegin.
	 */
	protected void prepare() {
		doBegin();
	}

	/**
	 * Runs the runnable when ready.
	 */
	public void deselect(Runnable runnable) {
		// Pending work is cancelled first. The runnable runs now unless an unfinished task exists,
		// in which case it becomes that task's callback.
		cancelPending();
		if (pendingTask == null || pendingTask.done) {
			finishAction(runnable);
		} else {
			pendingTask.callback = new EffectRunTask(this, runnable);
		}
	}

	/**
	 * State is cleared before the runnable runs, so the runnable can start new pending work.
	 */
	final void finishAction(Runnable runnable) {
		if (toast != null) {
			if (toast.getView().getParent() != null) {
				toast.cancel();
				toast = null;
			}
		}
		pending = false;
		pendingTask = null;
		if (runnable != null) {
			runnable.run();
		}
	}

	protected void notifyListener() {
		if (listener != null) {
			listener.onFinish();
		}
	}

	/**
	 * Cancels pending operations if any. Actions of the older saver screen end in doEnd.
	 */
	protected void cancelPending() {
		doEnd();
	}

	/**
	 * attach must have been called first, since host is used directly.
	 */
	protected void applyEffect(BaseFilter2 filter, boolean needsNewTexture,
			boolean saveOperation) {
		applied = true;
		host.postRender(filter, needsNewTexture, saveOperation, photoData);
	}

	public void setDoneCallback(DoneCallback data) {
		// Only the first data set is kept. Later calls are ignored.
		if (photoData == null)
			photoData = data;
	}

	protected PhotoView getPhotoView() {
		return host.getView();
	}

	/**
	 * Whether the action shows its own views in the tool's effect container.
	 */
	public boolean needsEffectContainer() {
		return false;
	}

	public boolean isAvailable() {
		return available;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Children show as pressed while this view is pressed or focused.
		dispatchSetPressed(isPressed() || isFocused());
	}

	/**
	 * Name the older saver screen (com.tencent.PhotoEditor) matches a page's stored choice by; the
	 * class's own name unless the action or the screen sets another.
	 */
	public String mFilterName = getClass().getSimpleName();
	protected boolean mShowToolBar = true;
	/** Set once the action has published a filter since it began. */
	protected boolean pushedFilter;
	protected boolean mFilterChangeCallback;
	/** The older saver screen's tools, set by begin. */
	protected com.tencent.PhotoEditor.actions.EffectToolFactory factory;

	/** Start of an action of the older saver screen. */
	protected void doBegin() {
	}

	/** End of an action of the older saver screen. */
	protected void doEnd() {
	}

	public void setListener(android.view.View.OnClickListener listener) {
		setOnClickListener(listener);
	}

	/**
	 * The older saver screen starts an action on its render manager and tools.
	 */
	public void begin(RenderManager host, com.tencent.PhotoEditor.actions.EffectToolFactory factory) {
		this.factory = factory;
		apply(host, factory);
	}

	/**
	 * Ends the action; the callback runs once its pending work is done.
	 */
	public void end(Runnable callback) {
		deselect(callback);
	}

	/**
	 * Publishes the action's filter; done marks it as the final result rather than a preview. Both
	 * are rendered and shown, so that the step the action began holds a picture for the next.
	 */
	public void notifyFilterChanged(BaseFilter2 filter, boolean done) {
		pushedFilter = true;
		applyEffect(filter, true, true);
	}

	protected void notifyDone() {
		notifyListener();
	}

}
