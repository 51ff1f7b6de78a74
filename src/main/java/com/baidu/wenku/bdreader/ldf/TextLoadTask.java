/*
 * Parses one page's layout text into an LdfEntity on a worker thread and hands the result back to
 * SpeechModel. configure must be called before run, and it returns the same instance so it can go
 * straight to TaskExecutor2. Direction 1 installs the current segment and posts code 1 with the
 * start offset. Any other direction only stores the preloaded next segment.
 */
package com.baidu.wenku.bdreader.ldf;

import android.os.Message;

public class TextLoadTask implements Runnable{

    private final SpeechModel speechModel;
    private String content;
    private int direction;
    private int page;
    private int start;

    public TextLoadTask(SpeechModel model) {
        speechModel = model;
    }

    public Runnable configure(String content, int direction, int page, int start){
        this.content = content;
        this.direction = direction;
        this.page = page;
        this.start = start;
        return this;
    }

    @Override
    public void run() {
        LdfEntity ldfEntity = LdfEntity.parse(content);
        if (ldfEntity != null) {
            if (1 == direction) {
                LdfHolder holder = new LdfHolder();
                holder.ldfEntity = ldfEntity;
                // The segment is stored before the message is sent, so code 1 rebuilds from the
                // newly parsed page.
                SpeechModel.setCurrentSegment(speechModel, holder);
                Message message = SpeechModel.getHandler(speechModel).obtainMessage();
                message.what = 1;
                message.arg1 = start;
                SpeechModel.getHandler(speechModel).sendMessage(message);
            } else {
                LdfHolder holder = new LdfHolder();
                holder.ldfEntity = ldfEntity;
                SpeechModel.setNextSegment(speechModel, holder);
            }
        } else {
            // A failed parse of the current page posts code 5 with the page index so the handler
            // can clear pageIndex; a failed preload is dropped.
            if (1 == direction) {
                Message message = SpeechModel.getHandler(speechModel).obtainMessage();
                message.what = 5;
                message.arg1 = page;
                SpeechModel.getHandler(speechModel).sendMessage(message);
            }
        }
    }
}
