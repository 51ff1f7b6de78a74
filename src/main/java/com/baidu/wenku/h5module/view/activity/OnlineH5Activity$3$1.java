/*
 * Marks the captured history bean as cloud-synced and saves it through the search history DAO.
 */
package com.baidu.wenku.h5module.view.activity;

import com.baidu.wenku.h5module.model.dao.SearchHistoryDao;

public class OnlineH5Activity$3$1 implements Runnable {
  public final OnlineH5Activity$3 this$1;

  public OnlineH5Activity$3$1(OnlineH5Activity$3 listener) {
    this.this$1 = listener;
  }

  @Override
  public void run() {
    // The flag is set before saving, so the stored record carries the synced state.
    this.this$1.val$bean.mCloudSync = 1;
    SearchHistoryDao.getInstance().saveHistory(this.this$1.val$bean);
  }
}
