/*
 * Decides when the rating dialog may appear and shows it. One shared instance holds a config whose
 * per-trigger switches must equal 1. Triggers then pass through canShowScoreAppDialog, which
 * checks three stored values: the version code recorded when the dialog was last acted on, the
 * first install time, and the last show time measured against the config's cycle in days. Showing
 * loads recent titles on a background thread and then builds the dialog on the UI thread, choosing
 * a store package by channel and recording the show time. The exit trigger only reports whether
 * the dialog may show; the caller then shows it through showScoreAppDialogDirected.
 */
package com.baidu.student.base.view.widget.scoredialog;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.XPageConfDataBean.ScoreDialogConfig;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;

import java.util.Map;
import java.util.TimeZone;

/**
 * 应用商店评分弹窗管理
 */
public class ScoreAppDialogManager {

    /**
     * Null until setScoreDialogConfig runs, and every trigger returns early while it is null.
     */
    public ScoreDialogConfig scoreDialogConfig;

    public void tryToShowDialogOnDownloadDoc(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (scoreDialogConfig == null || scoreDialogConfig.downloadSwitch != 1) {
            return;
        }

        showScoreAppDialog(activity);
    }

    public void tryToShowDialogOnCopyAnswer(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (scoreDialogConfig == null || scoreDialogConfig.copySwitch != 1) {
            return;
        }

        // 展示应用商店评分弹窗
        showScoreAppDialog(activity);
    }

