/*
 * Contract for loading the exit floating-window configuration from the server, exposing it,
 * showing its tip text, and handling the show, dismiss, click, cancel and exit-report events.
 */
package com.baidu.student.main.model.exitconf;

import android.content.Context;

import com.baidu.student.main.exit.model.entity.ExitConfEntity;

public interface ExitConfDataSource {
  /** 加载悬浮窗配置 */
  void loadExitConf();

  /**
   * 获取服务端配置数据
   */
  ExitConfEntity getExitConf();

  /**
   * 展示气泡文案
   */
  void showExitTip(Context context,String tipText);

  /**
   * 获取到服务端数据，展示悬浮窗
   */
  void onExitShow();

  /**
   * 主动关闭悬浮窗
   */
  void onExitDismiss();

  /**
   * 点击悬浮窗
   */
  void onExitClick();

  /**
   * 关闭悬浮窗
   */
  void onExitCancel();

  /**
   * 退出时悬浮时长
   */
  void reportExit();
}
