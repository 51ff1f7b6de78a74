/*
 * Screen for searching offline documents: the search box, its clear button and a label that
 * toggles between "搜索" and "取消" feed a presenter that searches locally, and results come back
 * through refreshSearchResult into an IRecyclerView. The listener classes in this package reach
 * private state through the static access methods. initViews must run first, since it builds the
 * views, the presenter and the adapter and registers the download-progress receiver that onDestroy
 * unregisters. Progress broadcasts either redraw the list or rerun the search, and the footer and
 * empty view offer a jump to the online search.
 */
package com.baidu.wenku.mydocument.offlinesearch.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.presenter.OfflineFolderPresenter;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.offline.view.adapter.OfflineRecyclerAdapter;
import com.baidu.wenku.mydocument.offlinesearch.presenter.OfflineSearchPresenter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;

import java.util.ArrayList;

public class OfflineWenkuSearchActivity extends BaseActivity implements View.OnClickListener, IAdapter.OnItemClickListener, OfflineSearchView {
    public WKEditText h5SearchEditTextInside;
    public WKImageView clearButton;
    public WKTextView h5SearchOperateText;
    public RelativeLayout searchBox;
    public RelativeLayout emptyView;
    public WKImageView emptyListImage;
    public WKTextView emptyListSecondLine;
    public WKTextView emptyListThirdLine;
    public IRecyclerView recyclerView;
    public OfflineRecyclerAdapter adapter;
    public OfflineSearchPresenter offlineSearchPresenter;
    public WKImageView voiceInputIcon;
    public View footerView;
    /**
     * Holds the list last given to refreshSearchResult itself, not a copy, so clearing it on a
     * null result empties that caller's list object.
     */
    public ArrayList<WenkuItem> mListData = new ArrayList<>();

    /**
     * Set by each progress broadcast; true makes updateProgress rerun the search, false only
     * redraws the rows.
     */
    public boolean needRefresh = false;

    /**
     * Registered in initViews and unregistered in onDestroy, so the two calls must stay paired.
     */
    public BroadcastReceiver progressReceiver = new OfflineWenkuSearchActivity$2(this);

    // Static accessors used by the listener classes in this package.
    public static void accessPerformSearch(OfflineWenkuSearchActivity activity) {
        activity.performSearch();
    }

    public static boolean accessSetNeedRefresh(OfflineWenkuSearchActivity activity, boolean needRefresh) {
        activity.needRefresh = needRefresh;
        return needRefresh;
    }

    public static void accessUpdateProgress(OfflineWenkuSearchActivity activity) {
        activity.updateProgress();
    }

    public static OfflineSearchPresenter accessPresenter(OfflineWenkuSearchActivity activity) {
        return activity.offlineSearchPresenter;
    }

    public static void accessHideInputMethod(OfflineWenkuSearchActivity activity) {
        activity.hideInputMethod();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.md_activity_offline_search;
    }

