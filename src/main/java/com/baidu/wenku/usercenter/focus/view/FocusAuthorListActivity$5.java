/*
 * Item listener handed to the adapter; it casts every item payload to FocusMediumItemEntity.
 * onItemStateChanged ignores its status code and routes each state change to an unfollow request,
 * whose result returns to the activity's onCancelFocus.
 */
package com.baidu.wenku.usercenter.focus.view;

import android.view.View;

import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.usercenter.focus.listener.OnItemStateChangeListener;
import com.baidu.wenku.usercenter.focus.model.FocusMediumItemEntity;

public class FocusAuthorListActivity$5 implements OnItemStateChangeListener {
    public final FocusAuthorListActivity this$0;

    public FocusAuthorListActivity$5(FocusAuthorListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        handleItemClick(view, position, (FocusMediumItemEntity) object);
    }

    @Override
    public void onItemStateChanged(int statusCode, Object object) {
        handleItemAction(statusCode, (FocusMediumItemEntity) object);
    }

    /**
     * 处理item的事件
     */
    public void handleItemAction(int actionCode, FocusMediumItemEntity data) {
        // A fast double click is dropped so one tap sends at most one cancelFocus request.
        if (ViewClickUtils.isFastDoubleClick()) {
            return;
        }
        if (FocusAuthorListActivity.getPresenter(this.this$0) != null) {
            // The static source type is passed along with the item, so the presenter gets the same
            // value for every unfollow from this screen.
            FocusAuthorListActivity.getPresenter(this.this$0).cancelFocus(data, FocusAuthorListActivity.getSourceType());
        }
    }

    public void handleItemClick(View view, int actionCode, FocusMediumItemEntity focusMedium) {
    }
}
