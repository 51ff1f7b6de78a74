/*
 * Turns raw touches on the ad image into clicks. It records where a press starts and ends, and if
 * the finger barely moved, it stores the release point in the view's clickPosition and calls the
 * view's onClick.
 */
package com.baidu.searchbox.video.videoplayer.ui;

import android.view.MotionEvent;
import android.view.View;

public class BdVideoPlayADView$1 implements View.OnTouchListener {
   public final BdVideoPlayADView adView;
   public float downX = 0.0F;
   public float upX = 0.0F;
   public float downY = 0.0F;
   public float upY = 0.0F;

   public BdVideoPlayADView$1(BdVideoPlayADView view) {
      this.adView = view;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // Coordinates are relative to the image view. Returning true for every action, ACTION_DOWN
      // included, keeps the rest of the gesture, ACTION_UP too, coming to this listener.
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         this.downX = event.getX();
         this.downY = event.getY();
      }

      if(event.getAction() == MotionEvent.ACTION_UP) {
         this.upX = event.getX();
         this.upY = event.getY();
         // A tap requires under 50 px of movement on both axes.
         if(Math.abs(this.downX - this.upX) < BdVideoPlayADView.MAX_TOUCH_OFFSET && Math.abs(this.downY - this.upY) < BdVideoPlayADView.MAX_TOUCH_OFFSET) {
            BdVideoPlayADView.getClickPosition(this.adView)[0] = this.upX;
            BdVideoPlayADView.getClickPosition(this.adView)[1] = this.upY;
            this.adView.onClick(v);
         }

         return true;
      } else {
         return true;
      }
   }
}
