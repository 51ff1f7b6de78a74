/*
 * Delayed task posted by the retry click handler. When it runs, it asks the activity's presenter,
 * if one exists by then, for the first page, passing an empty last-id cursor.
 */
package com.baidu.wenku.usercenter.focus.view;

public class FocusAuthorListActivity$2$1 implements Runnable {
    public final FocusAuthorListActivity$2 this$1;

    public FocusAuthorListActivity$2$1(FocusAuthorListActivity$2 focusAuthorListActivity$2) {
        this.this$1 = focusAuthorListActivity$2;
    }

    @Override
    public void run() {
        if (FocusAuthorListActivity.getPresenter(this.this$1.this$0) != null) {
            FocusAuthorListActivity.getPresenter(this.this$1.this$0).loadFocusMediumList("");
        }
    }
}
