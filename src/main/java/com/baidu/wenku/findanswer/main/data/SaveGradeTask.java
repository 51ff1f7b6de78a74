/*
 * Queued by refreshAnswers. While a view is still attached, it lets the view update its saved
 * grade, then reloads hot answers from the first page and the tools banner for the same keyword.
 */
package com.baidu.wenku.findanswer.main.data;

public class SaveGradeTask implements Runnable {

    private final AnswerMainPresenter presenter;
    private final String keyword;

    public SaveGradeTask(AnswerMainPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            // 更新年级
            presenter.view.updateSaveGrade();
            presenter.loadHotAnswers(true);
            presenter.loadToolsBanner(keyword);
        }
    }
}
