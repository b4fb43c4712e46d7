/*
 * Empty package-private class with no members or behaviour.
 */
package com.tencent.gallery.ui.timeline;

class SlotPlaceholder {
}
