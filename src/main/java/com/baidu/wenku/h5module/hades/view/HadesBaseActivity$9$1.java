/*
 * Share listener tied to one shared book that reports a cancellation back to the web page when the
 * share UI is dismissed.
 */
package com.baidu.wenku.h5module.hades.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

public class HadesBaseActivity$9$1 extends ShareActions {
    public final HadesBaseActivity$9 this$1;
    public final WenkuBook val$book;

    public HadesBaseActivity$9$1(HadesBaseActivity$9 this$1, WenkuBook wenkuBook) {
        this.this$1 = this$1;
        this.val$book = wenkuBook;
    }

    @Override
    public void onDismiss() {
        // A callback is sent only when the book exists and carries both a callback action id and a
        // function name; otherwise dismissal is silent.
        if (this.val$book != null && !TextUtils.isEmpty(this.val$book.mCallbackActionId) && !TextUtils.isEmpty(this.val$book.mCallbackFun)) {
            JSONObject object = new JSONObject();
            // The payload sent to the page is the serialized JSON object {"op":"cancel"}.
            object.put("op", "cancel");
            this.this$1.this$0.onJsCallback(this.val$book.mCallbackActionId, this.val$book.mCallbackFun, object.toString());
        }
    }
}
