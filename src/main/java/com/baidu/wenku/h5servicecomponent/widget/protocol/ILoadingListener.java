package com.baidu.wenku.h5servicecomponent.widget.protocol;

import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;

/**
 * H5 加载视图
 */
public interface ILoadingListener {

    void startLoading();

    void stop();

    void toSetVisibility(int visibility);

    void setLoadingText(String text);

    /**
     * 短时加载, 动画结束时回调 callBack; 没有短时加载的视图只开始加载.
     */
    default void startLoadingShort(H5LoadingView.AnimationEndCallBack callBack) {
        startLoading();
    }
}
