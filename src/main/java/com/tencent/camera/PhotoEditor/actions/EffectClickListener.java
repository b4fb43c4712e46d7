/*
 * Bridges a view click to the EffectAction's listener by calling its onClick; the clicked View
 * itself is ignored.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.view.View;

class EffectClickListener
    implements android.view.View.OnClickListener
{

    EffectClickListener(EffectAction effectAction)
    {
        super();
        action = effectAction;
    }

    @Override
    public void onClick(View view)
    {
        action.listener.onClick();
    }

    final EffectAction action;
}
