/*
 * Deferred hide step: it keeps a visibility value and applies it through the ad view when the
 * posted delay runs out.
 */
package com.baidu.searchbox.video.videoplayer.ui;

public class BdVideoPlayADView$5 implements Runnable {
   public final BdVideoPlayADView adView;
   public final int visibility;

   public BdVideoPlayADView$5(BdVideoPlayADView view, int visibility) {
      this.adView = view;
      this.visibility = visibility;
   }

   @Override
   public void run() {
      BdVideoPlayADView.forwardSetAdVisibility(this.adView, this.visibility);
   }
}
