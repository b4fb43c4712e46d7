package com.tencent.gallery.util;

import com.tencent.camera.CameraModule;
import com.tencent.camera.FaceCameraModule;

/**
 * Builds the module for mode id 3. The mode chooser never switches to that id (its item 3 opens
 * the settings panel), so the default photo module is built, as for mode 0.
 */
public class ModuleFactory {

    public static CameraModule create() {
        return new FaceCameraModule();
    }
}
