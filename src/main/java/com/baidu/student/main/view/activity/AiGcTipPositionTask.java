/*
 * Places the AI tip view under a horizontal span given as a pair of x positions, then makes it
 * visible. It does nothing once the activity is finishing or destroyed.
 */
package com.baidu.student.main.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import kotlin.Pair;

class AiGcTipPositionTask implements Runnable {
  private final MainFragmentActivity activity;
  private final Pair<Integer, Integer> positions;

  AiGcTipPositionTask(MainFragmentActivity activity, Pair<Integer, Integer> positions) {
    this.activity = activity;
    this.positions = positions;
  }

  @Override
  public void run() {
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      RelativeLayout.LayoutParams params =
          (RelativeLayout.LayoutParams) activity.aiGcTipView.getLayoutParams();
      int width = positions.getSecond() - positions.getFirst();
      // The tip starts at the span's midpoint, moved left by a third of its current width, plus 6,
      // using integer division. For example, a span of 100 to 300 with a tip width of 90 gives 100
      // + 100 - 30 + 6 = 176.
      params.leftMargin =
          positions.getFirst() + width / 2 - activity.aiGcTipView.getWidth() / 3 + 6;
      activity.aiGcTipView.setLayoutParams(params);
      activity.aiGcTipView.setVisibility(View.VISIBLE);
    }
  }
}
