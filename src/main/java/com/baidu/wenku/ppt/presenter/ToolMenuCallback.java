/*
 * Lets the list adapter ask the activity view about menu state: each call is forwarded to the view
 * given at construction, so the adapter holds no reference to it.
 */
package com.baidu.wenku.ppt.presenter;

import com.baidu.wenku.ppt.view.contract.PptContract;
import com.baidu.wenku.ppt.view.adapter.PPTListAdapter;

public class ToolMenuCallback implements PPTListAdapter.MenuActionListener {
    private final PptContract.PptActivityView activityView;
    private final PPTPresenter presenter;

    public ToolMenuCallback(PPTPresenter presenter, PptContract.PptActivityView activityView) {
        this.presenter = presenter;
        this.activityView = activityView;
    }

    @Override // com.baidu.wenku.ppt.view.adapter.PPTListAdapter.MenuActionListener
    public void autoCtrMenuState() {
        if (this.activityView != null) {
            this.activityView.autoCtrMenuState();
        }
    }

    @Override // com.baidu.wenku.ppt.view.adapter.PPTListAdapter.MenuActionListener
    public boolean getInterceptEvent() {
        if (this.activityView != null) {
            return this.activityView.getInterceptEvent();
        }
        // Without a view, events are not intercepted.
        return false;
    }
}