    public void tryToShowDialogOnSearch(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (scoreDialogConfig == null || scoreDialogConfig.searchSwitch != 1) {
            return;
        }

        // Stored as "count-millis". For example, "2-t" with t earlier today gives answerCount 2:
        // the dialog is considered and "3-now" is written. A value from another day resets the
        // count, so "1-now" is written.
        String searchAnswerCountWithTime = SharedPreferenceCache.getDefaultInstance().getString("search_answer_count_with_time", "");
        int answerCount = 0;
        // Requires at least one character before the first '-'. If the first part fails to parse,
        // the count stays 0.
        if (!TextUtils.isEmpty(searchAnswerCountWithTime) && searchAnswerCountWithTime.indexOf("-") > 0) {
            try {
                String[] strings = searchAnswerCountWithTime.split("-");
                if (strings.length == 2) {
                    answerCount = Integer.parseInt(strings[0]);
                    long lastTime = Long.parseLong(strings[1]);
                    long now = System.currentTimeMillis();
                    if (isSameDay(now, lastTime, TimeZone.getDefault())) {
                        if (answerCount == 2) {
                            showScoreAppDialog(activity);
                        }
                    } else {
                        // 非同一天则重新计数
                        answerCount = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Written on every call that passes the switch check, so the count passes 2 and the dialog
        // is considered only once per day.
        String cacheValue = answerCount + 1 + "-" + System.currentTimeMillis();
        SharedPreferenceCache.getDefaultInstance().putString("search_answer_count_with_time", cacheValue);
    }

    public void tryToShowDialogOnCollectTextBook(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (scoreDialogConfig == null || scoreDialogConfig.collectSwitch != 1) {
            return;
        }

        showScoreAppDialog(activity);
    }

    public boolean canShowDialogOnExitApp(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        if (scoreDialogConfig == null || scoreDialogConfig.androidExitSwitch != 1) {
            return false;
        }

        // Checks the gates without showing, leaving the actual show to the caller.
        return canShowScoreAppDialog(activity);
    }

    private boolean canShowScoreAppDialog(Activity activity) {
        // 当前版本号大于上次展示时记录的版本号才展示应用商店评分弹窗
        int lastAppVersionCode = SharedPreferenceCache.getDefaultInstance().getInt("KEY_SCORE_APP_DIALOG_SHOW_VERSION", 0);
        int appVersionCode = DeviceInfoUtils.getAppVersionCode(activity.getApplicationContext());
        if (appVersionCode <= lastAppVersionCode) {
            return false;
        }

        // 新安装的用户（安装时间 < 24小时）不弹出
        long firstInstallTime = SharedPreferenceCache.getDefaultInstance().getLong("KEY_FIRST_INSTALL_TIME", 0L);
        if (System.currentTimeMillis() - firstInstallTime <= 24 * 60 * 60 * 1000L) {
            return false;
        }

        // 指定时间内展示一次应用商店评分弹窗
        long lastScoreAppDialogShow = SharedPreferenceCache.getDefaultInstance().getLong("KEY_SCORE_APP_DIALOG_SHOW", 0L);
        // With cycleTime 30 the gap must exceed 2,592,000,000 ms; a missing last show time reads
        // as 0 and passes.
        return System.currentTimeMillis() - lastScoreAppDialogShow > getScoreDialogConfig().cycleTime * 24 * 60 * 60 * 1000L;
    }

    /**
     * Bypasses every gate; runnable becomes the dialog's dismiss callback.
     */
    public void showScoreAppDialogDirected(final Activity activity, final Runnable runnable) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // 在后台线程获取反馈参数，再回到主线程展示评分弹窗
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> extraUfoData = BusinessServiceHub.getInstance().getReaderBookService().getRecentTitles(5);
                String channelId = ChannelUtils.getInstance(activity.getApplicationContext()).getChannelID();
                // A null result means no dialog is shown and no show time is recorded.
                if (extraUfoData != null) {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the activity can finish while the background
                            // work runs.
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            ScoreAppDialog scoreAppDialog;
                            // Only this channel ID gets a pinned store package.
                            if (TextUtils.equals(channelId, "1024254c")) {
                                // 应用宝渠道
                                scoreAppDialog = new ScoreAppDialog(activity, extraUfoData, "com.tencent.android.qqdownloader");
                            } else {
                                scoreAppDialog = new ScoreAppDialog(activity, extraUfoData);
                            }
                            scoreAppDialog.setDismissCallback(runnable);
                            scoreAppDialog.show();
                            // Recording the time here restarts the cycle counted in
                            // canShowScoreAppDialog.
                            SharedPreferenceCache.getDefaultInstance().putLong("KEY_SCORE_APP_DIALOG_SHOW", System.currentTimeMillis());
                        }
                    });
                }
            }
        });
    }

    private void showScoreAppDialog(final Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (canShowScoreAppDialog(activity)) {
            showScoreAppDialogDirected(activity, null);
        }
    }

    public void setScoreDialogConfig(ScoreDialogConfig scoreDialogConfig) {
        this.scoreDialogConfig = scoreDialogConfig;
    }

    /**
     * Supplies a default config when none is set, so the cycle check never dereferences null.
     */
    private ScoreDialogConfig getScoreDialogConfig() {
        if (scoreDialogConfig == null) {
            scoreDialogConfig = new ScoreDialogConfig();
        }

        return scoreDialogConfig;
    }

    private ScoreAppDialogManager() {
    }

    /**
     * Holder class is initialised on the first getInstance call, and class initialisation makes
     * creation of the single instance thread-safe.
     */
    private static class ScoreAppDialogManagerHolder {
        public static final ScoreAppDialogManager instance = new ScoreAppDialogManager();
    }

    public static ScoreAppDialogManager getInstance() {
        return ScoreAppDialogManagerHolder.instance;
    }

    /**
     * Requires the two times to be under 24 hours apart and to fall on the same local day index,
     * so times an hour apart on either side of local midnight fail.
     */
    public static boolean isSameDay(long time1, long time2, TimeZone timeZone) {
        long diff = time1 - time2;
        return ((diff < 24 * 60 * 60 * 1000) && (diff > -24 * 60 * 60 * 1000))
                && (millis2Day(time1, timeZone) == millis2Day(time2, timeZone));
    }

    public static long millis2Day(long millis, TimeZone timeZone) {
        // Adds the zone offset at that instant, then divides by the milliseconds in a day. With a
        // +8h offset, 57,600,000 ms gives 115,200,000 / 86,400,000 = day 1.
        return (millis + timeZone.getOffset(millis)) / (1000 * 60 * 60 * 24);
    }
}
