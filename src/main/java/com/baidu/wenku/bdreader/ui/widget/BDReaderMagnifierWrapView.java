/*
 * Positions a framed container for the magnifier. show makes it visible on top and sets the day or
 * night frame unless raw mode is requested. It then sizes a blank child view to w by h and moves
 * itself so that child's top-left lands on (x, y).
 */
package com.baidu.wenku.bdreader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.wenku.bdreader.base.util.ReaderViewLayoutUtil;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.reader.R;

/**
 * 放大镜容器布局
 */
public class BDReaderMagnifierWrapView extends RelativeLayout {
    public View contentView;//有边框放大镜布局
    public int layoutWidth = 0; //有边框放大镜布局宽度
    public int layoutHeight = 0; //有边框放大镜布局高度
    public float offsetX = 0.0f; //有边框放大镜布局居中偏移量
    public float offsetY = 0.0f; //有边框放大镜布局居中偏移量

    public BDReaderMagnifierWrapView(Context context) {
        super(context);
        init(context);
    }

    public BDReaderMagnifierWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BDReaderMagnifierWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        contentView = new View(context);
        addView(contentView);
    }

    /**
     * x and y are where contentView's top-left should appear; with bRawView true, the current
     * background is left as it is.
     */
    public void show(float x, float y, int w, int h,boolean bRawView) {
        setVisibility(View.VISIBLE);
        bringToFront();
        if(!bRawView){
            if(ReaderFlags.isNightMode){
                setBackgroundResource(R.drawable.bdreader_magnfier_night);
            }
            else{
                setBackgroundResource(R.drawable.bdreader_magnfier);
            }
        }
        // Runs while both layout fields are still 0, their initial values; otherwise the stored
        // offsets are reused.
        if(layoutHeight == 0&&layoutWidth ==0){
            LayoutParams params = new LayoutParams(w, h);
            contentView.setLayoutParams(params);
            invalidate();
            // Offsets record where the child sits inside this container, read right after its size
            // is set.
            offsetX = contentView.getX();
            offsetY = contentView.getY();
        }
        // Subtracting the offset aligns the child rather than the frame; for example, offset (10,
        // 8) and x = 300 give a container x of 290.
        ReaderViewLayoutUtil.setX(this, x-offsetX);
        ReaderViewLayoutUtil.setY(this, y-offsetY);
    }

}
