/*
 * Runnable that clears the activity's loading state and shows its floating views hidden. It
 * removes everything inside the loading layout, hides that layout and the empty/error view, then
 * calls showAllFloatingView(false). It reads the views through the activity's static getters each
 * time, so it sees whatever views exist when it runs.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class H5VoiceActivity$11 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$11(H5VoiceActivity h5VoiceActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5VoiceActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Nothing happens once the activity is finishing, so views of a closing activity are
            // left alone.
            if (!this.this$0.isFinishing()) {
                // Both views must be non-null before any of the three view changes is made. If
                // either is null, all three are skipped, but the floating-view call below still
                // runs.
                if (!(H5VoiceActivity.getLoadingLayout(this.this$0) == null || H5VoiceActivity.getEmptyErrorView(this.this$0) == null)) {
                    // Children are removed before the layout is hidden, so stale loading content
                    // is gone if the layout is shown again. The value 8 passed to setVisibility is
                    // View.GONE, which also frees the layout's space.
                    H5VoiceActivity.getLoadingLayout(this.this$0).removeAllViews();
                    H5VoiceActivity.getLoadingLayout(this.this$0).setVisibility(8);
                    H5VoiceActivity.getEmptyErrorView(this.this$0).setVisibility(8);
                }
                // This call runs whether or not the loading and error views existed.
                this.this$0.showAllFloatingView(false);
            }
        }
    }
}
