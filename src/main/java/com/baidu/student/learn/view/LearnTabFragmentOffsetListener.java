/*
 * Forwards AppBarLayout offset changes to LearnTabFragment.onAppBarOffsetChanged, together with
 * the fragment captured at construction and the layout that reported the change.
 */
package com.baidu.student.learn.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.google.android.material.appbar.AppBarLayout;

public final class LearnTabFragmentOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final LearnTabFragment fragment;

    public LearnTabFragmentOffsetListener(LearnTabFragment learnTabFragment) {
        this.fragment = learnTabFragment;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Interceptable interceptable = $ic;
        // The interceptor sees both the layout and the offset, and a non-null result skips
        // forwarding.
        if (interceptable != null && interceptable.invokeLI(1048576, this, appBarLayout, i) != null) {
            return;
        }
        // Layout and offset are passed unchanged, so any range handling of the offset happens in
        // the fragment method.
        LearnTabFragment.onAppBarOffsetChanged(this.fragment, appBarLayout, i);
    }
}
