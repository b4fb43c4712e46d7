/*
 * Deferred task that calls finishAction on its EffectAction with the Runnable given at
 * construction, so finishing can be posted and chained.
 */
package com.tencent.camera.PhotoEditor.actions;

class EffectRunTask
    implements Runnable
{

    EffectRunTask(EffectAction effectAction, Runnable next)
    {
        super();
        action = effectAction;
        runnable = next;
    }

    @Override
    public void run()
    {
        action.finishAction(runnable);
    }

    final EffectAction action;
    final Runnable runnable;
}
