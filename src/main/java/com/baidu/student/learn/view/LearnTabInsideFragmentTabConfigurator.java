/*
 * Supplies per-tab setup to a TabLayoutMediator. Each onConfigureTab call passes the fragment, the
 * extra int fixed at construction, the tab and the tab's index to
 * LearnTabInsideFragment.configureTab.
 */
package com.baidu.student.learn.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class LearnTabInsideFragmentTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabInsideFragment fragment;
    /**
     * Set once in the constructor and passed to every configureTab call, unlike the per-call tab
     * index i.
     */
    public final int position;

    public LearnTabInsideFragmentTabConfigurator(LearnTabInsideFragment learnTabInsideFragment, int i) {
        this.fragment = learnTabInsideFragment;
        this.position = i;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result leaves the tab unconfigured by this code.
        if (interceptable != null && interceptable.invokeLI(1048576, this, tab, i) != null) {
            return;
        }
        // The stored position comes before the mediator's tab and index, matching configureTab's
        // parameter order.
        LearnTabInsideFragment.configureTab(this.fragment, this.position, tab, i);
    }
}
