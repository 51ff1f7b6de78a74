/*
 * Measures the soft keyboard's height with a zero-width, full-height popup whose window resizes
 * when the input method shows, and reports each change to registered listeners. The constructor
 * installs two layout listeners. The first runs once and stores the bottom of the visible frame as
 * a baseline. The second recomputes the height on every later layout, but only once that baseline
 * is at least 10. start() has to run after the activity's content view is attached, because
 * showing the popup needs its window token.
 */
package com.baidu.wenku.mt.main.keyboard;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 全高透明弹窗，用于测量软键盘高度并通知监听者
 */
public class KeyboardPopupWindow extends PopupWindow {
    private View rootLayout;
    // Last keyboard height for portrait or landscape orientation
    private int landscapeKeyboardHeight;
    private int portraitKeyboardHeight;
    /**
     * Baseline bottom of the visible frame from the first layout, in pixels; while it stays 0,
     * updates are blocked.
     */
    private int bottom = 0;
    private List<KeyboardHeightListener> listeners;
    private Activity activity;
    private View anchorView;

    public KeyboardPopupWindow(Activity activity) {
        super(activity);

        this.activity = activity;

        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        rootLayout = mainLayout;

        //设置PopupWindow的内容view
        setContentView(rootLayout);
        // ADJUST_RESIZE shrinks this window when the keyboard opens, so its visible frame ends at
        // the keyboard's top edge. ALWAYS_VISIBLE asks for the keyboard to be shown.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(INPUT_METHOD_NEEDED);

        this.listeners = new ArrayList<>();

        //PopupWindow的parent
        anchorView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup from covering or taking touches from the activity. Full
        // height lets its visible frame follow the keyboard.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Records the bottom of the visible frame once, on the first layout
            @Override
            public void onGlobalLayout() {
                if (rootLayout != null) {
                    // Removed before measuring so the baseline comes from the first layout only,
                    // before the keyboard can move it.
                    rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Rect rect = new Rect();
                    // bottom 是去掉系统虚拟键后的底部坐标
                    rootLayout.getWindowVisibleDisplayFrame(rect);
                    bottom = rect.bottom;
                }
            }
        });

        // this global layout listener will notify the listeners of the keyboard height
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rootLayout != null) {
                    // If bottom inset should be there but it has not then do not update height
                    //底部大于10时
                    if (bottom < 10) return;

                    updateKeyboardHeight();
                }
            }
        });
    }

    /**
     * Does nothing if the popup is already showing or the content view has no window token yet, so
     * a caller may need to call it again once the view is attached.
     */
    public void start() {
        //开启PopupWindow
        if (!isShowing() && anchorView != null && anchorView.getWindowToken() != null) {
            // Posted so the popup is shown on the anchor's thread after its pending work.
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Transparent background. If showing throws, the exception is only
                        // printed, and no keyboard heights are reported.
                        setBackgroundDrawable(new ColorDrawable(0));
                        //popupwindow添加到parent
                        showAtLocation(anchorView,
                                Gravity.NO_GRAVITY, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * @return screen orientation
     */
    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Height is the gap between a reference bottom and the current visible-frame bottom. In
     * portrait, a baseline of 2200 and a frame bottom of 1400 give 800. In landscape the display
     * height is used instead, for example 1080 - 480 = 600.
     */
    private void updateKeyboardHeight() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(rect);

        int orientation = getScreenOrientation();
        int keyboardHeight = 0;
        // 横屏按屏幕高度计算，竖屏按首次布局时记录的bottom计算
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            keyboardHeight = screenSize.y - rect.bottom;
        } else {
            keyboardHeight = bottom - rect.bottom;
        }

        // Zero is still reported so listeners learn the keyboard has closed. A nonzero height is
        // first cached for its orientation, then reported.
        if (keyboardHeight == 0) {
            notifyListeners(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitKeyboardHeight = keyboardHeight;
            notifyListeners(keyboardHeight, orientation);
        } else {
            landscapeKeyboardHeight = keyboardHeight;
            notifyListeners(keyboardHeight, orientation);
        }
    }

    /**
     * Ignores null and anything equal to an existing entry, so each listener is called once per
     * change.
     */
    public void addKeyboardHeightListener(KeyboardHeightListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Calls listeners in the order they were registered, on the thread that runs the layout
     * callbacks.
     */
    private void notifyListeners(int keyboardHeight, int orientation) {
        if (listeners != null) {
            for (KeyboardHeightListener listener : listeners) {
                listener.onKeyboardHeightChanged(keyboardHeight, orientation);
            }
        }
    }

}
