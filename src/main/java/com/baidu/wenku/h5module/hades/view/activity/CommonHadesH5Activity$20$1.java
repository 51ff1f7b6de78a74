/*
 * Listener for the mobile-data confirmation dialog that CommonHadesH5Activity$20 shows. The
 * positive button opens WebUpdateActivity for val$url with the negated isYuedu flag. The negative
 * button does nothing here.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.h5module.view.activity.WebUpdateActivity;

public class CommonHadesH5Activity$20$1 implements MessageDialog.NegativeClickListener {
    public final CommonHadesH5Activity$20 this$1;
    public final String val$url;

    public CommonHadesH5Activity$20$1(CommonHadesH5Activity$20 outer, String url) {
        this.this$1 = outer;
        this.val$url = url;
    }

    @Override
    public void onPositiveClick() {
        WebUpdateActivity.start(this.this$1.this$0, this.val$url, !CommonHadesH5Activity.isYuedu(this.this$1.this$0));
    }

    @Override
    public void onNegativeClick() {
    }
}
