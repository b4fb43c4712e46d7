package com.tencent.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.tencent.qqcamera.R;

/**
 * A toast-like hint shown in its own panel window. It is built only through makeText, which is
 * what sets nextView.
 */
public class ScreenHint {
   int gravity;
   float horizontalMargin;

   private final Handler mHandler;
   View mView;
   View nextView;
   int offsetX;
   private final Runnable showRunnable;
   private final Runnable cancelRunnable;

   private final WindowManager windowManager;
   int yOffset;
   private final LayoutParams layoutParams;
   float verticalMargin;

   private ScreenHint(Context context)
   {
      layoutParams = new LayoutParams();
      mHandler = new Handler();
      showRunnable = new ShowHintTask(this);
      cancelRunnable = new CancelHintTask(this);
      // This is the default placement, read when the view is added. Changing it afterwards has an
      // effect only on the next addToWindow that swaps views.
      gravity = (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
      windowManager = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
      yOffset = context.getResources().getDimensionPixelSize(R.dimen.hint_y_offset);
      LayoutParams params = layoutParams;
      // WRAP_CONTENT, so the window sizes itself to the inflated layout.
      params.height = LayoutParams.WRAP_CONTENT;
      params.width = LayoutParams.WRAP_CONTENT;
      // The hint never takes focus or touches, so the camera UI under it keeps receiving input.
      params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
      params.format = PixelFormat.TRANSLUCENT;
      params.windowAnimations = R.style.Animation_OnScreenHint;
      // As an application panel, the hint needs the context's window token to be attached to a
      // window.
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
      params.setTitle("OnScreenHint");
   }

   public void show()
   {
      if (nextView == null)
         throw new RuntimeException("View is not initialized");

      // Showing is delayed by 200 ms. A cancel within that time drops the pending show, so the
      // hint is never shown.
      mHandler.postDelayed(showRunnable, 200L);
   }

   public void cancel()
   {
      // A show still waiting on the handler is dropped. The removal is posted rather than run
      // directly, so it runs on the same handler as the show.
      mHandler.removeCallbacks(showRunnable);
      mHandler.post(cancelRunnable);
   }

   /**
    * Builds a hint from the on_screen_hint layout. The view only becomes visible after show().
    */
   public static ScreenHint makeText(Context context, CharSequence message)
   {
      ScreenHint toast = new ScreenHint(context);
      LayoutInflater inflate = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      View v = inflate.inflate(R.layout.on_screen_hint, null);
      TextView tv = (TextView)v.findViewById(R.id.message);
      tv.setText(message);

      toast.nextView = v;

      return toast;
   }

   public void setText(CharSequence text)
   {
      if (nextView == null)
         throw new RuntimeException("This OnScreenHint was not created with OnScreenHint.makeText()");

      TextView tv = (TextView)nextView.findViewById(R.id.message);
      if (tv == null)
         throw new RuntimeException("This OnScreenHint was not created with OnScreenHint.makeText()");
      tv.setText(text);
   }

   /**
    * Runs on the handler thread. If nextView is already the attached view, this does nothing, so a
    * repeated show() does not re-add it.
    */
   final synchronized void addToWindow()
   {
      if (mView != nextView)
      {
         // Any previous view is detached first, so at most one hint window exists per instance.
         removeFromWindow();
         mView = nextView;

         int gravity = this.gravity;
         layoutParams.gravity = gravity;
         // FILL_HORIZONTAL is the full horizontal gravity mask. When it is set, the window
         // stretches across the width.
         if ((gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL)
         {
            layoutParams.horizontalWeight = 1.0F;
         }
         // FILL_VERTICAL is the full vertical gravity mask. When it is set, the window
         // stretches down the height.
         if ((gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL)
         {
            layoutParams.verticalWeight = 1.0F;
         }
         layoutParams.x = offsetX;
         layoutParams.y = yOffset;
         layoutParams.verticalMargin = verticalMargin;
         layoutParams.horizontalMargin = horizontalMargin;

         // addView throws if the view already has a parent, so any parent is removed first.
         if (mView.getParent() != null)
            windowManager.removeView(mView);
         windowManager.addView(mView, layoutParams);
      }
   }

   /**
    * Safe to call repeatedly: after the first call mView is null, and later calls do nothing.
    */
   final synchronized void removeFromWindow() {
      if (mView != null)
      {
         if (mView.getParent() != null)
            windowManager.removeView(mView);
         mView = null;
      }
   }
}
