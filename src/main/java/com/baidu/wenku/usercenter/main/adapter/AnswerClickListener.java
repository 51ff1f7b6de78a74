/*
 * Click handler that forwards an answer tap to the adapter's static onAnswerClick method. It
 * passes along the adapter and learn-card entity captured when it was built, plus the tapped view.
 */
package com.baidu.wenku.usercenter.main.adapter;

import android.view.View;

import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;

public final class AnswerClickListener implements View.OnClickListener {
    public final LearnCardYoungAdapter adapter;
    public final HomeLearnCardEntity entity;

    public AnswerClickListener(LearnCardYoungAdapter adapter, HomeLearnCardEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        LearnCardYoungAdapter.onAnswerClick(adapter, entity, view);
    }
}
