package com.tencent.PhotoEditor;

import android.os.Handler;
import android.os.Looper;

import com.tencent.PhotoEditor.actions.EffectToolFactory;
import com.tencent.camera.PhotoEditor.AutoProcessor;
import com.tencent.camera.PhotoEditor.RenderManager;
import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.qqcamera.R;

/**
 * The older saver's state: for each page (slot) the action last chosen there and its name, and
 * the page open now. Starting an action gives it a new step on the render manager, unless it
 * replaces the crop chosen before it on the same visit to the crop page.
 */
public class PhotoEditorController {
	private static final int SLOTS = 6;
	private final RenderManager renderManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final EffectAction[] actions = new EffectAction[SLOTS];
	private final String[] filterNames = new String[SLOTS];
	private int currentType;

	public PhotoEditorController(RenderManager renderManager) {
		this.renderManager = renderManager;
	}

	/** Slots: filter bar 0, crop 1, flip 2, tilt 3, frames 4, auto 5. */
	public int getSlot(int type) {
		if (type == R.layout.photoeditor_effects_crop) {
			return 1;
		} else if (type == R.layout.photoeditor_effects_flip) {
			return 2;
		} else if (type == R.layout.photoeditor_effects_tilt) {
			return 3;
		} else if (type == R.layout.photoeditor_effects_mergeframe) {
			return 4;
		} else if (type == R.layout.photoeditor_effects_auto) {
			return 5;
		}
		return 0;
	}

	public EffectAction getAction(int slot) {
		return actions[slot];
	}

	public String getFilterName(int slot) {
		return filterNames[slot];
	}

	public void setCurrentType(int type) {
		currentType = type;
	}

	public int getCurrentType() {
		return currentType;
	}

	public void clearCurrent() {
		currentType = 0;
	}

	public void post(Runnable runnable) {
		handler.post(runnable);
	}

	/** Forgets every page's choice. */
	public void prepare() {
		for (int i = 0; i < SLOTS; i++) {
			actions[i] = null;
			filterNames[i] = null;
		}
		currentType = 0;
	}

	/**
	 * Records the action as its page's choice and starts it on a new step, or, with replace, on the
	 * step of the choice it replaces.
	 */
	void start(EffectAction action, EffectToolFactory factory, boolean replace) {
		int slot = getSlot(currentType);
		actions[slot] = action;
		filterNames[slot] = action.mFilterName;
		if (!replace) {
			renderManager.postAction(new AutoProcessor());
		}
		action.begin(renderManager, factory);
	}

	public RenderManager getRenderManager() {
		return renderManager;
	}
}
