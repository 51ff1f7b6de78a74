/*
 * Holds one GoalAdapter and one row position, and on each click passes both, with the clicked
 * view, to a static handler on GoalAdapter.
 */
package com.baidu.wenku.mt.main.adapter;

import android.view.View;

public final class GoalAdapterClickListener implements View.OnClickListener {

    public final GoalAdapter adapter;
    public final int position;

    public GoalAdapterClickListener(GoalAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        GoalAdapter._lambda$xCix6WviePPwYMwWzNnvhIBhZfo(adapter, position, v);
    }

}
