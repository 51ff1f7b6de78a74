/*
 * Callback contract for follow-list work, reporting a cancel-follow outcome with a flag and its
 * entity, a loaded list, or a list-load error.
 */
package com.baidu.wenku.usercenter.focus.callback;

import com.baidu.wenku.usercenter.focus.model.FocusMediumItemEntity;

import java.util.List;

public interface FocusMediumCallbacks {

    interface FocusMediumCallback {
        void onCancelFocus(boolean z, FocusMediumItemEntity focusMediumItemEntity);

        void onFocusMediumList(List<FocusMediumItemEntity> list);

        void onFocusMediumListError();
    }
}
