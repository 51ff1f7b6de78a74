/*
 * Posted by QuestionDetailParseTask when parsing or decryption throws. It reports the same
 * onDetailFail(-1, 0) as QuestionDetailFailRunnable, so the caller cannot tell the two cases
 * apart.
 */
package com.baidu.questionquery.model;

class QuestionDetailErrorRunnable implements Runnable {

    final QuestionDetailParseTask parseTask;

    QuestionDetailErrorRunnable(QuestionDetailParseTask parseTask) {
        this.parseTask = parseTask;
    }

    @Override
    public void run() {
        parseTask.owner.callback.onDetailFail(-1, 0);
    }

}
