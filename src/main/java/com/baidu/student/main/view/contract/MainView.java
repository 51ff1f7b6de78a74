/*
 * Contract for the main screen: selecting tabs, registering its receiver and exposing its hosting
 * FragmentActivity.
 */
package com.baidu.student.main.view.contract;

import androidx.fragment.app.FragmentActivity;

public interface MainView {
  void setItem(int position, boolean showFlag);

  void registReceiver();

  //展示指定tab
  void setTab(int tabName);

  FragmentActivity getContext();
}
