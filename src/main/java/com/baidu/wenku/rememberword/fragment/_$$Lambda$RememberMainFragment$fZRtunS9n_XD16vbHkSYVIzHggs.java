/*
 * Adapts a RememberMainFragment to EventHandler: the fragment passed to the constructor is kept in
 * f$0, and each received Event is forwarded with it to a static method on RememberMainFragment.
 */
package com.baidu.wenku.rememberword.fragment;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventHandler;

public final class _$$Lambda$RememberMainFragment$fZRtunS9n_XD16vbHkSYVIzHggs implements EventHandler {
    public final RememberMainFragment f$0;

    public _$$Lambda$RememberMainFragment$fZRtunS9n_XD16vbHkSYVIzHggs(RememberMainFragment rememberMainFragment) {
        this.f$0 = rememberMainFragment;
    }

    @Override // com.baidu.wenku.eventcomponent.EventHandler
    public final void onEvent(Event event) {
        RememberMainFragment._lambda$fZRtunS9n_XD16vbHkSYVIzHggs(this.f$0, event);
    }
}
