/*
 * Reacts to AppBarLayout offset changes by calling MainTabFragment's static
 * _lambda$_RnpceEO9lXhUJ0sSXVC5Quyo5Q with a Float captured at construction, the fragment, the app
 * bar and the new offset.
 */
package com.baidu.student.main.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.google.android.material.appbar.AppBarLayout;

public final class MainTabFragmentOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Captured once in the constructor and passed unchanged on every offset change; as a boxed
     * Float it may be null.
     */
    public final Float f$0;
    public final MainTabFragment f$1;

    public MainTabFragmentOffsetListener(Float f, MainTabFragment mainTabFragment) {
        this.f$0 = f;
        this.f$1 = mainTabFragment;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Interceptable interceptable = $ic;
        // invokeLI gets the layout and the int offset; the lambda runs only when $ic is null or
        // that call returns null.
        if (interceptable == null || interceptable.invokeLI(1048576, this, appBarLayout, i) == null) {
            MainTabFragment._lambda$_RnpceEO9lXhUJ0sSXVC5Quyo5Q(this.f$0, this.f$1, appBarLayout, i);
            return;
        }
    }
}
