/*
 * Hook points that the plugin center UI calls on a host-supplied callback. Subclasses must build
 * the list of commands and the single command. Every other hook has a default: 0 for layout,
 * color, menu and theme values, null for item lists and hidden packages, and an empty body for
 * each page lifecycle event. ItemKey, ListItem and CommonCmd are plain holders passed between the
 * UI and the callback.
 */
package com.baidu.searchbox.aps.center.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.List;
import java.util.Set;

public abstract class UICallback {

    /**
     * Both fields are private and fixed at construction, and this class declares no getters for
     * them.
     */
    public static class ItemKey {
        private int code;
        private String label;

        public ItemKey(int code, String label) {
            this.code = code;
            this.label = label;
        }
    }

    /**
     * 0 is never a valid Android resource id, so returning it signals that no custom layout is
     * supplied.
     */
    public int getLayoutResId(Activity activity) {
        return 0;
    }

    public List<ListItem> getListItems(Context context) {
        return null;
    }

    public List<ListItem> getExtraItems(Context context) {
        return null;
    }

    public Set<String> getHiddenPackages() {
        return null;
    }

    /**
     * Abstract, so every subclass must supply commands for the given contract and screen name.
     */
    public abstract List<CommonCmd> buildCommands(Context context, String contract, String screenName);

    public abstract CommonCmd buildCommand(Context context, String contract, String screenName);

    public int getStatusColor(Activity activity) {
        return 0;
    }

    public int getMenuStyle(Activity activity) {
        return 0;
    }

    public int getPageTheme(Activity activity) {
        return 0;
    }

    /**
     * The page lifecycle hooks mirror Activity callbacks and receive the ItemKey that identifies
     * the page; each default does nothing.
     */
    public void onPageCreate(Activity activity, Bundle savedInstanceState, ItemKey key) {
    }

    public void onPageStart(Activity activity, ItemKey key) {

    }

    public void onPageResume(Activity activity, Bundle savedInstanceState, ItemKey key) {
    }

    public void onPageSaveState(Activity activity, ItemKey key) {

    }

    public void onPagePause(Activity activity, ItemKey key) {

    }

    public void onPageStop(Activity activity, ItemKey key) {

    }

    public void onPageDestroy(Activity activity, ItemKey key) {
    }

    /**
     * pluginName has a getter but no setter in this class, while title, icon and the three actions
     * are public and set directly.
     */
    public static class ListItem {
        private String pluginName;
        public String title;
        public Drawable icon;
        public OnClickListener primaryAction;
        public OnClickListener secondaryAction;
        public OnClickListener tertiaryAction;

        public String getPluginName() {
            return pluginName;
        }

        public static interface OnClickListener {
            void onClick();
        }

    }

    /**
     * Like ListItem, command is readable through getCommand but has no setter here; title and
     * clickListener are public.
     */
    public static class CommonCmd {
        private String command;
        public String title;
        public OnClickListener clickListener;

        public String getCommand() {
            return command;
        }

        public static interface OnClickListener {
            void onClick();
        }
    }
}
