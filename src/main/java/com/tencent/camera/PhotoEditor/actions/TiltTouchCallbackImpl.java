/*
 * On both show and hide, the latest tilt data is tagged and applied as an effect on the action;
 * hide also resets tiltState to 0 before tagging.
 */
package com.tencent.camera.PhotoEditor.actions;

class TiltTouchCallbackImpl
    implements TiltTouchCallback
{

    TiltTouchCallbackImpl(TiltTouchAction tiltAction)
    {
        super();
        action = tiltAction;
    }

    @Override
    public void onTiltHide()
    {
        // fetchTiltData runs first, so the tag carries current values.
        action.fetchTiltData();
        action.tiltData.tiltState = 0;
        action.tagHolder.setTag(action.tiltData);
        action.applyEffect(action.tagHolder, true, true);
    }

    @Override
    public void onTiltShow()
    {
        action.fetchTiltData();
        action.tagHolder.setTag(action.tiltData);
        action.applyEffect(action.tagHolder, true, true);
    }

    final TiltTouchAction action;
}
