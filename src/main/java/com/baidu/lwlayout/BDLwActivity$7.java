/*
 * Watches touch events to decide whether vertical finger travel should switch the reader between
 * its two scroll orientations. Each ACTION_MOVE compares its y with the last y stored on the outer
 * BDLwActivity through setLastPageIndex, then calls the facade's orientation listener and toggles
 * the vertical scrollbar of mIViewPager. The activity's isCanOpen/setCanOpen flag is the shared
 * state: ACTION_UP sets it, and the first move after that only records a starting y. onTouch
 * returns false on every path, so the event still reaches the view and any other handlers.
 */
package com.baidu.lwlayout;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Touch listener that tracks vertical finger movement to show (finger down) or hide (finger up) the
 * reader's menu list and the pager's vertical scrollbar. It never consumes the event.
 */
public class BDLwActivity$7 implements View.OnTouchListener {
    /**
     * Static hook. When it is non-null, the constructor and onTouch offer the call to it first.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Outer activity whose flag, stored y and pager this listener reads and writes.
     */
    public BDLwActivity this$0;

    public BDLwActivity$7(BDLwActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{activity};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // If the hook sets bit 1 of the flag, the hook runs the constructor body itself and
            // this$0 is not assigned here.
            if ((flag & 1) != 0) {
                int flagBit = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = activity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // A non-null hook result replaces the whole method, and its booleanValue is returned.
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048576, this, view, motionEvent)) != null) {
            return invokeLL.booleanValue;
        }
        int action = motionEvent.getAction();
        // ACTION_UP re-arms the "first move" state. ACTION_MOVE does the tracking. Every
        // other action falls through to false.
        if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                // First move after an ACTION_UP only records the starting y and clears the flag,
                // so no direction is judged from a y left over from the previous gesture.
                if (BDLwActivity.isCanOpen(this.this$0)) {
                    BDLwActivity.setLastPageIndex(this.this$0, (int) motionEvent.getY());
                    BDLwActivity.setCanOpen(this.this$0, false);
                    return false;
                }
                int y = (int) motionEvent.getY();
                // Moves of 10 pixels or less either way change nothing except the stored y.
                // Example: with a stored y of 200, y 211 enters this branch, y 205 enters neither
                // branch, and y 189 takes the else branch because 199 < 200.
                if (y > BDLwActivity.getLastPageIndex(this.this$0) + 10) {
                    if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().listScrollOrientationListener == null)) {
                        LayoutFacade.getInstance().getUiListeners().listScrollOrientationListener.onScrollOrientationHorizontal();
                    }
                    ((View) this.this$0.mIViewPager).setVerticalScrollBarEnabled(false);
                } else if (y + 10 < BDLwActivity.getLastPageIndex(this.this$0)) {
                    // Finger moved more than 10 pixels toward smaller y: the vertical callback
                    // fires and the pager's scrollbar is turned back on.
                    if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().listScrollOrientationListener == null)) {
                        LayoutFacade.getInstance().getUiListeners().listScrollOrientationListener.onScrollOrientationVertical();
                    }
                    ((View) this.this$0.mIViewPager).setVerticalScrollBarEnabled(true);
                }
                // The stored y follows every move, so the 10-pixel threshold compares consecutive
                // events rather than the distance from the gesture start.
                BDLwActivity.setLastPageIndex(this.this$0, y);
                return false;
            }
        } else {
            BDLwActivity.setCanOpen(this.this$0, true);
            return false;
        }
        return false;
    }
}
