/*
 * Empty class with no members and no behavior.
 */
package com.tencent.gallery.app.imp;

class PlaceholderHolder {
}
