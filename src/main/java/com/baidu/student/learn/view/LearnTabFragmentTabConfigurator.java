/*
 * Supplies per-tab setup to a TabLayoutMediator by delegating each onConfigureTab call to
 * LearnTabFragment.configureTab with the fragment captured at construction.
 */
package com.baidu.student.learn.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class LearnTabFragmentTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabFragment fragment;

    public LearnTabFragmentTabConfigurator(LearnTabFragment learnTabFragment) {
        this.fragment = learnTabFragment;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Interceptable interceptable = $ic;
        // The interceptor receives the tab and index, and a non-null result leaves the tab
        // unconfigured by this code.
        if (interceptable != null && interceptable.invokeLI(1048576, this, tab, i) != null) {
            return;
        }
        // The tab and its index are passed through unchanged, so the fragment decides what each
        // position shows.
        LearnTabFragment.configureTab(this.fragment, tab, i);
    }
}
