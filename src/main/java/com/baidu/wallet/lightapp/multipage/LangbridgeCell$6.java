/*
 * Applies a full-screen title-bar style to a cell from seven values captured at construction. run
 * first stores them in the cell's title config, parsing the two colour strings. The later steps
 * read only that config, never the captured strings, so applyFullScreenConfig must come first. An
 * empty or unparsable colour becomes a sentinel: 0 for the title colour and -1 for the bar colour.
 * Each later step treats that sentinel as a request for the resource default when it updates the
 * title bar, pull-down refresh, header background and header text colour.
 */
package com.baidu.wallet.lightapp.multipage;

import android.graphics.Color;
import android.text.TextUtils;

import com.baidu.apollon.utils.ResUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.core.utils.LogUtil;

public class LangbridgeCell$6 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell this$0;
    public boolean val$iconWhite;
    public boolean val$hideHost;
    public boolean val$fullScreen;
    public String val$titleColor;
    public String val$actionBarColor;
    public boolean val$hideTitle;

    public LangbridgeCell$6(LangbridgeCell cell, boolean iconWhite, boolean hideHost, boolean fullScreen, String titleColor, String actionBarColor, boolean hideTitle) {
        Interceptable interceptable = $ic;
        // A Titan patch may take over the constructor body.
        if(interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[7];
            context.initArgs = args;
            args[0] = cell;
            args[1] = iconWhite;
            args[2] = hideHost;
            args[3] = fullScreen;
            args[4] = titleColor;
            args[5] = actionBarColor;
            args[6] = hideTitle;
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
        this.val$iconWhite = iconWhite;
        this.val$hideHost = hideHost;
        this.val$fullScreen = fullScreen;
        this.val$titleColor = titleColor;
        this.val$actionBarColor = actionBarColor;
        this.val$hideTitle = hideTitle;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if(interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Must run first, because the apply methods after it read the config fields set here.
            this.applyFullScreenConfig();
            this.this$0.titleBar.setIconFlag(this.val$iconWhite);
            if(this.this$0.refreshLayout != null) {
                // Pull-down refresh is disabled when the host is hidden. The step is skipped when
                // the cell has no refresh layout.
                this.this$0.refreshLayout.setSupportPullDown(!this.val$hideHost);
            }

            this.applyActionBarColor();
            this.applyTitleTextColor();
            LangbridgeCell.applyFullScreenStyle(this.this$0);
            this.applyViewColors();
        }
    }

    private void applyFullScreenConfig() {
        Interceptable interceptable = $ic;
        if(interceptable == null || interceptable.invokeV(65537, this) == null) {
            LangbridgeCell.getTitleConfig(this.this$0).isFullScreen = this.val$fullScreen;
            // Color.parseColor throws on an unknown format such as "#12". The catch turns that
            // into the 0 sentinel instead of stopping the run.
            if(!TextUtils.isEmpty(this.val$titleColor)) {
                try {
                    LangbridgeCell.getTitleConfig(this.this$0).fullScreenTitleColor = Color.parseColor(this.val$titleColor);
                } catch (Throwable e) {
                    LogUtil.d("error", e.toString());
                    LangbridgeCell.getTitleConfig(this.this$0).fullScreenTitleColor = 0;
                }
            } else {
                LangbridgeCell.getTitleConfig(this.this$0).fullScreenTitleColor = 0;
            }

            if(!TextUtils.isEmpty(this.val$actionBarColor)) {
                try {
                    // "#FFFFFF" parses to 0xFFFFFFFF, which is -1 as an int, so opaque white ends
                    // up equal to the default sentinel. Likewise "#00000000" parses to 0 for the
                    // title colour.
                    LangbridgeCell.getTitleConfig(this.this$0).fullScreenActionBarColor = Color.parseColor(this.val$actionBarColor);
                } catch (Throwable e) {
                    LangbridgeCell.getTitleConfig(this.this$0).fullScreenActionBarColor = -1;
                }
            } else {
                LangbridgeCell.getTitleConfig(this.this$0).fullScreenActionBarColor = -1;
            }

            LangbridgeCell.getTitleConfig(this.this$0).isHideTitle = this.val$hideTitle;
            LangbridgeCell.getTitleConfig(this.this$0).isIconWhite = this.val$iconWhite;
            LangbridgeCell.getTitleConfig(this.this$0).isHideHost = this.val$hideHost;
        }
    }

    private void applyTitleTextColor() {
        Interceptable interceptable = $ic;
        if(interceptable == null || interceptable.invokeV(65538, this) == null) {
            // 0 is the sentinel meaning no custom title colour; in that case the title bar's reset
            // method is called instead.
            if(LangbridgeCell.getTitleConfig(this.this$0).fullScreenTitleColor != 0) {
                this.this$0.titleBar.setFullScreenTextColor(LangbridgeCell.getTitleConfig(this.this$0).fullScreenTitleColor);
            } else {
                this.this$0.titleBar.resetFullScreenTextColor();
            }

        }
    }

    private void applyActionBarColor() {
        Interceptable interceptable = $ic;
        if(interceptable == null || interceptable.invokeV(65539, this) == null) {
            // The separator is hidden only for a custom bar colour. The translucent flag is simply
            // whether the colour's alpha differs from 255.
            int fullScreenActionBarColor = LangbridgeCell.getTitleConfig(this.this$0).fullScreenActionBarColor;
            boolean translucent = false;
            // Example: "#80FF0000" has alpha 128, so the bar is made translucent. On the default
            // path the value is -1, whose alpha is 255, so the bar stays opaque.
            if(fullScreenActionBarColor != -1) {
                this.this$0.titleBar.setTitlebgColor(LangbridgeCell.getTitleConfig(this.this$0).fullScreenActionBarColor);
                this.this$0.titleBar.setBottomSeperatorvisible(false);
                LangbridgeCell cell = this.this$0;
                cell.setTitleBarTranslucent(Color.alpha(LangbridgeCell.getTitleConfig(cell).fullScreenActionBarColor) != 255 ? true : translucent);
            } else {
                // The default path restores the resource background colour and shows the bottom
                // separator again.
                this.this$0.titleBar.setTitlebgColor(ResUtils.getColor(this.this$0.context, "wallet_extend_color_actionbar_bg"));
                this.this$0.titleBar.setBottomSeperatorvisible(true);
                LangbridgeCell cell = this.this$0;
                cell.setTitleBarTranslucent(Color.alpha(LangbridgeCell.getTitleConfig(cell).fullScreenActionBarColor) != 255 ? true : translucent);
            }

        }
    }

    private void applyViewColors() {
        Interceptable interceptable = $ic;
        if(interceptable == null || interceptable.invokeV(65540, this) == null) {
            // A custom bar color is used unless it is white once made opaque.
            if(LangbridgeCell.getTitleConfig(this.this$0).fullScreenActionBarColor != -1 && (LangbridgeCell.getTitleConfig(this.this$0).fullScreenActionBarColor | 0xff000000) != -1) {
               // Example: "#00FFFFFF" parses to 0x00FFFFFF. OR-ing in 0xFF000000 gives -1, so the
               // resource colour is used even though the stored value is not -1.
               this.this$0.headerView.setBackgroundColor(LangbridgeCell.getTitleConfig(this.this$0).fullScreenActionBarColor);
            } else {
               this.this$0.headerView.setBackgroundColor(ResUtils.getColor(this.this$0.context, "wallet_base_background1_color_7f"));
            }

            // A zero title colour means none was given, so the header text falls back to the
            // resource text colour.
            if(LangbridgeCell.getTitleConfig(this.this$0).fullScreenTitleColor != 0) {
               this.this$0.headerTextView.setTextColor(LangbridgeCell.getTitleConfig(this.this$0).fullScreenTitleColor);
            } else {
               this.this$0.headerTextView.setTextColor(ResUtils.getColor(this.this$0.context, "wallet_base_font_text4Color"));
            }

        }
    }
}
