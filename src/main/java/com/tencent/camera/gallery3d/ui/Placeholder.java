/*
 * Empty package-private class with only a no-argument constructor and no state.
 */
package com.tencent.camera.gallery3d.ui;

class Placeholder {
    Placeholder() {
    }
}
