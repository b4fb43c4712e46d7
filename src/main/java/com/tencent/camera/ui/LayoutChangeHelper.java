package com.tencent.camera.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of a LayoutChangeNotifier view and calls them after a layout pass that
 * changed the view's bounds (or the first pass).
 */
public class LayoutChangeHelper implements LayoutChangeNotifier {
    private final View view;
    private final List<LayoutChangeNotifier.Listener> listeners = new ArrayList<LayoutChangeNotifier.Listener>();
    private boolean firstLayout = true;

    public LayoutChangeHelper(View view) {
        this.view = view;
    }

    @Override
    public void addListener(LayoutChangeNotifier.Listener listener) {
        listeners.add(listener);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!changed && !firstLayout) {
            return;
        }
        firstLayout = false;
        for (LayoutChangeNotifier.Listener listener : listeners) {
            listener.onLayoutChange(view, left, top, right, bottom);
        }
    }
}
