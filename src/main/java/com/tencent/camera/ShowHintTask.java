/*
 * Adds a ScreenHint's view to the window. ScreenHint.show posts this task after a 200 ms delay.
 */
package com.tencent.camera;

class ShowHintTask
   implements Runnable
{
   final ScreenHint hint;

   ShowHintTask(ScreenHint onscreenhint)
   {
      hint = onscreenhint;
   }

   @Override
   public void run()
   {
      hint.addToWindow();
   }
}
