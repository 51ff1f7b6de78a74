/*
 * Task that loads the next batch of feeds from the database and returns it as the only element of
 * the task result array.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.util.task.Task;
import com.baidu.searchbox.feed.util.task.TaskArgs;

/**
 * 加载更多列表项的任务
 */
public class FeedBasePageView$21 extends Task {
    public final FeedBasePageView pageView;

    public FeedBasePageView$21(FeedBasePageView pageView, RunningStatus status) {
        super(status);
        this.pageView = pageView;
    }

    @Override
    public TaskArgs onExecute(TaskArgs taskArgs) {
        taskArgs.setResult(
                new Object[]{pageView.dataManager.loadMoreFeedsFromDb()});
        return taskArgs;
    }
}
