/*
 * Looks up an answer for a scanned code and reports the outcome to a single listener. searchAnswer
 * passes the code to the shared answer repository, and each callback outcome is posted through
 * TaskExecutor2 so the listener runs on the UI thread. A non-empty result produces findAnswer with
 * the first item's answer id. An empty result or a failure both produce notFindAnswer with the
 * same code.
 */
package com.baidu.wenku.findanswer.scan.lookup;

import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.findanswer.scan.listener.ScanResultListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.List;

public class AnswerSearcher {
    /**
     * Read when each posted task runs, so whichever listener is set at that moment hears the
     * result; if it is null the result is dropped.
     */
    private ScanResultListener listener;


    public void setListener(ScanResultListener listener) {
        this.listener = listener;
    }

    public void searchAnswer(final String code) {
        AnswerRepository.getInstance().searchByKeyword(code, 0, 1, new AnswerSearchCallback() {
            @Override
            public void onSuccess(int page, int count, int total, List<AnswerSearchItemEntity> data, AnswerTopCardEntity topCardData) {
                if (data != null && data.size() > 0) {
                    // Only the first hit is used; any further items are ignored.
                    String answerId = data.get(0).answerId;
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.findAnswer(code, answerId);
                            }
                        }
                    });
                } else {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.notFindAnswer(code);
                            }

                        }
                    });
                }
            }

            @Override
            public void onFailture(int errNo, Object errMsg) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.notFindAnswer(code);
                        }
                    }
                });
            }
        });
    }
}
