/*
 * Runs a free crop: doBegin builds a fresh CropFilter and crop view, seeds both with the current
 * crop bound, and publishes the filter disabled. Each finished change on the view then stores the
 * new bound, copies it into the filter and publishes the filter again.
 */
package com.tencent.PhotoEditor.actions;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.camera.PhotoEditor.actions.CropAction;

import com.tencent.PhotoEditor.filter.CropFilter;

/**
 * 正常裁剪
 */
public class FreeCropAction extends CropAction {

    private static final float DEFAULT_CROP = 0.2f;//缺省的裁剪边

    private CropView cropView;

    CropFilter filter;

    /**
     * Set by doEnd so that a finished callback arriving afterwards no longer changes the bound or
     * republishes the filter. doBegin clears it for the next run.
     */
    boolean actionEnd = false;

    public FreeCropAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropType = 1;
        mFilterName = "FreeCropAction";
    }

    @Override
    public void doBegin() {
        filter = new CropFilter();
        actionEnd = false;
        cropView = factory.createCropView();


        cropView.setOnCropChangeListener(new CropView.OnCropChangeListener() {
            @Override
            public void onCropChanged(RectF crop, boolean finished) {
                if (finished && !actionEnd) {
                    setCropBound(crop);
                    filter.setBounds(getCropBound());
                    notifyFilterChanged(filter, false);
                }

            }

        });
        cropView.setCropBounds(getCropBound());
        filter.setBounds(getCropBound());
        cropView.setRectRatio(0f);
        filter.setEnabled(false);
        notifyFilterChanged(filter, false);
    }

    @Override
    public void doEnd() {
        actionEnd = true;
    }
}
