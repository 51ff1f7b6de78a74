/*
 * Callback for a search-history request, created with the bean to update. On success it queues the
 * save to mark that bean as synced through TaskExecutor2, rather than writing it inline. Errors
 * are ignored.
 */
package com.baidu.wenku.h5module.view.activity;

import com.baidu.wenku.h5module.model.bean.SearchHistoryBean;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class OnlineH5Activity$3 extends ParamsBaseListener {
  public final OnlineH5Activity this$0;
  /**
   * The bean that the success path marks and saves.
   */
  public final SearchHistoryBean val$bean;

  public OnlineH5Activity$3(OnlineH5Activity activity, SearchHistoryBean bean) {
    super();
    this.this$0 = activity;
    this.val$bean = bean;
  }

  @Override
  public void onError(int type, Object result) {
  }

  @Override
  public void onSuccess(int type, Object result) {
    TaskExecutor2.executeTask(new OnlineH5Activity$3$1(this));
  }
}
