/*
 * Runs each countdown tick on the handler's thread. It refreshes the remaining-seconds label and
 * forwards progress to the suffix ad listener; when play time reaches the duration, it hides the
 * ad at once and reports event 4.
 */
package com.baidu.searchbox.video.videoplayer.ui;

import android.os.Handler;
import android.os.Message;

public class BdVideoPlayADView$3 extends Handler {
   public final BdVideoPlayADView adView;

   public BdVideoPlayADView$3(BdVideoPlayADView view) {
      this.adView = view;
   }

   @Override
   public void handleMessage(Message msg) {
      if(msg.what == 1) {
         // With a duration of 15 and 3 ticks, the label reads 12s; play time is read when the
         // message is handled, not when it was sent.
         BdVideoPlayADView.getVideoADTimer(this.adView).setText(String.format("%ds", new Object[]{Integer.valueOf(BdVideoPlayADView.getDurationTime(this.adView) - BdVideoPlayADView.getHasPlayTime(this.adView))}));
         BdVideoPlayADView.forwardDispatchAdEvent(this.adView, BdVideoPlayADView.getHasPlayTime(this.adView), BdVideoPlayADView.getDurationTime(this.adView));
         if(BdVideoPlayADView.getHasPlayTime(this.adView) == BdVideoPlayADView.getDurationTime(this.adView)) {
            BdVideoPlayADView.forwardHideAdView(this.adView, 4, true);
            BdVideoPlayADView.forwardReportAdEvent(this.adView, false, 4, -1, BdVideoPlayADView.getHasPlayTime(this.adView));
         }
      }

   }
}
