/*
 * Forwards each soft-keyboard visibility change to the page by loading a javascript: URL that
 * calls window.keyboardVisible with 1 for shown and 0 for hidden.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;

public class CommonHadesH5Activity$21 implements SoftHideKeyBoardUtil.KeyBoardListener {
    public final CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$21(CommonHadesH5Activity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onKeyBoardStateChange(boolean visible) {
        // Tell the page whether the soft keyboard is shown.
        String script = "javascript:window.keyboardVisible(" + (visible?1:0) + ");";
        // Changes that arrive while fetchAgentWebHost returns null are dropped. liveAgentWeb is
        // called only after this check.
        if(CommonHadesH5Activity.fetchAgentWebHost(this.this$0) != null) {
            CommonHadesH5Activity.liveAgentWeb(this.this$0).loadUrl(script);
        }

    }
}
