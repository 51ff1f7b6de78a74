package com.baidu.wenku.h5servicecomponent.widget.protocol;

/**
 * H5 加载视图
 */
public interface ILoadingListener {

    void startLoading();

    void stop();

    void toSetVisibility(int visibility);

    void setLoadingText(String text);
}
