/*
 * Runnable that attaches the activity's eye-protect overlay to the window's content frame. It
 * finds the frame through the decor view it captured, sets the overlay's visibility from the
 * current eye-protect setting, gives it full-size layout params and adds it to the frame. The
 * frame is android.R.id.content, the standard container that holds an activity's content view.
 */
package com.baidu.bdreader.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.bdreader.ui.widget.eyeprotect.EyeProtectManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderActivity$13 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public View val$decorView;
    public BDReaderActivity this$0;

    public BDReaderActivity$13(BDReaderActivity bDReaderActivity, View view) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{bDReaderActivity, view};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = bDReaderActivity;
        this.val$decorView = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // findViewById returns null when no such frame exists. That case is checked before
            // addView instead of failing here.
            FrameLayout frameLayout = (FrameLayout) this.val$decorView.findViewById(android.R.id.content);
            // MATCH_PARENT in both directions, so the overlay spans the whole content area.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Visibility follows the current eye-protect setting: VISIBLE when on, GONE
            // when off. The view is attached either way.
            if (EyeProtectManager.getInstance().isEyeProtectOn(this.this$0)) {
                BDReaderActivity.getEyeProtectView(this.this$0).setVisibility(View.VISIBLE);
            } else {
                BDReaderActivity.getEyeProtectView(this.this$0).setVisibility(View.GONE);
            }
            // The params are set before addView, so the overlay joins the frame already sized to
            // fill it.
            BDReaderActivity.getEyeProtectView(this.this$0).setLayoutParams(layoutParams);
            // If the frame is missing, the overlay is configured but never attached. addView
            // throws IllegalStateException for a view that already has a parent, so this runnable
            // may add a given overlay only once.
            if (frameLayout != null) {
                frameLayout.addView(BDReaderActivity.getEyeProtectView(this.this$0));
            }
        }
    }
}
