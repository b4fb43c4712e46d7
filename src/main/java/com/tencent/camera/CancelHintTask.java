/*
 * Runnable that removes a ScreenHint's view from the window when a handler runs it.
 */
package com.tencent.camera;

class CancelHintTask
   implements Runnable
{
   final ScreenHint hint;

   CancelHintTask(ScreenHint onscreenhint)
   {
      hint = onscreenhint;
   }

   @Override
   public void run()
   {
      hint.removeFromWindow();
   }
}
