/*
 * Shows a downloaded title-bar icon on the UI thread. It is built by the bitmap listener in
 * LangbridgeCell$13 with that listener and the loaded bitmap. In run it reaches the cell, icon
 * view, bubble layout and bubble text through that listener, shows the icon, and re-shows the
 * bubble when its layout is visible. If the icon view has been disabled in the meantime, the
 * bitmap is dropped and only a debug line is logged.
 */
package com.baidu.wallet.lightapp.multipage;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.core.utils.LogUtil;

public class LangbridgeCell$13$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell$13 this$1;
    public Bitmap val$bitmap;

    public LangbridgeCell$13$1(LangbridgeCell$13 outer, Bitmap bitmap) {
        Interceptable interceptable = $ic;
        // A Titan patch may take over the constructor body.
        if(interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = outer;
            args[1] = bitmap;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if((flag & 1) != 0) {
                int superInitFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = outer;
        this.val$bitmap = bitmap;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // The body runs only when no interceptor is installed or the interceptor returns null. A
        // non-null result means the interceptor handled run itself.
        if(interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The code treats a disabled icon view as a sign that the page has started another
            // load, so a late bitmap must not overwrite it.
            if(!this.this$1.val$iconView.isEnabled()) {
                LogUtil.d("bubble", "icon getSuccess caller，页面发生其它加载：" + this.this$1.this$0.url);
            } else {
                // Visibility 0 is View.VISIBLE. The right image zone is shown and enabled before
                // the drawable is set.
                this.this$1.this$0.titleBar.setRightImgZone1Visibility(0);
                this.this$1.this$0.titleBar.setRightImgZone1Enable(true);
                this.this$1.val$iconView.setImageDrawable(new BitmapDrawable(this.val$bitmap));
                // Colour -1 is opaque white (0xFFFFFFFF), and SRC_IN keeps only the bitmap's
                // alpha, so the icon becomes solid white. This happens only when both the title
                // config and the title bar ask for white icons. Otherwise any earlier tint is
                // cleared so it does not stay on the view.
                if(LangbridgeCell.getTitleConfig(this.this$1.this$0).isIconWhite && this.this$1.this$0.titleBar.isIconWhite()) {
                    this.this$1.val$iconView.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                } else {
                    this.this$1.val$iconView.clearColorFilter();
                }

                this.this$1.val$iconView.setVisibility(0);
                // A bubble layout that is not visible is left hidden.
                if(this.this$1.val$bubbleLayout.getVisibility() == 0) {
                    this.this$1.this$0.titleBar.showBubble(this.this$1.val$bubbleText, true);
                }

            }
        }
    }
}
