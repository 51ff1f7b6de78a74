/*
 * Receives the native engine's events for one controller and turns them into controller state:
 * 10050 goes to fillEventParams, and 10141 decides whether another file follows.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.event.EventHandler2;

import java.util.Hashtable;

class LayoutEventListener implements EventHandler2 {
    private final LayoutController controller;

    public LayoutEventListener(LayoutController controller) {
        this.controller = controller;
    }

    @Override
    public void onEvent(int evid, Object evParamsObj) {
        Hashtable<Object, Object> evParams = (Hashtable<Object, Object>) evParamsObj;
        if (10050 == evid) {
            controller.fillEventParams(evid, evParams);
        } else if (10141 == evid) {
            // 特殊情况判断 是否最后一个文件
            if (controller.getFileIndex() >= 0 && controller.getFileIndex() < controller.getFileNames().length - 1 && controller.getLayoutType() != 1) {
                // With three files, index 1 sets pendingNext so LayoutTask requests file 2 after
                // the pass; index 2, or layout type 1, clears it and forces the engine's output.
                controller.setPendingNext(true);
            } else {
                controller.setPendingNext(false);
                if (controller.getLayoutEngine() != null) {
                    controller.getLayoutEngine().forceLdfOutput();
                }
            }
        }
    }
}