    @Override
    public void initViews() {
        h5SearchEditTextInside = (WKEditText) findViewById(R.id.h5_search_edit_text_inside);
        voiceInputIcon = (WKImageView) findViewById(R.id.h5_search_voice_input_inside);
        clearButton = (WKImageView) findViewById(R.id.h5_search_clear_word);
        h5SearchOperateText = (WKTextView) findViewById(R.id.h5_search_operate_text);
        searchBox = (RelativeLayout) findViewById(R.id.search_h5_box_inside);
        recyclerView = (IRecyclerView) findViewById(R.id.offline_content);
        emptyListImage = (WKImageView) findViewById(R.id.emptylist_image);
        emptyListSecondLine = (WKTextView) findViewById(R.id.emptylist_second_line);
        emptyListThirdLine = (WKTextView) findViewById(R.id.empty_third_line_text);
        emptyView = (RelativeLayout) findViewById(R.id.offline_search_empty_view);

        clearButton.setOnClickListener(this);
        h5SearchOperateText.setOnClickListener(this);
        emptyListThirdLine.setOnClickListener(this);

        // The presenter takes this activity as its view and must exist before the text watcher can
        // queue searches.
        offlineSearchPresenter = new OfflineSearchPresenter(this);
        registerReceiver(progressReceiver, new IntentFilter("com.baidu.wenku.base.net.download.DownloadIntent.Percent"));
        emptyListImage.setImageResource(R.drawable.md_offline_search_empty_img);
        emptyListSecondLine.setText(getString(R.string.offline_search_empty));
        h5SearchEditTextInside.setHint(R.string.offline_search_hint);
        // The listener fields are initialized when the activity is constructed, before initViews
        // runs, so they are non-null here even though they are declared further down.
        h5SearchEditTextInside.addTextChangedListener(mTextWatcher);
        h5SearchEditTextInside.setOnEditorActionListener(editorActionListener);
        h5SearchEditTextInside.setOnTouchListener(touchListener);
        emptyView.setOnTouchListener(touchListener);
        recyclerView.setOnTouchListener(touchListener);


        emptyListThirdLine.setVisibility(View.VISIBLE);
        voiceInputIcon.setVisibility(View.GONE);
        footerView = getLayoutInflater().inflate(R.layout.md_layout_mywenku_list_footer, null, false);
        WKTextView textView = (WKTextView) footerView.findViewById(R.id.imageview_mywenk_listfooter_towenku);
        textView.setOnClickListener(new OfflineWenkuSearchActivity$1(this));
        // The footer stays hidden until refreshSearchResult receives a non-empty list.
        footerView.setVisibility(View.GONE);

        recyclerView.addFooterView(footerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OfflineRecyclerAdapter(this, mListData, new OfflineFolderPresenter(null));
        adapter.setOnItemClickListener(this);
        recyclerView.setIAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(progressReceiver);
    }

    /**
     * Called from the progress receiver: with needRefresh set it queues a fresh local search for
     * the current text so the results are rebuilt; otherwise it only notifies the adapter so the
     * existing rows redraw.
     */
    private void updateProgress() {
        if (needRefresh) {
            if (offlineSearchPresenter != null) {
                TaskExecutor2.executeTask(new OfflineWenkuSearchActivity$3(this));
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void performSearch() {

        adapter.getItemCount();

        // Hands the raw, untrimmed box text to the business manager's online search.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().openSearch(this, h5SearchEditTextInside.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the label to the grey "取消", so returning from another screen leaves
        // the label in its cancel mode.
        h5SearchOperateText.setText("取消");
        h5SearchOperateText.setTextColor(getResources().getColor(R.color.color_777777));
    }


    /**
     * The cursor is hidden in every case; the keyboard is only dismissed when a view has focus and
     * both the service and its window token exist.
     */
    private void hideInputMethod() {
        h5SearchEditTextInside.setCursorVisible(false);
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            IBinder windowToken = view.getWindowToken();
            if (systemService != null && windowToken != null) {
                systemService.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    public View.OnTouchListener touchListener = new OfflineWenkuSearchActivity$4(this);

    public TextView.OnEditorActionListener editorActionListener = new OfflineWenkuSearchActivity$6(this);

    public TextWatcher mTextWatcher = new OfflineWenkuSearchActivity$5(this);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.h5_search_clear_word) {
            // Clearing the text fires the watcher's empty branch, which hides the clear button and
            // resets the results.
            h5SearchEditTextInside.setText(null);
            h5SearchEditTextInside.setCursorVisible(true);
        } else if (id == R.id.h5_search_operate_text) {
            // The label text doubles as the mode flag, so these literals must match the ones set
            // by the listeners: "取消" closes the screen, while "搜索" switches to cancel mode and
            // hides the keyboard without starting a search.
            if (h5SearchOperateText.getText().toString().equals("取消")) {
                finish();
            } else if (h5SearchOperateText.getText().toString().equals("搜索")) {
                h5SearchOperateText.setText("取消");
                h5SearchOperateText.setTextColor(getResources().getColor(R.color.color_777777));
                hideInputMethod();

            }
        } else if (id == R.id.empty_third_line_text) {
            performSearch();
        }
    }

    @Override
    public void refreshSearchResult(ArrayList<WenkuItem> data) {
        // null means an empty search box: the list is cleared and both the footer and the empty
        // view are hidden, leaving a blank screen.
        if (data == null) {
            emptyView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            mListData.clear();
            adapter.setData(mListData);
            return;
        }
        mListData = data;
        adapter.setData(mListData);
        // A non-null but empty list means no match, so the empty view with its link to the online
        // search is shown instead of the footer.
        if (mListData.size() > 0) {
            footerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public static void startOfflineSearchActivity(Context context) {
        StatisticsApi.onEventByResId("offline_search_click", R.string.stat_offline_search);
        Intent intent = new Intent(context, OfflineWenkuSearchActivity.class);
        // A context that is not an Activity has no task to start into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter index is the click position minus 2, so a click at position 2 opens item 0.
        WenkuItem item = adapter.getItem(position - 2);
        offlineSearchPresenter.openItem(this, item);
        adapter.notifyDataSetChanged();
        hideInputMethod();
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemRightBtnClick(WenkuBookItem book, View view, int position) {

    }


}
