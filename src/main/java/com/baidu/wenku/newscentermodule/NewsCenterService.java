/*
 * Bridges the app's SyncTimer contract to the news center: starting it opens the news screen,
 * loading data asks NewsListModel for unread status, and the elapsed time is the model's most
 * recent news time.
 */
package com.baidu.wenku.newscentermodule;

import android.app.Activity;
import android.content.Intent;

import com.baidu.wenku.newscentermodule.model.dao.NewsListModel;
import com.baidu.wenku.newscentermodule.view.activity.NewsCenterTwoActivity;
import com.baidu.wenku.uniformbusinesscomponent.SyncTimer;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class NewsCenterService implements SyncTimer {
    @Override
    public void startTimer(Activity activity) {
        // Skips a null or finishing activity so no screen is launched from one that is going away.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, NewsCenterTwoActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void loadData(boolean forceRemote, ParamsBaseListener listener) {
        NewsListModel.queryUnreadStatus(forceRemote, listener);
    }

    @Override
    public long getElapsedTime() {
        return NewsListModel.getRecentNewsTime();
    }
}
