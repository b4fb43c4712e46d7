/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.gallery.ui.timeline;

class SlotSpacer {
}
