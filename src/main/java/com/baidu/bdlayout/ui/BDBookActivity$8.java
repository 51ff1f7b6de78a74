/*
 * Touch listener that watches vertical finger movement on the activity's pager. It shows or hides
 * the pager's vertical scroll bar and reports the direction to LayoutFacade's touchMoveListener.
 * State lives in the activity through setPageEnabled and setCurrentPosition. The first ACTION_MOVE
 * after an ACTION_UP only records a starting y and clears the flag, and later moves compare
 * against the stored y. It always returns false, so the view still receives the event.
 */
package com.baidu.bdlayout.ui;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$8 implements View.OnTouchListener {
    // Titan hotfix hook: a loaded patch may take over constructor and method bodies
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDBookActivity activity;

    public BDBookActivity$8(BDBookActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048576, this, v, event);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Only ACTION_UP and ACTION_MOVE are handled. All other actions, including
        // ACTION_DOWN, are ignored.
        switch (event.getAction()) {
            // Lifting the finger sets the flag again, so the next gesture's first move records a
            // fresh starting y instead of comparing against a stale one.
            case MotionEvent.ACTION_UP:
                BDBookActivity.setPageEnabled(this.activity, true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!BDBookActivity.isPageEnabled(this.activity)) {
                    // Example with a stored position of 200: y=215 counts as a move down and hides
                    // the scroll bar, y=185 counts as up and shows it, and any y from 190 to 210
                    // only updates the stored position.
                    int y = (int) event.getY();
                    // a move of more than 10px toggles the scroll bar and notifies the listener
                    if (y > BDBookActivity.getCurrentPosition(this.activity) + 10) {
                        if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().touchMoveListener == null)) {
                            LayoutFacade.getInstance().getUiListeners().touchMoveListener.onTouchMoveDown();
                        }
                        ((View) this.activity.mIViewPager).setVerticalScrollBarEnabled(false);
                    } else if (y + 10 < BDBookActivity.getCurrentPosition(this.activity)) {
                        if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().touchMoveListener == null)) {
                            LayoutFacade.getInstance().getUiListeners().touchMoveListener.onTouchMoveUp();
                        }
                        ((View) this.activity.mIViewPager).setVerticalScrollBarEnabled(true);
                    }
                    // The stored y is replaced on every move, so the threshold compares
                    // consecutive events. A slow drag of 10px or less per event never toggles the
                    // scroll bar.
                    BDBookActivity.setCurrentPosition(this.activity, y);
                    break;
                }
                // First move of a gesture: this records the baseline and clears the flag, so the
                // next move takes the comparison branch above.
                BDBookActivity.setCurrentPosition(this.activity, (int) event.getY());
                BDBookActivity.setPageEnabled(this.activity, false);
                break;
        }
        return false;
    }
}
