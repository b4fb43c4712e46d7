package com.tencent.camera.PhotoEditor.actions;

/**
 * Defers finishAction with the runnable captured at construction.
 */
class EffectRunTask
    implements Runnable
{

    EffectRunTask(EffectAction effectaction, Runnable runnable1)
    {
        super();
        action = effectaction;
        runnable = runnable1;
    }

    @Override
    public void run()
    {
        action.finishAction(runnable);
    }

    final EffectAction action;
    final Runnable runnable;
}
