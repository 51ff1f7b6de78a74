/*
 * Abstract holder through which a video-flow listener is registered.
 */
package com.baidu.searchbox.flow;

public abstract class IFlowContext {

    public interface OnVideoFlowListener {
    }

    public abstract void setVideoFlowListener(OnVideoFlowListener onVideoFlowListener);
}
