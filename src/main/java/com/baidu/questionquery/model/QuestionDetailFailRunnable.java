/*
 * Posted by QuestionDetailParseTask when the parsed body has no data or an empty queinfo list, and
 * reports onDetailFail(-1, 0) to the detail callback.
 */
package com.baidu.questionquery.model;

class QuestionDetailFailRunnable implements Runnable {

    final QuestionDetailParseTask parseTask;

    QuestionDetailFailRunnable(QuestionDetailParseTask parseTask) {
        this.parseTask = parseTask;
    }

    @Override
    public void run() {
        parseTask.owner.callback.onDetailFail(-1, 0);
    }
}
