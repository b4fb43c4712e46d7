package com.tencent.camera.PhotoEditor.filters;

/**
 * A geometric edit (rotate, flip) that the rotate/flip chain folds into its orientation.
 */
public abstract class BaseEffect extends BaseFilter2 {
}
