/*
 * Declares an empty, non-extendable class with no fields or methods.
 */
package com.tencent.gallery.app.imp;

public final class AppConstants {
}
