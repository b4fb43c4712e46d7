package com.tencent.gallery.ui.timeline;

/**
 * A picture's scale in the photo view: the current one and the range it may take.
 */
class Box {
    float currentScale = 1f;
    float minScale = 1f;
    float maxScale = 4f;
}
