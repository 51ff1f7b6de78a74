/*
 * Shows a screen listing font entries that FontManager loads from local storage, refreshes them
 * after a remote fetch, and keeps them current from dispatcher events. fontEntities is the one
 * list handed to the adapter; every change to it or to the views is posted with runOnUiThread, so
 * it is touched only on the UI thread. Event handlers are added in initViews and removed in
 * onDestroy for the same six types. The back button closes the screen, and the right title button
 * opens FontDeleteManagerActivity.
 */
package com.baidu.wenku.font.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class FontListManagerActivity extends BaseActivity implements View.OnClickListener {
    private View backButton;
    private ImageView titleRightButton;
    private FontListView fontListView;
    private FontListAdapter adapter;

    /**
     * Kept as a single object and refilled in place by loadFontList, because this same reference
     * is given to the adapter in initView.
     */
    private List<FontEntity> fontEntities = new ArrayList<FontEntity>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_font_manager;
    }

    @Override
    public void initViews() {
        // Must come first, since loadFontList, checkUpdate and the event handler all dereference
        // adapter or fontListView, which are assigned only here.
        initView();
        loadFontList();
        // Runs after the local load; on success it reloads the local list again, so the list may
        // be filled twice.
        checkUpdate();
        // The same handler instance is registered for every type, so onDestroy can remove it with
        // identical type and instance pairs; any type added here needs a matching removal there.
        EventDispatcher.getInstance().addEventHandler(32, mOnEventListener);
        EventDispatcher.getInstance().addEventHandler(26, mOnEventListener);
        EventDispatcher.getInstance().addEventHandler(22, mOnEventListener);
        EventDispatcher.getInstance().addEventHandler(23, mOnEventListener);
        EventDispatcher.getInstance().addEventHandler(24, mOnEventListener);
        EventDispatcher.getInstance().addEventHandler(25, mOnEventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeEventHandler(32, mOnEventListener);
        EventDispatcher.getInstance().removeEventHandler(26, mOnEventListener);
        EventDispatcher.getInstance().removeEventHandler(22, mOnEventListener);
        EventDispatcher.getInstance().removeEventHandler(23, mOnEventListener);
        EventDispatcher.getInstance().removeEventHandler(24, mOnEventListener);
        EventDispatcher.getInstance().removeEventHandler(25, mOnEventListener);
    }

    private EventHandler mOnEventListener = new EventHandler() {

        @Override
        public void onEvent(Event event) {
            if (event == null) {
                return;
            }

            // Types 32 and 26 both discard the current entries and reload the whole list.
            if (event.getType() == 32) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFontList();
                    }
                });
            } else if (event.getType() == 26) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFontList();
                    }
                });
            } else if (event.getType() == 25) {
                // Entries are matched by mFontFamily string equality; the break means only the
                // first match is changed, and with no match nothing changes and the adapter is not
                // notified.
                final FontEntity data = (FontEntity) event.getData();
                if (data != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (FontEntity fontEntity : fontEntities) {
                                if (fontEntity.mFontFamily.equals(data.mFontFamily)) {
                                    fontEntity.mLocalDownloadState = 2;
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    });
                }
            } else if (event.getType() == 22) {
                // The event's progress is copied onto the list's own entry, because the event
                // object may be a different instance, and only that row is redrawn through
                // updateProcessForItem instead of a full adapter refresh.
                final FontEntity data = (FontEntity) event.getData();
                if (data != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (FontEntity fontEntity : fontEntities) {
                                if (fontEntity.mFontFamily.equals(data.mFontFamily)) {
                                    fontEntity.mDownLoadProgress = data.mDownLoadProgress;
                                    fontEntity.mLocalDownloadState = 1;
                                    fontListView.updateProcessForItem(fontEntity);
                                    break;
                                }
                            }
                        }
                    });
                }
            } else if (event.getType() == 24) {
                // Unlike type 25, the adapter is notified after the loop, so the list is redrawn
                // even when no entry matches.
                final FontEntity data = (FontEntity) event.getData();
                if (data != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (FontEntity fontEntity : fontEntities) {
                                if (fontEntity.mFontFamily.equals(data.mFontFamily)) {
                                    fontEntity.mLocalDownloadState = 0;
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    };

    private void initView() {
        ((WKTextView) findViewById(R.id.title)).setText("更改字体");
        fontListView = (FontListView) findViewById(R.id.font_list_view);
        adapter = new FontListAdapter(this, fontEntities, false);
        fontListView.setAdapter(adapter);
        backButton = findViewById(R.id.backbutton);
        backButton.setOnClickListener(this);

        titleRightButton = (ImageView) findViewById(R.id.title_right_btn);
        titleRightButton.setImageResource(R.drawable.bdreader_title_setting);
        // The cast requires the button's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException; the rule is added to the button's existing params object.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleRightButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setOnClickListener(this);

    }

    private void checkUpdate() {
        // Fetch errors are ignored, so on failure the list keeps whatever the local load produced.
        FontManager.getInstance().fetchFonts(new Callback2() {
            @Override
            public void onSuccess(int requestId, Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFontList();
                    }
                });
            }

            @Override
            public void onError(int errorNo, Object errorMsg) {
            }
        });
    }

    private void loadFontList() {
        // A null result or an error leaves the current entries untouched. Clearing, refilling and
        // notifying happen in one UI-thread runnable, so the adapter is never notified while the
        // list is only partly filled.
        FontManager.getInstance().loadLocalFonts(new Callback2() {
            @Override
            public void onSuccess(int requestId, final Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unchecked cast: a response that is not an ArrayList throws
                        // ClassCastException here, on the UI thread.
                        ArrayList<FontEntity> result = (ArrayList<FontEntity>) response;
                        if (result != null) {
                            fontEntities.clear();
                            fontEntities.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onError(int errorNo, Object errorMsg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by reference to the stored fields; clicks from any other view do
        // nothing.
        if (v == backButton) {
            finish();
        } else if (v == titleRightButton) {
            Intent intent = new Intent(this, FontDeleteManagerActivity.class);
            startActivity(intent);
        }
    }
}
