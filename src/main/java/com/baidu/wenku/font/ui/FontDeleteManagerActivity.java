/*
 * Shows only the fonts whose local state is downloaded, in a list backed by an adapter built in
 * its manage mode, and swaps in an empty view when none remain. initViews builds the views, loads
 * data, then registers for event types 32 and 25, both of which trigger a reload; onDestroy
 * unregisters the same pair. loadData asks FontManager for the local fonts and, on the UI thread,
 * refills the fontEntities list the adapter holds, then refreshes the list and the empty view.
 */
package com.baidu.wenku.font.ui;

import android.view.View;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.font.adapter.FontListAdapter;
import com.baidu.wenku.font.download.FontManager;
import com.baidu.wenku.font.entity.FontEntity;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the downloaded fonts so they can be managed and deleted.
 */
public class FontDeleteManagerActivity extends BaseActivity implements View.OnClickListener {

    public View backButton;
    public FontListView fontListView;
    /**
     * The adapter keeps this same list object, so it is cleared and refilled in place; assigning a
     * new list would leave the adapter showing stale data.
     */
    public List<FontEntity> fontEntities = new ArrayList<>();
    public FontListAdapter adapter;
    public View emptyView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_font_delete_manager;
    }

    @Override
    public void initViews() {
        // initView must run before loadData because the load callback uses the adapter, the list
        // view and the empty view.
        initView();
        loadData();
        EventDispatcher.getInstance().addEventHandler(32, mOnEventListener);
        EventDispatcher.getInstance().addEventHandler(25, mOnEventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both handlers lets the shared dispatcher drop its reference to this activity;
        // otherwise the two events would keep reloading a destroyed screen.
        EventDispatcher.getInstance().removeEventHandler(32, mOnEventListener);
        EventDispatcher.getInstance().removeEventHandler(25, mOnEventListener);
    }

    private void initView() {
        WKTextView titleTV = (WKTextView) findViewById(R.id.title);
        titleTV.setText("管理字体");
        fontListView = (FontListView) findViewById(R.id.font_list_view);
        emptyView = (View) findViewById(R.id.font_delete_manager_empty_view_group);
        adapter = new FontListAdapter(this, fontEntities, true);
        fontListView.setAdapter(adapter);
        backButton = (View) findViewById(R.id.backbutton);
        backButton.setOnClickListener(this);
    }

    private void loadData() {
        FontManager.getInstance().loadLocalFonts(new Callback2() {
            @Override
            public void onSuccess(final int code, final Object result) {
                // The result is applied on the UI thread because it mutates the adapter's list and
                // changes view visibility.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A null result leaves the current entries untouched, but the list and
                        // empty state are still refreshed.
                        ArrayList<FontEntity> list = (ArrayList<FontEntity>) result;
                        if (list != null) {
                            fontEntities.clear();
                            // Iterating under the returned list's own lock coordinates with any
                            // other code that locks that same list while changing it.
                            synchronized (list) {
                                for (FontEntity fontEntity : list) {
                                    // Only state 2 (downloaded) is kept; not downloaded,
                                    // in-progress, waiting, local config and local import fonts
                                    // are left out.
                                    if (fontEntity.mLocalDownloadState == FontEntity.DOWNLOAD_STATE_ED) {
                                        fontEntities.add(fontEntity);
                                    }
                                }
                            }

                        }
                        adapter.notifyDataSetChanged();
                        updateEmptyState();
                    }
                });


            }

            @Override
            public void onError(int code, Object result) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // On error the entries are not changed, so the empty view just reflects
                        // whatever the list already holds.
                        updateEmptyState();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            super.finish();
            return;
        }
    }

    private void updateEmptyState() {
        // For example, three downloaded fonts hide the empty view and show the list, while zero
        // fonts do the reverse.
        if (fontEntities.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.fontListView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.fontListView.setVisibility(View.GONE);
        }
    }

    public EventHandler mOnEventListener = new EventHandler() {

        @Override
        public void onEvent(Event event) {
            // Event types other than 32 and 25 are ignored; both handled types run the same reload
            // on the UI thread.
            switch (event.getType()) {
                case 32:
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            loadData();
                        }
                    });
                    break;
                case 25:
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            loadData();
                        }
                    });
                    break;
            }
        }
    };
}
