/*
 * Animation listener that passes each animated color, an Integer from the evaluator, to the header
 * menu's setBackgroundColor.
 */
package com.baidu.bdreader.ui.widget;

import android.animation.ValueAnimator;

public class BDReaderHeaderMenu$2 implements ValueAnimator.AnimatorUpdateListener
{
    public final BDReaderHeaderMenu menu;

    public BDReaderHeaderMenu$2(BDReaderHeaderMenu paramBDReaderHeaderMenu)
    {
        menu = paramBDReaderHeaderMenu;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator paramValueAnimator)
    {
        this.menu.setBackgroundColor(((Integer)paramValueAnimator.getAnimatedValue()).intValue());
    }
}
