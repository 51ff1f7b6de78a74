/*
 * Adapts a FloatingOperationView to the FloatingViewClickListener callback: the view passed to the
 * constructor is kept in f$0, and each click forwards it to a static method on
 * RememberMainFragment.
 */
package com.baidu.wenku.rememberword.fragment;

import com.baidu.wenku.uniformcomponent.ui.widget.FloatingOperationView;

public final class _$$Lambda$RememberMainFragment$48BR7DGmdxbOFRuUzRvvEHGj7Bc implements FloatingOperationView.FloatingViewClickListener {
    public final FloatingOperationView f$0;

    public _$$Lambda$RememberMainFragment$48BR7DGmdxbOFRuUzRvvEHGj7Bc(FloatingOperationView floatingOperationView) {
        this.f$0 = floatingOperationView;
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.FloatingOperationView.FloatingViewClickListener
    public final void onFloatingViewClick() {
        RememberMainFragment._lambda$48BR7DGmdxbOFRuUzRvvEHGj7Bc(this.f$0);
    }
}
