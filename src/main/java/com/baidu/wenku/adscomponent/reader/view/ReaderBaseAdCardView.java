/*
 * Base ConstraintLayout for reader ad cards, with hooks to receive a TabADEntity and a night-mode
 * flag. Both hooks do nothing here, so a card that does not override them ignores the data and the
 * theme.
 */
package com.baidu.wenku.adscomponent.reader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.wenku.adscomponent.model.bean.TabADEntity;

/**
 * 阅读页广告卡片基类
 */
public class ReaderBaseAdCardView extends ConstraintLayout {

    public ReaderBaseAdCardView(Context context) {
        super(context);
    }

    public ReaderBaseAdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderBaseAdCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReaderBaseAdCardView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    /**
     * Empty by default; a subclass fills its views from the entity here.
     */
    public void bindData(TabADEntity entity){

    }

    /**
     * Empty by default; a subclass applies its day or night colours here.
     */
    public void setNightMode(boolean isNight){

    }


}
