/*
 * Delayed task posted by the network retry handler; it hides the soft keyboard after the retried
 * search has started.
 */
package com.baidu.wenku.findanswer.search.view;

public class FindAnswerSearchActivity$5$1 implements Runnable {
    public final FindAnswerSearchActivity$5 this$1;

    public FindAnswerSearchActivity$5$1(FindAnswerSearchActivity$5 this$1) {
        this.this$1 = this$1;
    }

    @Override // java.lang.Runnable
    public void run() {
        FindAnswerSearchActivity.hideKeyboard(this.this$1.this$0);
    }
}
