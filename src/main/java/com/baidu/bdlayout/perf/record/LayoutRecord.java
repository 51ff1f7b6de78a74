/*
 * Holds the duration and screen count of one measured layout run; both are zero in a new instance.
 */
package com.baidu.bdlayout.perf.record;

public class LayoutRecord {
   public long duration;
   public int screenCount;

   public void setDuration(long duration) {
      this.duration = duration;
   }

   public void setScreenCount(int screenCount) {
      this.screenCount = screenCount;
   }
}
