package com.baidu.wallet.lightapp.multipage;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.core.utils.LogUtil;

public class LangbridgeCell$21 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell this$0;
    public boolean val$retainPager;
    public ErrorCallback val$errorCallback;
    public String val$tag;

    public LangbridgeCell$21(LangbridgeCell cell, boolean retainPager, ErrorCallback errorCallback, String tag) {
        Interceptable interceptable = $ic;
        // A Titan patch may take over the constructor body.
        if(interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[4];
            context.initArgs = args;
            args[0] = cell;
            args[1] = retainPager;
            args[2] = errorCallback;
            args[3] = tag;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if((flag & 1) != 0) {
                int superInitFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = cell;
        this.val$retainPager = retainPager;
        this.val$errorCallback = errorCallback;
        this.val$tag = tag;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if(interceptable == null || interceptable.invokeV(1048576, this) == null) {
            try {
                // Prepend a scheme when the url has none.
                if(!LangbridgeCell.getUrlPattern().matcher(this.this$0.url).matches()) {
                    // The prefixed value is written back to the cell's url field, so later reads
                    // of it also see the scheme.
                    this.this$0.url = "https://" + this.this$0.url;
                }

                this.this$0.retainPager = this.val$retainPager;
                // Only the string passed to loadUrl is trimmed; the stored url keeps any
                // surrounding spaces.
                this.this$0.webView.loadUrl(this.this$0.url.trim());
                // pendingLoad is cleared only after loadUrl returns without throwing, so a failed
                // attempt leaves it unchanged.
                this.this$0.pendingLoad = false;
            } catch (Exception e) {
                LogUtil.d("Url error");
                // Any exception in the try block, including one from a null url reaching the
                // matcher, forces retainPager to false whatever value was requested.
                this.this$0.retainPager = false;
                ErrorCallback errorCallback = this.val$errorCallback;
                // The error callback is optional; with a null callback the failure is only logged.
                if(errorCallback != null) {
                    errorCallback.onError(1102, e.toString(), this.val$tag);
                }

                // The window is closed only for the active cell, so a load that fails in a cell
                // that is not active does not close it.
                if(this.this$0.isActiveCell()) {
                    this.this$0.getContainer().closeWindow();
                }
            }

        }
    }
}
