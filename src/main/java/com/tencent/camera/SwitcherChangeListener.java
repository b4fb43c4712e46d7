package com.tencent.camera;

/**
 * Asked by Switcher before its state changes; returning false keeps the old state.
 */
interface SwitcherChangeListener {
    boolean onSwitchChanged(Switcher switcher, boolean on);
}
