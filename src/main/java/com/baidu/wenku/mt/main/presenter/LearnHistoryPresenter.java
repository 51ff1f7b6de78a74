package com.baidu.wenku.mt.main.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.mt.main.fragment.LearnHistoryView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.rememberword.entity.MyPlanNetEntity;
import com.baidu.wenku.rememberword.request.MyPlanListRequest;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the learn records kept on this device (the last 30 days, newest first) and deletes the
 * ones the user picks. The user's word plans, when the service has any, come first as one word
 * card (type 9). Database work runs on TaskExecutor2; results reach the view on the UI thread, and
 * are dropped once onDestroy has run.
 */
public class LearnHistoryPresenter {
    public LearnHistoryView view;

    public LearnHistoryPresenter(LearnHistoryView view) {
        this.view = view;
    }

    public void loadLearnHistory() {
        TaskExecutor2.executeTask(() -> {
            // -1: no limit
            List<HomeLearnCardEntity> list = BusinessServiceHub.getInstance().getWenkuBusinessManager().getLearnCards(-1);
            markDateHeaders(list);
            TaskExecutor2.runTaskOnUiThread(() -> {
                if (view != null) {
                    view.showLearnHistory(list);
                }
            });
            loadWordPlans(list);
        });
    }

    /**
     * Shows the list again with the word card on top once the service answers with plans.
     */
    private void loadWordPlans(List<HomeLearnCardEntity> list) {
        MyPlanListRequest request = new MyPlanListRequest();
        HttpRequestManager.getInstance().getAsync(request.buildUrl(), request.getParams(), new CodedCallback() {
            @Override
            public void onSuccess(int status, String response) {
                try {
                    MyPlanNetEntity plans = JSON.parseObject(JSON.parseObject(response).getString("data"),
                            MyPlanNetEntity.class);
                    if (plans == null || plans.myplan == null || plans.myplan.list == null
                            || plans.myplan.list.isEmpty()) {
                        return;
                    }
                    HomeLearnCardEntity wordCard = new HomeLearnCardEntity();
                    wordCard.mFileType = HomeLearnCardEntity.TYPE_REMEMBER_WORD;
                    wordCard.rwObject = plans.myplan;
                    List<HomeLearnCardEntity> withPlans = new ArrayList<>();
                    withPlans.add(wordCard);
                    withPlans.addAll(list);
                    TaskExecutor2.runTaskOnUiThread(() -> {
                        if (view != null) {
                            view.showLearnHistory(withPlans);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void deleteLearnHistory(List<HomeLearnCardEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<HomeLearnCardEntity> cards = new ArrayList<>(list);
        TaskExecutor2.executeTask(() -> {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().deleteLearnCards(cards);
            TaskExecutor2.runTaskOnUiThread(() -> {
                if (view != null) {
                    view.onDeleteHistorySuccess();
                }
            });
        });
    }

    public void onDestroy() {
        view = null;
    }

    /**
     * A record opens a date section when its day differs from the record before it.
     */
    private static void markDateHeaders(List<HomeLearnCardEntity> list) {
        if (list == null) {
            return;
        }
        String lastDay = null;
        for (int i = 0; i < list.size(); i++) {
            HomeLearnCardEntity entity = list.get(i);
            entity.showTime = i == 0 || !TextUtils.equals(lastDay, entity.mModTimeStr);
            lastDay = entity.mModTimeStr;
        }
    }
}
