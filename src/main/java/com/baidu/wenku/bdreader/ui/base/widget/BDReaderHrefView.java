/*
 * A tap target for one link region on a reader screen. Single taps arrive through
 * BDReaderTapListener. A tap is taken only when it lands inside this view and the view's screen
 * index matches ReaderController2's current screen; the up runnable then runs. changeColor
 * highlights every region in a shared table whose key ends with "@id:" plus the clicked index,
 * setting its alpha and giving it a rounded background in a themed colour.
 */
package com.baidu.wenku.bdreader.ui.base.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.file.ColorUtils;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.ui.ReaderGestureHandler;
import com.baidu.wenku.bdreader.ui.listener.BDReaderTapListener;

import java.util.Hashtable;

public class BDReaderHrefView extends View implements BDReaderTapListener {

    /**
     * Compared with ReaderController2.mScreenIndex on every tap, so taps meant for another screen
     * are refused.
     */
    public int mScreenIndex;

    /**
     * Region keys end with this marker followed by the click index, for example "chart@id:3".
     */
    public static final String HREF_KEY_PRE = "@id:";

    public static final float HREF_ALHLA = 0.2f;

    public Runnable mUpRunnable;

    public Runnable mDownRunnable;

    public Runnable mCancelRunnable;

    public BDReaderHrefView(Context context) {
        super(context);
    }

    public BDReaderHrefView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BDReaderHrefView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScreenIndex(int screenIndex) {
        this.mScreenIndex = screenIndex;
    }

    public void setCancelRunnable(Runnable runnable) {
        mCancelRunnable = runnable;
    }

    public void setUpRunnable(Runnable runnable) {
        mUpRunnable = runnable;
    }

    public void setDownRunnable(Runnable runnable) {
        mDownRunnable = runnable;
    }

    @Override
    public boolean onChildViewSingleTapUp(MotionEvent e) {
        // Returning false for taps outside the bounds lets other listeners claim them.
        if (!ReaderGestureHandler.isPointInView(e.getX(), e.getY(), this)) {
            return false;
        }
        if (ReaderController2.mScreenIndex != mScreenIndex) {
            return false;
        }
        // setUpRunnable must have been called before a matching tap arrives, because mUpRunnable
        // is run without a null check.
        mUpRunnable.run();
        return true;
    }

    /**
     * 根据匹配规则更改点击背景颜色
     *
     * @param color      相应颜色
     * @param alpha      透明度
     * @param key        作者起的标记名
     * @param clickIndex 点击块的索引
     * @param views      所有点击区域view，key为作者起的名字,value为view
     */
    public void changeColor(int color, float alpha, String key, int clickIndex, Hashtable<String, View> views) {
        if (views != null && views.size() > 0) {
            for (String k : views.keySet()) {
                // endsWith compares the whole suffix: with clickIndex 3, "chart@id:3" matches but
                // "chart@id:30" does not.
                if (!TextUtils.isEmpty(k) && k.endsWith(HREF_KEY_PRE + clickIndex)) {
                    View view = views.get(k);
                    view.setAlpha(alpha);
                    try {
                        // Each corner radius is an eighth of the view height, so a 40 px tall
                        // region gets 5 px corners; a view not yet laid out has height 0 and gets
                        // square corners.
                        float radius = view.getHeight() / 8.0f;
                        float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                        RoundRectShape rr = new RoundRectShape(outerR, null, null);
                        ShapeDrawable drawable = new ShapeDrawable(rr);
                        // 指定填充颜色
                        drawable.getPaint().setColor(ColorUtils.getTextColor(getContext(), color));
                        view.setBackgroundDrawable(drawable);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
