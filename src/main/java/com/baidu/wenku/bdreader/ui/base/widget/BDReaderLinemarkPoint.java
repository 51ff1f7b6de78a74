/*
 * Places a note-mark icon in the right margin of a reader page, level with a marked line. bindData
 * records the screen, page and note id, then computes the icon size and position once from a top
 * value in dp and a size value passed as id. The container is larger than the icon by a margin on
 * its left, top and bottom sides. Touches on the current screen run the up, down or cancel
 * runnable.
 */
package com.baidu.wenku.bdreader.ui.base.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.reader.R;

/**
 * 下划线点
 */
public class BDReaderLinemarkPoint extends RelativeLayout {

    public int mPageIndex;

    public int mScreenIndex;

    public ImageView mMarkImage;

    // 外间距：上下左右
    public int mMarginPx;

    /**
     * Icon top in px, including the page's top padding; set by updatePosition.
     */
    public float mTopOffset;

    /**
     * Icon height in px, derived from the width by a fixed ratio.
     */
    public float mPointHeight;

    public String mNoteId;
    /**
     * 看标记Runnable
     */
    public Runnable mUpRunnable;

    public Runnable mDownRunnable;

    public Runnable mCancelRunnable;

    public BDReaderLinemarkPoint(Context context) {
        super(context);
        // mMarginPx must be set before any bindData call, because updatePosition uses it for both
        // the container size and the offsets.
        mMarginPx = (int) ScreenUtils2.dipToPx(getContext(), 10f);
        init(context);
    }

    private void init(Context context) {
        mMarkImage = new ImageView(context);
        // Night mode is read once here, so a later mode switch does not change the drawable of an
        // existing mark.
        if (ReaderFlags.isNightMode) {
            mMarkImage.setBackgroundResource(R.drawable.bdreader_note_mark_night);
        } else {
            mMarkImage.setBackgroundResource(R.drawable.bdreader_note_mark);
        }
        mMarkImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mMarkImage);
    }

    public void bindData(int screenIndex, int pageIndex, String noteId, int top, int id) {
        this.mScreenIndex = screenIndex;
        this.mPageIndex = pageIndex;
        this.mNoteId = noteId;
        updatePosition(top, id);
    }

    private void updatePosition(int top, int id) {
        // id is treated as a width value: clampWidth divides it by the aspect ratio and caps it.
        // For example, 29 becomes 27, then is capped at paddingRight - 6.
        int width = clampWidth(id);
        width = (int) ScreenUtils2.dipToPx(getContext(), width);
        // Height = width × 1.0689656, so a 30 px width gives a height of 32 px after truncation.
        mPointHeight = width * 1.0689656f;

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width, (int) mPointHeight);
        // Only the left and top margins are set, placing the icon mMarginPx inside the container's
        // top-left corner.
        iconParams.setMargins(mMarginPx, mMarginPx, (int) ScreenUtils2.dipToPx(getContext(), 0f), 0);

        mMarkImage.setLayoutParams(iconParams);

        // The container is the icon plus one margin wide and the icon plus two margins tall,
        // extending the touch area to the left, above and below the icon.
        LayoutParams layoutParams = new LayoutParams(width + mMarginPx + (int) ScreenUtils2.dipToPx(getContext(), 0f),
                (int) mPointHeight + mMarginPx + mMarginPx);

        mTopOffset = ScreenUtils2.dipToPx(getContext(), top + ReaderConsts.getPaddingTop(getContext()));
        // The anchor is the screen width minus (paddingRight - 6) dp. The container is shifted
        // left and up by mMarginPx, so the icon itself lands exactly at leftMargin and mTopOffset.
        int leftMargin = (int) (ScreenUtils2.getScreenWidth(getContext())
                - ScreenUtils2.dipToPx(getContext(), ReaderConsts.getPaddingRight() - 6 - 0));
        layoutParams.setMargins(leftMargin - mMarginPx, (int) mTopOffset - mMarginPx, 0, 0);

        setLayoutParams(layoutParams);
    }

    /**
     * 限制里边条大小
     */
    private int clampWidth(int width) {
        // 换算
        width = (int) (width / 1.0689656f);
        // 最长区域
        int clampWidth = 0 + ReaderConsts.getPaddingRight() + 0 - 6;
        if (width > clampWidth) {
            width = clampWidth;
        }
        return width;
    }

    public void setUpRunnable(Runnable runnable) {
        mUpRunnable = runnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches on a screen other than the current one pass through to
        // other views.
        if (ReaderController2.mScreenIndex != mScreenIndex) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (null != mUpRunnable) {
                    mUpRunnable.run();
                }
                break;

            case MotionEvent.ACTION_DOWN:
                if (null != mDownRunnable) {
                    mDownRunnable.run();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (null != mCancelRunnable) {
                    mCancelRunnable.run();
                }
                break;
        }
        // Every action on the current screen is consumed, including moves; claiming ACTION_DOWN is
        // what makes the later UP or CANCEL reach this view.
        return true;
    }
}
