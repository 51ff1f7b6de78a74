/*
 * Lists the presenter kinds and shares one default creator, whose static field holds the creator
 * that FeedAdConstants supplies when the class loads.
 */
package com.baidu.searchbox.ad.download.ioc;

import com.baidu.searchbox.feed.ad.FeedAdConstants;

public interface IDownloadPresenterCreator {
    IDownloadPresenterCreator defaultCreator = new DefaultPresenterCreator();

    enum PresenterType {
        NormalPresenter,
        CircularPresenter,
        CommonPresenter,
        NoneViewPresenter
    }


    class DefaultPresenterCreator implements IDownloadPresenterCreator {
        private static IDownloadPresenterCreator creator = FeedAdConstants.getPresenterCreator();
    }

}
