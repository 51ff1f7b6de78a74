package com.baidu.searchbox.danmakulib.event;

import com.baidu.ubc.Flow;

/**
 * Posted on the EventBus by the send panel and the edit dialog. type: 0 dialog shown, 1 send
 * clicked, 2 dialog closed, 3 hot list shown, 4 hot tag clicked, 5 hot list scrolled.
 */
public class DanmakuSendEvent {

    public final int type;
    public String danmakuText;
    public boolean hotTagClicked;
    public Class<?> clazzOfInvoker;
    public Flow editDialogPopupFlow;

    public DanmakuSendEvent(int type) {
        this.type = type;
    }

    public DanmakuSendEvent setDanmakuText(String danmakuText) {
        this.danmakuText = danmakuText;
        return this;
    }

    public DanmakuSendEvent setHotTagClicked(boolean hotTagClicked) {
        this.hotTagClicked = hotTagClicked;
        return this;
    }

    public DanmakuSendEvent setClazzOfInvoker(Class<?> clazzOfInvoker) {
        this.clazzOfInvoker = clazzOfInvoker;
        return this;
    }

    public DanmakuSendEvent setEditDialogPopupFlow(Flow editDialogPopupFlow) {
        this.editDialogPopupFlow = editDialogPopupFlow;
        return this;
    }
}
