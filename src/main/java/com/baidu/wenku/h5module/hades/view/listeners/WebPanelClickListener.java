/*
 * Turns a click on any view into a call to HadesWebPanel.handleClick, forwarding the context,
 * panel and container captured at construction together with the clicked view.
 */
package com.baidu.wenku.h5module.hades.view.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class WebPanelClickListener implements View.OnClickListener {
    private final Context context;
    private final HadesWebPanel panel;
    private final ViewGroup container;

    public WebPanelClickListener(Context context, HadesWebPanel panel, ViewGroup container) {
        this.context = context;
        this.panel = panel;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        HadesWebPanel.handleClick(this.context, this.panel, this.container, view);
    }
}
