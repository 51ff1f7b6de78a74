/*
 * Click listener that records a fixed action code with the CtjManager singleton on each click,
 * whatever view was clicked.
 */
package com.baidu.student.main.view.activity;

import android.view.View;

import com.baidu.wenku.ctjservicecomponent.CtjManager;

class CtjClickListener implements View.OnClickListener {

  private final MainFragmentActivity activity;

  CtjClickListener(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    CtjManager.getInstance().addAct("50210");
  }
}
