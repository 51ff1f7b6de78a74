/*
 * Reports the result of the source-document toggle started by
 * MenuActionListener.onSourceDocToggle, with isCollect telling which way the toggle went. A
 * failure shows a toast chosen by isCollect; a success with status code 0 shows a toast, sets the
 * collected button to match isCollect and dispatches event 126, while a success with any other
 * code changes nothing.
 */
package com.baidu.wenku.lwreader.reader;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.lwreader.ReaderListenerHolder;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;

import component.toolkit.utils.toast.WenkuToast;

public class CollectCallback implements IBasicDataLoadListener<BasicErrorModel, String> {
    public final MenuActionListener listener;
    public final boolean isCollect;

    public CollectCallback(MenuActionListener listener, boolean isCollect) {
        this.listener = listener;
        this.isCollect = isCollect;
    }

    @Override
    public void onFailed(int errorNo, String errorString) {
        if (isCollect) {
            WenkuToast.show("收藏失败");
        } else {
            WenkuToast.show("取消收藏失败");
        }
    }

    @Override
    public void onSuccess(BasicErrorModel basicErrorModel) {
        if (basicErrorModel.mStatus.mCode == 0) {
            if (isCollect) {
                WenkuToast.show("收藏成功");
                ReaderListenerHolder.rootView.setHaveCollectedButton(true);
            } else {
                WenkuToast.show("取消成功");
                ReaderListenerHolder.rootView.setHaveCollectedButton(false);
            }

            EventDispatcher.getInstance().sendEvent(new Event(126, null));
        }
    }
}
