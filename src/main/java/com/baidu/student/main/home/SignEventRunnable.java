/*
 * Queued on the UI thread by MainPresenter.postSignEvent once the search-bar config is stored;
 * sends event 170 with no payload through EventDispatcher.
 */
package com.baidu.student.main.home;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;

public class SignEventRunnable implements Runnable {

    private final MainPresenter presenter;

    public SignEventRunnable(MainPresenter mainPresenter) {
        presenter = mainPresenter;
    }

    @Override
    public void run() {
        Event event = new Event(170,
            null);
        EventDispatcher.getInstance().sendEvent(event);
    }
}
