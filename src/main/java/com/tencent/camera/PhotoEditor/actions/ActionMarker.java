/*
 * Empty class with only a no-argument constructor and no state or behavior.
 */
package com.tencent.camera.PhotoEditor.actions;

public class ActionMarker
{
    public ActionMarker()
    {
    }
}
