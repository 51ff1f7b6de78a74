/*
 * Turns the share fields of an H5 request command into a WenkuBook and passes it to the activity's
 * bridge for sharing, along with a listener that reports dismissal to the page.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class HadesBaseActivity$9 implements Runnable {
    public final HadesBaseActivity this$0;
    public final H5RequestCommand val$command;

    public HadesBaseActivity$9(HadesBaseActivity this$0, H5RequestCommand h5RequestCommand) {
        this.this$0 = this$0;
        this.val$command = h5RequestCommand;
    }

    @Override
    public void run() {
        // With no bridge, nothing is shared and the page gets no callback.
        if (this.this$0.bridgeEvent != null) {
            WenkuBook book = new WenkuBook();
            book.shareUrl = this.val$command.shareClickUrl;
            book.mTitle = this.val$command.shareTitle;
            book.shareDes = this.val$command.shareDes;
            book.shareSmallPicUrl = this.val$command.sharePicUrl;
            // The callback fields are copied so the dismiss listener can answer the page later.
            book.mCallbackFun = this.val$command.callbackFun;
            book.mCallbackActionId = this.val$command.callbackActionId;
            // The listener is handed this same book so it reads the callback fields set just
            // above.
            this.this$0.bridgeEvent.share(this.this$0, book, 3, new HadesBaseActivity$9$1(this, book));
        }
    }
}
