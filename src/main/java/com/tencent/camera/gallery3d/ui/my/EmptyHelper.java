/*
 * Empty package-private class with no fields or methods.
 */
package com.tencent.camera.gallery3d.ui.my;

class EmptyHelper {
}
