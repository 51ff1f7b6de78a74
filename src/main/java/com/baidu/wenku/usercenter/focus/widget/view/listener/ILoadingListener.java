package com.baidu.wenku.usercenter.focus.widget.view.listener;

import com.baidu.wenku.usercenter.focus.widget.view.footer.FocusLoadingView;

/**
 * 关注页加载视图
 */
public interface ILoadingListener {

    void setLoadingColorBg(int bgColor);

    void setLoadingText(String text);

    void startLoadingShort(FocusLoadingView.OnAnimationEndListener listener);

    void stop();

    void toSetVisibility(int visibility);
}
