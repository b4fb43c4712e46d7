package com.tencent.gallery.ui;

/**
 * The labels a slot manager built for one filter mode; a change of mode drops it.
 */
public final class SlotCache {
}
