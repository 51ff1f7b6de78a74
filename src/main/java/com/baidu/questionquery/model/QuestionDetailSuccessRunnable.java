/*
 * Delivers the decrypted queinfo list to onDetailLoaded. The parse task posts this only after
 * checking that data and queinfo are non-null and non-empty.
 */
package com.baidu.questionquery.model;

import com.baidu.questionquery.model.bean.QuestionDetailBean;

class QuestionDetailSuccessRunnable implements Runnable {

    final QuestionDetailParseTask parseTask;
    final QuestionDetailBean bean;

    QuestionDetailSuccessRunnable(QuestionDetailParseTask parseTask, QuestionDetailBean bean) {
        this.parseTask = parseTask;
        this.bean = bean;
    }

    @Override
    public void run() {
        parseTask.owner.callback.onDetailLoaded(bean.data.queinfo);
    }
}
