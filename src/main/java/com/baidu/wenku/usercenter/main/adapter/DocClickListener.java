/*
 * Click handler that captures an adapter, a learn-card entity and a Context when it is built. When
 * the view is clicked, it passes all three and the tapped view to the adapter's static onDocClick
 * method.
 */
package com.baidu.wenku.usercenter.main.adapter;

import android.content.Context;
import android.view.View;

import com.baidu.wenku.uniformcomponent.model.HomeLearnCardEntity;

public final class DocClickListener implements View.OnClickListener {
    public final LearnCardYoungAdapter adapter;
    public final HomeLearnCardEntity entity;
    public final Context context;

    public DocClickListener(LearnCardYoungAdapter adapter,
                     HomeLearnCardEntity entity,
                     Context context) {
        this.adapter = adapter;
        this.entity = entity;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        LearnCardYoungAdapter.onDocClick(adapter, entity, context, view);
    }
}
