/*
 * Task that applies a load-more result to the page, reading the fetched list from the first
 * element of the task arguments. It always clears the loading flag first. A non-empty list is
 * added to the data manager's display and feed lists, the adapter is told about the new range, and
 * the items go to the TTS manager. An empty or null list marks that there is no more data, sets
 * the footer state and the load state, and clears the TTS list.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.tts.model.IFeedTTSModel;
import com.baidu.searchbox.feed.util.FeedUtils;
import com.baidu.searchbox.feed.util.task.Task;
import com.baidu.searchbox.feed.util.task.TaskArgs;
import com.baidu.searchbox.feed.tts.core.FeedTTSManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 处理加载更多结果的任务
 */
public class FeedBasePageView$20 extends Task {
    public final FeedBasePageView pageView;

    public FeedBasePageView$20(FeedBasePageView pageView, RunningStatus status) {
        super(status);
        this.pageView = pageView;
    }

    @Override
    public TaskArgs onExecute(TaskArgs taskArgs) {
        Object[] params = taskArgs.getArgs();
        FeedBasePageView.setLoadingMore(pageView, false);
        // The size is taken before appending, so it is where the new items start; with 20 existing
        // feeds and 5 fetched, 5 items are notified from position 20.
        int lastFeedListCount = pageView.dataManager.getFeedList().size();

        // With null or empty arguments nothing changes apart from the cleared loading flag.
        if (params != null
                && params.length > 0) {
            ArrayList<FeedItem> fetchedFeedList = (ArrayList<FeedItem>) params[0];
            // A null or empty fetched list goes to the no-more-data branch.
            if ((fetchedFeedList != null ? fetchedFeedList.size() : 0) > 0
                    && fetchedFeedList != null) {
                FeedBasePageView.setHasMoreData(pageView, true);

                pageView.dataManager.dropExpired(fetchedFeedList, false);

                // The items go into both the display list and the main feed list before ad
                // positions are checked against the grown list.
                pageView.dataManager.getDisplayFeedList().addAll(fetchedFeedList);
                pageView.dataManager.appendFeeds(fetchedFeedList);
                pageView.dataManager.checkAdPositions();

                FeedBasePageView.setLoadState(pageView, -1);
                pageView.notifyAdapterChanged(pageView.feedAdapter, lastFeedListCount, fetchedFeedList.size());
                IFeedTTSModel[] speakList = FeedUtils.toTtsModels(fetchedFeedList);
                FeedTTSManager.getInstance().setTtsList(1, Arrays.asList(speakList));
            } else {
                FeedBasePageView.setHasMoreData(pageView, false);
                if (FeedBasePageView.getFooterView(pageView) != null) {
                    // The footer may be absent, so its state is set only when it exists.
                    FeedBasePageView.getFooterView(pageView).setState(2);
                }
                FeedBasePageView.setLoadState(pageView, 2);
                pageView.notifyAdapterChanged(pageView.feedAdapter, lastFeedListCount, 0);
                FeedTTSManager.getInstance().setTtsList(0, null);
            }
        }
        return null;
    }
}
