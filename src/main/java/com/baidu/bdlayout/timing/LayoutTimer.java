/*
 * Process-wide timer that measures, per book, how long the first draw and the full layout take,
 * using named Stopwatch objects and LayoutRecord results. getInstance creates the singleton lazily
 * and, when a renderer is set, copies the renderer's book uri into it on each call. A start call
 * has to come before recordFullLayout. Recording keeps the measured duration only if the running
 * stopwatch's name still matches the current book; otherwise it stores an empty record.
 */
package com.baidu.bdlayout.timing;

import android.text.TextUtils;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.Stopwatch;
import com.baidu.bdlayout.perf.record.LayoutRecord;

public class LayoutTimer {
   public static LayoutTimer instance;
   public String bookUri;
   public Stopwatch firstDrawThread;
   public LayoutRecord firstDrawRecord;
   public Stopwatch fullLayoutThread;
   public LayoutRecord fullLayoutRecord;

   /**
    * bookUri starts empty, so the start methods do nothing until getInstance copies in a uri.
    */
   private LayoutTimer() {
      this.firstDrawRecord = new LayoutRecord();
      this.fullLayoutRecord = new LayoutRecord();
      this.bookUri = "";
   }

   public static void initInstance() {
      synchronized(LayoutTimer.class) {
         // The null check inside the class lock keeps two concurrent callers from both creating an
         // instance.
         if (instance == null) {
            instance = new LayoutTimer();
         }

      }
   }

   public static LayoutTimer getInstance() {
      if (instance == null) {
         initInstance();
      }

      // With no renderer set, the uri from the previous call stays in place.
      if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
         instance.bookUri = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getBookUri();
      }

      return instance;
   }

   public void startFirstDraw() {
      synchronized(this) {
         if (!TextUtils.isEmpty(this.bookUri)) {
            // The uri is part of the stopwatch name so that a later check can tell which book it
            // timed; with an empty uri nothing starts and the old record is kept.
            this.firstDrawThread = new Stopwatch(String.format("firstDraw[%s]", this.bookUri));
            this.firstDrawThread.start();
            this.firstDrawRecord = new LayoutRecord();
         }
      }

   }

   public LayoutRecord getFirstDrawRecord() {
      LayoutRecord record;
      synchronized(this) {
         record = this.firstDrawRecord;
      }

      return record;
   }

   public void startFullLayout() {
      synchronized(this) {
         if (!TextUtils.isEmpty(this.bookUri)) {
            this.fullLayoutThread = new Stopwatch(String.format("fullLayout[%s]", this.bookUri));
            this.fullLayoutThread.start();
            this.fullLayoutRecord = new LayoutRecord();
         }
      }

   }

   /**
    * Example: a run started for book A, with bookUri then switched to B, fails the name match.
    * That stores a record with duration 0 and screen count 0.
    */
   public void recordFullLayout(int screenCount) {
      synchronized(this) {
         if (TextUtils.isEmpty(this.bookUri)) {
            this.fullLayoutRecord = new LayoutRecord();
         } else if (this.fullLayoutThread != null) {
            // Only take the timing when the running stopwatch belongs to the current book
            if (this.fullLayoutThread.getName().equals(String.format("fullLayout[%s]", this.bookUri))) {
               LayoutRecord record = new LayoutRecord();
               // The duration is whatever getEnd of the running stopwatch returns at this moment.
               record.setDuration(this.fullLayoutThread.getEnd());
               record.setScreenCount(screenCount);
               this.fullLayoutRecord = record;
            } else {
               this.fullLayoutRecord = new LayoutRecord();
            }
         } else {
            this.fullLayoutRecord = new LayoutRecord();
         }
      }

   }
}
