/*
 * Background step of the question-detail flow. It parses the response into QuestionDetailBean,
 * decrypts each question's bdjson with that question's own actk through the repository, and then
 * posts QuestionDetailSuccessRunnable. An empty result posts QuestionDetailFailRunnable, and any
 * exception posts QuestionDetailErrorRunnable. Each outcome goes through
 * TaskExecutor2.runTaskOnUiThread.
 */
package com.baidu.questionquery.model;

import com.alibaba.fastjson.JSON;
import com.baidu.questionquery.model.bean.QuestionDetailBean;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

class QuestionDetailParseTask implements Runnable {

    private final String response;

    final QuestionDetailCallback owner;

    QuestionDetailParseTask(QuestionDetailCallback owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            QuestionDetailBean bean = JSON.parseObject(response, QuestionDetailBean.class);
            if (bean == null || bean.data == null || bean.data.queinfo == null || bean.data.queinfo.isEmpty()) {
                TaskExecutor2.runTaskOnUiThread(new QuestionDetailFailRunnable(this));
                return;
            }
            // Each entry's bdjson is overwritten in place with its plain text, so the list sent to
            // onDetailLoaded carries decrypted data. Null entries stay in the list untouched.
            for (QuestionDetailBean.DataBean.QueinfoBean queinfoBean : bean.data.queinfo) {
                if (queinfoBean != null) {
                    queinfoBean.bdjson = QuestionQueryRepository.decryptQuestionData(owner.repository, queinfoBean.bdjson,queinfoBean.actk);
                }
            }
            TaskExecutor2.runTaskOnUiThread(new QuestionDetailSuccessRunnable(this, bean));
        } catch (Exception e) {
            LogUtils2.d("getQuestionDetail:"+e.getMessage());
            TaskExecutor2.runTaskOnUiThread(new QuestionDetailErrorRunnable(this));
            e.printStackTrace();
        }
    }
}
