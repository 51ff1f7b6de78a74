package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.store.PluginInfoStore;
import com.baidu.searchbox.aps.center.install.api.PluginInstallListener;
import com.baidu.searchbox.aps.center.ui.PluginIconLoader;

/**
 * The detail of one installed plugin: its icon and name in a PluginView, set again on refresh.
 */
class PluginController {

    private final Context context;
    private final String packageName;
    private PluginView view;
    private ImageView iconView;
    private TextView titleView;
    private boolean attached;
    private final PluginInstallListener installTask = new PluginInstallListener() {
        @Override
        public void onInstallResult(String packageName, int resultCode, String message) {
            if (attached) {
                refresh();
            }
        }
    };

    PluginController(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    PluginView getView() {
        if (view == null) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            view = new PluginView(context);
            view.setPadding(padding, padding, padding, padding);
            iconView = new ImageView(context);
            view.addView(iconView, padding * 3, padding * 3);
            titleView = new TextView(context);
            titleView.setPadding(padding, 0, 0, 0);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.addView(titleView);
            view.setController(this);
            refresh();
        }
        return view;
    }

    PluginInstallListener getInstallTask() {
        return installTask;
    }

    void refresh() {
        if (view == null) {
            return;
        }
        PluginInfoStore.PluginGroup g = PluginInfoStore.getPluginGroups(context).get(packageName);
        PluginInfo info = g == null ? null : g.installed;
        if (info == null) {
            return;
        }
        titleView.setText(info.name);
        iconView.setImageDrawable(PluginIconLoader.getIcon(context, info.iconUrl, packageName));
    }

    void onAttach() {
        attached = true;
    }

    void onDetach() {
        attached = false;
    }

    void release(Context context) {
        if (view != null) {
            view.setController(null);
        }
        view = null;
    }
}
