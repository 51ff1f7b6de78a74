/*
 * Turns each emission of an observed LiveData into a call to TaskCenterFragment.onRewardClaimed,
 * passing the stored fragment.
 */
package com.baidu.student.taskcenter.fragment;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class RewardClaimedObserver implements Observer {
    public final TaskCenterFragment fragment;

    public RewardClaimedObserver(TaskCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Unit carries no data, so only the fact that a value arrived matters.
        TaskCenterFragment.onRewardClaimed(fragment, (Unit) value);
    }
}
