package com.baidu.student.main.view.activity;

import android.text.TextUtils;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.student.WKApplication;
import com.baidu.student.localwenku.view.widget.WkBaseTab;
import com.baidu.student.manage.RouteManager;
import com.baidu.student.manage.UpgradeManager;
import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.newcontentmodule.player.service.MediaServiceClient;
import com.baidu.wenku.newscanmodule.invite.InviteManager;
import com.baidu.wenku.pushservicecomponent.model.PushModel;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.model.taskcenter.TaskAwardModel;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import component.toolkit.utils.toast.WenkuToast;

/**
 * Dispatches events to the main activity by their numeric type, reading and writing its state
 * through MainFragmentActivity's static accessors. Types without a case fall through the switch
 * with no effect. Several cases defer their work: a task is posted on the tab indicator, an
 * upgrade task is posted with a delay on the activity's handler, and playback is paused on the UI
 * thread.
 */
class MainEventHandler implements EventHandler {

  private final MainFragmentActivity activity;

  MainEventHandler(MainFragmentActivity activity) {
    this.activity = activity;
  }

  /**
   * Pauses media only when something is playing, so calling it while idle does nothing.
   */
  private static void pausePlayback() {
    if (MediaServiceClient.isPlaying()) {
      MediaServiceClient.pause();
    }
  }

  @Override
  public void onEvent(Event event) {
    // Both checks must pass. A null peekInstance drops the event even when this activity is alive.
    if (MainFragmentActivity.peekInstance() == null || activity.isFinishing()) {
      return;
    }
    switch (event.getType()) {
      case 34:
        // A non-zero router id whose stored push data is a PushModel with a checked message id
        // triggers a data refresh and returns early, skipping clearSelection. Every other path
        // clears the selection.
        if (0L != MainFragmentActivity.getRouterId(activity)) {
          Object message = RouteManager.getInstance().getPushData(MainFragmentActivity.getRouterId(activity));
          if (message instanceof PushModel) {
            PushModel pushModel = (PushModel) message;
            if (BusinessServiceHub.getInstance().getWenkuServiceApi().isPushCheckId(pushModel.msg_id)) {
              BusinessServiceHub.getInstance().getWenkuServiceApi().refreshData();
              return;
            }
          }
        }
        BusinessServiceHub.getInstance().getWenkuServiceApi().clearSelection();
        break;
      case 172:
        if (MainFragmentActivity.getTabIndicator(activity) != null && !activity.isFinishing() && !activity.isDestroyed()) {
          MainFragmentActivity.getTabIndicator(activity).showAiGcTab(WKConfig.getInstance().loginStatus);
          // The Task is posted to the indicator's queue, so it runs after this handler returns. It
          // checks the activity's liveness again when it runs.
          MainFragmentActivity.getTabIndicator(activity).post(new Task(activity));
        }

        break;
      case 30:
        LogUtils2.d("独立弹窗", "-------弹出升级对话框---接受到弹出升级弹窗命令");
        // The upgrade proceeds if the page is visible or an upgrade may be shown. The event is
        // dropped only when both are false.
        if (!MainFragmentActivity.isVisiblePage(activity) && !MainFragmentActivity.canShowUpgrade(activity)) {
          return;
        }

        if (event.getData() != null && event.getData() instanceof ClientUpdateInfo) {
          // The pending-dialog flag is set and the task is stored on the activity before the
          // delayed post, so both are already in place while the delay runs.
          UpgradeManager.getInstance().hasPendingDialog = true;
          MainFragmentActivity.setUpgradeTask(activity, activity.new UpgradeTask((ClientUpdateInfo) event.getData()));
          // 延迟升级弹窗
          MainFragmentActivity.getHandler(activity).postDelayed(MainFragmentActivity.getUpgradeTask(activity), 1200);
        }

        break;
      case 171:
        WKApplication.getInstance().exit();
        break;
      case 36:
        // The data is stored whatever its type. Only a CommonDialogEntity goes on to
        // handleCommonDialog.
        MainFragmentActivity.setPendingData(activity, event.getData());
        if (MainFragmentActivity.getPendingData(activity) instanceof CommonDialogEntity) {
          MainFragmentActivity.handleCommonDialog(activity, MainFragmentActivity.getPendingData(activity));
        }
        break;
      case 37: // 通用弹窗事件
        CommonDialogEntity commonDialog = (CommonDialogEntity) event.getData();
        // A dialog with null or empty data shows its status message as a short toast. A dialog
        // with data entries is not handled here.
        if (commonDialog.data == null || commonDialog.data.size() <= 0) {
          WenkuToast.showShort(WKApplication.instance(), commonDialog.status.msg);
        }
        break;
      case 45:
        // pausePlayback runs on the UI thread, whichever thread delivered the event.
        TaskExecutor.runTaskOnUiThread(() -> pausePlayback());
        break;
      case 136:
        // Selects the tab at WkBaseTab.positionInfo with the show flag off, then refreshes the tab
        // state.
        activity.setItem(WkBaseTab.positionInfo, false);
        MainFragmentActivity.updateTabState(activity);
        break;
      case 167:
        MainFragmentActivity.triggerOperationView(activity);
        break;
      case 181:
        MainFragmentActivity.getPresenter(activity).refreshAiGcState();
        break;
      case 182:
        if (event.getData() instanceof TaskAwardModel.DataEntity) {
          TaskAwardModel.DataEntity data = (TaskAwardModel.DataEntity) event.getData();
          MainFragmentActivity.showLoginTaskDialog(activity, data);
        }
        break;
      case 129:
        String mInviteCode = (String) event.getData();
        LogUtils2.i("MainFragmentActivity", "--剪贴板--扫一扫-mInviteCode:" + mInviteCode);

        // A null or empty code is skipped. Any other code is parsed with the activity as context
        // and no callback.
        if (!TextUtils.isEmpty(mInviteCode)) {
          InviteManager.getInstance().parseInviteCode(activity, mInviteCode, null);
        }
        break;
    }
  }
}
