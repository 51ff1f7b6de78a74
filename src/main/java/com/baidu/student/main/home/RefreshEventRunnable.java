/*
 * Queued on the UI thread by MainPresenter.postRefreshEventTask after a home-config merge; sends
 * event 122 with no payload through EventDispatcher.
 */
package com.baidu.student.main.home;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;

public class RefreshEventRunnable implements Runnable {

    private final MainPresenter presenter;

    public RefreshEventRunnable(MainPresenter mainPresenter) {
        presenter = mainPresenter;
    }

    @Override
    public void run() {
        Event event = new Event(122,
            null);
        EventDispatcher.getInstance().sendEvent(event);
    }
}
