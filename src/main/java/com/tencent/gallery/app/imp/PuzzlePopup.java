package com.tencent.gallery.app.imp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gallery.ui.timeline.ActionListener;
import com.tencent.qqcamera.R;

/** The photo page's puzzle choice over its bar: a tapped entry hides it and goes to the listener. */
class PuzzlePopup implements View.OnClickListener {
    final View view;
    private final ActionListener listener;

    PuzzlePopup(ViewGroup parent, ActionListener listener) {
        this.listener = listener;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_puzzle_popup, parent, false);
        parent.addView(view);
        view.findViewById(R.id.op_setas).setOnClickListener(this);
        view.findViewById(R.id.op_showdetails).setOnClickListener(this);
    }

    boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    void show() {
        view.setVisibility(View.VISIBLE);
    }

    void hide() {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        hide();
        listener.onAction(v, v.getId());
    }
}
