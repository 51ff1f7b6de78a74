/*
 * Timer task for the ad countdown. Each run adds one second of play time under the view's lock,
 * posts message 1 to the view's handler, and cancels the timer once play time equals the duration.
 */
package com.baidu.searchbox.video.videoplayer.ui;

import android.os.Message;

import java.util.TimerTask;

public class BdVideoPlayADView$4 extends TimerTask {
   public final BdVideoPlayADView adView;

   public BdVideoPlayADView$4(BdVideoPlayADView view) {
      this.adView = view;
   }

   @Override
   public void run() {
      BdVideoPlayADView.incrementHasPlayTime(this.adView);
      Message msg = new Message();
      msg.what = 1;
      BdVideoPlayADView.getTimerHandler(this.adView).sendMessage(msg);
      if(BdVideoPlayADView.getHasPlayTime(this.adView) == BdVideoPlayADView.getDurationTime(this.adView)) {
         this.adView.stopCountDown(false);
      }

   }
}
