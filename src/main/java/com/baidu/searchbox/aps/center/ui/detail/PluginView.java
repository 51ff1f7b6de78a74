/*
 * A LinearLayout that passes its window attach and detach events to an optional PluginController
 * and exposes that controller's install listener.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.searchbox.aps.center.install.api.PluginInstallListener;

public class PluginView extends LinearLayout {

    private PluginController controller;

    public PluginView(Context context) {
        super(context);
    }

    public PluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PluginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns null while no controller has been set.
     */
    public PluginInstallListener getPluginInstallTask() {
        if (this.controller != null) {
            return this.controller.getInstallTask();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.controller != null) {
            this.controller.onAttach();
        }
    }

    /**
     * The controller is told before the super call runs, while the view is still attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (this.controller != null) {
            this.controller.onDetach();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Setting a controller on a view that is already attached does not call onAttach; that happens
     * only on the next attach.
     */
    public void setController(PluginController controller) {
        this.controller = controller;
    }
}
