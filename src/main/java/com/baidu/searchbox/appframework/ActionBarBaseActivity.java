/*
 * Base class for activities with an action bar; it keeps the bar's enabled, hidden and visible
 * flags, TOP or HOVER mode, color, scroll offset, content rect and status bar height.
 */
package com.baidu.searchbox.appframework;

import android.graphics.Rect;

/**
 * 如果需要ActionBar，请继承这个类
 */
public abstract class ActionBarBaseActivity extends BaseActivity {

    private boolean enabled = true;

    private Rect contentRect = null;

    private int statusBarHeight = -1;

    private boolean hidden = false;

    /**
     * actionbar显示模式
     */
    public static enum ActionBarMode {
        TOP, HOVER;
    }

    private ActionBarMode actionBarMode = ActionBarMode.TOP;

    private int actionBarColor = -1;

    private int scrollOffset = 0;

    /**
     * actionbar是否显示
     */
    protected boolean visible = true;

}
