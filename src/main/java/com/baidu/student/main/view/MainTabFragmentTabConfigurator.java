/*
 * Supplies the per-tab setup that TabLayoutMediator asks for, passing each tab and its position to
 * MainTabFragment's static _lambda$MCJ9ntydsH9wrh_eZ45IZVr6aBs along with the stored fragment.
 */
package com.baidu.student.main.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class MainTabFragmentTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final MainTabFragment f$0;

    public MainTabFragmentTabConfigurator(MainTabFragment mainTabFragment) {
        this.f$0 = mainTabFragment;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Interceptable interceptable = $ic;
        // TabLayoutMediator calls this once for each page position i, counting from 0, whenever it
        // rebuilds the tabs; a non-null result from invokeLI skips the lambda.
        if (interceptable == null || interceptable.invokeLI(1048576, this, tab, i) == null) {
            MainTabFragment._lambda$MCJ9ntydsH9wrh_eZ45IZVr6aBs(this.f$0, tab, i);
            return;
        }
    }
}
