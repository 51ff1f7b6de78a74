/*
 * Touch listener that measures each gesture's vertical distance from press to release and hands it
 * to handleTouchDeltaY. DOWN records a start Y, MOVE fills in the start when none is recorded, and
 * UP reports end minus start and then clears the start back to 0. It always returns false, so the
 * event goes on to the view's own handling.
 */
package com.baidu.searchbox.feed.tab.view;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FeedBasePageView$17 implements View.OnTouchListener {
    public static Interceptable $ic = null;
    /**
     * Written only on UP and read at once; between gestures it keeps the last release position.
     */
    public float endY;
    /**
     * 0 also means no start is recorded, so a press at exactly Y 0 looks unrecorded and a later
     * MOVE replaces it.
     */
    public float startY;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ FeedBasePageView pageView;

    public FeedBasePageView$17(FeedBasePageView feedBasePageView) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = feedBasePageView;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.pageView = feedBasePageView;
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
        // getAction() includes the pointer index bits, so extra-finger down and up events match
        // none of these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                this.endY = event.getY();
                // Y grows downward, so a negative delta means the finger moved up: a press at 400
                // and a release at 250 gives -150.
                FeedBasePageView.handleTouchDeltaY(this.pageView, this.endY - this.startY);
                // Cleared so that a next gesture whose DOWN is missed takes its start from its
                // first MOVE.
                this.startY = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no recorded start takes its own Y as the start. For example,
                // MOVE at 300 and then UP at 180 gives a delta of -120.
                if (this.startY == 0.0f) {
                    this.startY = event.getY();
                    break;
                }
                break;
        }
        return false;
    }
}
