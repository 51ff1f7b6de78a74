/*
 * Receives the result of loading the title-bar icon image for a cell. It keeps the cell, icon URL,
 * icon view, bubble layout and bubble text given to the constructor. On success it passes the
 * bitmap to LangbridgeCell$13$1 on the UI thread, which makes all the view changes. Failures are
 * only logged, and unless an interceptor answers otherwise a load is never cancelled.
 */
package com.baidu.wallet.lightapp.multipage;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.baidu.apollon.base.widget.NetImageView;
import com.baidu.apollon.imagemanager.ImageLoader;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.lightapp.base.utils.LightappUtils;

public class LangbridgeCell$13 implements ImageLoader.OnGetBitmapListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell this$0;
    public String val$iconUrl;
    public NetImageView val$iconView;
    public RelativeLayout val$bubbleLayout;
    public String val$bubbleText;

    /**
     * The nested Runnable reads val$iconView, val$bubbleLayout and val$bubbleText through this
     * listener when it runs, not at construction.
     */
    public LangbridgeCell$13(LangbridgeCell cell, String iconUrl, NetImageView iconView, RelativeLayout bubbleLayout, String bubbleText) {
        Interceptable interceptable = $ic;
        // A Titan patch may take over the constructor body.
        if(interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[5];
            context.initArgs = args;
            args[0] = cell;
            args[1] = iconUrl;
            args[2] = iconView;
            args[3] = bubbleLayout;
            args[4] = bubbleText;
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
        this.val$iconUrl = iconUrl;
        this.val$iconView = iconView;
        this.val$bubbleLayout = bubbleLayout;
        this.val$bubbleText = bubbleText;
    }

    @Override
    public void onGetBitmap(String url, Object tag, Bitmap bitmap) {
        Interceptable interceptable = $ic;
        // The url and tag passed in by the loader are not used. The check relies on the icon URL
        // captured at construction, and a null bitmap or an empty captured URL leaves the icon
        // view as it was.
        if(interceptable == null || interceptable.invokeLLL(1048578, this, url, tag, bitmap) == null) {
            if(bitmap != null && !TextUtils.isEmpty(this.val$iconUrl)) {
                // All view changes are posted through LightappUtils.runOnUiThread rather than made
                // inside this callback, so the icon view and title bar are touched from the UI
                // thread.
                LightappUtils.runOnUiThread(new LangbridgeCell$13$1(this, bitmap));
            }

        }
    }

    @Override
    public void onError(String error, Object tag) {
        Interceptable interceptable = $ic;
        if(interceptable == null || interceptable.invokeLL(1048577, this, error, tag) == null) {
            // A failed load changes no view; only the error text is written to the debug log.
            LogUtil.d("bubble", "icon getFail error = " + error);
        }
    }

    @Override
    public boolean needCancel(String url, Object tag) {
        Interceptable interceptable = $ic;
        // needCancel returns the interceptor's boolean when it gives a result, and false
        // otherwise.
        if(interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048576, this, url, tag);
            if(result != null) {
                return result.booleanValue;
            }
        }
        return false;
    }
}
