/*
 * Compound view that shows an HH:MM:SS countdown to the next local midnight, one TextView per
 * digit. start() sets the digits from the clock and schedules a Timer that posts to the view's
 * Handler once per second. The Handler calls countDown, which steps the digit texts back with
 * borrows. When every digit wraps, the countdown resyncs from the clock. stop() cancels the timer,
 * and nothing updates until start() is called.
 */
package com.baidu.wenku.h5module.hades.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.h5module.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class SearchAdDialogCountDownTimerView
  extends LinearLayout
{
  public Context context;
  /**
   * These digit fields hold only what setTime last wrote; countDown works on the views' text and
   * never updates them.
   */
  public int hourDecade;
  public TextView hourDecadeView;
  public int hourUnit;
  public TextView hourUnitView;
  public Handler handler = new SearchAdDialogCountDownTimerView$1(this);
  public int minDecade;
  public TextView minDecadeView;
  public int minUnit;
  public TextView minUnitView;
  public int secDecade;
  public TextView secDecadeView;
  public int secUnit;
  public TextView secUnitView;
  public Timer timer;
  
  public static void performCountDown(SearchAdDialogCountDownTimerView view)
  {
    view.countDown();
  }
  
  public static Handler handlerOf(SearchAdDialogCountDownTimerView view)
  {
    return view.handler;
  }
  
  public SearchAdDialogCountDownTimerView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    // Inflating with this view as the root attaches the layout to it, so the returned view is this
    // LinearLayout.
    View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.dialog_search_ad_count_down_timer, this);
    this.hourDecadeView = ((TextView)view.findViewById(R.id.tv_hour_decade));
    this.hourUnitView = ((TextView)view.findViewById(R.id.tv_hour_unit));
    this.minDecadeView = ((TextView)view.findViewById(R.id.tv_min_decade));
    this.minUnitView = ((TextView)view.findViewById(R.id.tv_min_unit));
    this.secDecadeView = ((TextView)view.findViewById(R.id.tv_sec_decade));
    this.secUnitView = ((TextView)view.findViewById(R.id.tv_sec_unit));
  }
  
  public static Date getNextDate()
  {
    Calendar calendar = Calendar.getInstance();
    // Gives the next local midnight.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    // Calendar.add carries into the month and year, so the last day of a month moves to the 1st of
    // the next month.
    calendar.add(Calendar.DAY_OF_MONTH, 1);
    return calendar.getTime();
  }
  
  // Shows the time left until the next midnight.
  private void updateRemainingTime()
  {
    Date nextDate = getNextDate();
    Date now = new Date();
    long diff = nextDate.getTime() - now.getTime();
    // Example: at 22:58:30.250, diff is 3689750 ms, so days is 0, hours is 1, minutes is 1 and
    // seconds is 29, which gives setTime(1, 1, 29).
    long days = diff / 86400000L;
    long rest = diff - 86400000L * days;
    long hours = rest / 3600000L;
    long minutes = (rest - 3600000L * hours) / 60000L;
    long seconds = (diff / 1000L - 24L * days * 60L * 60L - 60L * hours * 60L - 60L * minutes);
    // At exactly midnight, diff is one full day, so days is 1 and the call becomes setTime(24, 0,
    // 0), which setTime still accepts.
    setTime((int)(24L * days + hours), (int)minutes, (int)seconds);
  }
  
  /**
   * Tens digit: when it goes below 0 it wraps to 5 and returns true to signal a borrow. Parsing
   * fails unless the view holds digit text.
   */
  private boolean decrementTensDigit(TextView textView)
  {
    int i = Integer.valueOf(textView.getText().toString()).intValue() - 1;
    if (i < 0)
    {
      textView.setText(5 + "");
      return true;
    }
    textView.setText(i + "");
    return false;
  }
  
  /**
   * Unit digit: when it goes below 0 it wraps to 9 and returns true to signal a borrow.
   */
  private boolean decrementUnitDigit(TextView textView)
  {
    int i = Integer.valueOf(textView.getText().toString()).intValue() - 1;
    if (i < 0)
    {
      textView.setText(9 + "");
      return true;
    }
    textView.setText(i + "");
    return false;
  }
  
  // Restarts only once every digit has wrapped around.
  private void countDown()
  {
    // Because && short-circuits, each higher digit is decremented only when the one below it
    // borrowed. Example: 01:00:00 becomes 00:59:59, stopping at the hour unit going from 1 to 0.
    if (decrementUnitDigit(this.secUnitView) && decrementTensDigit(this.secDecadeView) && decrementUnitDigit(this.minUnitView) && decrementTensDigit(this.minDecadeView) && decrementUnitDigit(this.hourUnitView) && decrementTensDigit(this.hourDecadeView))
    {
      // start() schedules a new timer only when none exists, so stop() must run first. start()
      // also reads the clock again.
      stop();
      start();
    }
  }
  
  public void setTime(int hour, int minute, int second)
  {
    // Hours up to 59 are accepted; any value out of range throws before a digit is written.
    if ((hour >= 60) || (minute >= 60) || (second >= 60) || (hour < 0) || (minute < 0) || (second < 0)) {
      throw new RuntimeException("时间格式错误,请检查你的代码");
    }
    this.hourDecade = (hour / 10);
    this.hourUnit = (hour - this.hourDecade * 10);
    this.minDecade = (minute / 10);
    this.minUnit = (minute - this.minDecade * 10);
    this.secDecade = (second / 10);
    this.secUnit = (second - this.secDecade * 10);
    this.hourDecadeView.setText("" + this.hourDecade);
    this.hourUnitView.setText("" + this.hourUnit);
    this.minDecadeView.setText("" + this.minDecade);
    this.minUnitView.setText("" + this.minUnit);
    this.secDecadeView.setText("" + this.secDecade);
    this.secUnitView.setText("" + this.secUnit);
  }
  
  public void start()
  {
    updateRemainingTime();
    if (this.timer == null)
    {
      this.timer = new Timer();
      // With no initial delay, the first tick takes one second off the time that was just set.
      this.timer.schedule(new SearchAdDialogCountDownTimerView$2(this), 0L, 1000L);
    }
  }
  
  /**
   * A cancelled Timer can't be scheduled again, so it is set to null to let start() create a new
   * one.
   */
  public void stop()
  {
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
    }
  }
}
