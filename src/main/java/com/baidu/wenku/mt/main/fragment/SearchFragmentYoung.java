/*
 * Runs a search input screen. Typing calls presenter.search, and the presenter sends suggestions
 * back through SearchCallback to fill a list. While the box is empty, a history and hot keyword
 * view shows in its place. searchKeyword mirrors the edit box through afterTextChanged and
 * setSearchKeyword. initViews wires the views and then calls init, which creates the presenter and
 * registers for event type 118. Every search launch goes through startSearch, which limits
 * logged-out users, opens the result screen, saves history and logs. onDestroyView releases the
 * presenter and removes the handler.
 */
package com.baidu.wenku.mt.main.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.search.R;
import com.baidu.wenku.mt.main.activity.SearchActivity;
import com.baidu.wenku.mt.main.activity.SearchResultActivity;
import com.baidu.wenku.mt.main.adapter.SearchSugAdapter;
import com.baidu.wenku.mt.main.entity.SearchHistoryEntity;
import com.baidu.wenku.mt.main.entity.SearchKeyWordEntity;
import com.baidu.wenku.mt.main.entity.SearchSugEntity;
import com.baidu.wenku.mt.main.presenter.SearchPresenter;
import com.baidu.wenku.mt.main.view.BackEditText;
import com.baidu.wenku.mt.main.view.OnlineSearchViewYoung;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.uniformcomponent.utils.ClipboardUtils;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.SearchClickUtils;
import com.baidu.wenku.uniformcomponent.utils.SystemUtil;
import com.baidu.wenku.uniformcomponent.utils.UnLoginSearchCountUtil;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 全新搜索启动页(青少年模式)
 */
public class SearchFragmentYoung extends BaseFragment implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener,
        EventHandler,
        SearchCallback,
        BackEditText.BackListener,
        OnlineSearchViewYoung.OnlineSearchViewANewClickListener {
    public View rootView;
    public RecyclerView suggestRecyclerView;
    public BackEditText searchEdit;
    public ImageView backButton, deleteButton, searchButton;
    public RelativeLayout inputContainer;
    /**
     * searchKeyword starts as "", but getExtraData stores null when the paste extra is missing;
     * init passes it through setSearchKeyword, which turns null back into "".
     */
    public String searchKeyword = "", searchHint;

    public SearchSugAdapter sugAdapter;
    public SearchPresenter presenter;
    public Drawable tagUpDrawable, tagDownDrawable;

    public LinearLayout clipboardTipsLayout;
    public TextView clipboardTipsText;

    /**
     * Shows history and hot keywords, and is visible only while the keyword is empty.
     */
    public OnlineSearchViewYoung onlineSearchView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_search_input_young;
    }

    @Override
    public void getExtraData(Bundle extras) {
        super.getExtraData(extras);
        if (extras != null) {
            this.searchKeyword = extras.getString("key_args_paste_str");
            this.searchHint = extras.getString("key_args_search_hint");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView = mContainer.findViewById(R.id.relative_container_search_input_a);
        suggestRecyclerView = mContainer.findViewById(R.id.recycler_search_input_a);
        searchEdit = mContainer.findViewById(R.id.edit_search_input_a);
        backButton = mContainer.findViewById(R.id.iv_back_search_input_a);
        deleteButton = mContainer.findViewById(R.id.iv_delete_search_input_a);
        searchButton = mContainer.findViewById(R.id.iv_search_search_input_a);
        inputContainer = mContainer.findViewById(R.id.relative_input_search_input_a);

        clipboardTipsLayout = mContainer.findViewById(R.id.ll_clipboard_tips_a);
        clipboardTipsText = mContainer.findViewById(R.id.txt_clipboard_content_a);
        onlineSearchView = mContainer.findViewById(R.id.online_search_view_a_new);

        // The watcher fires for programmatic setText too, so setSearchKeyword also triggers
        // afterTextChanged.
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setOnBackClickListener(this);

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clipboardTipsLayout.setOnClickListener(this);
        onlineSearchView.setOnlineSearchViewClickListener(this);

        // Adds status bar padding only when the top padding is 0, so padding set in the layout is
        // kept; with 0 padding and a 72px bar, the top padding becomes 72.
        if (rootView != null && rootView.getPaddingTop() == 0) {
            int statusBarHeight = SystemUtil.getStatusBarHeight(rootView.getContext());
            rootView.setPadding(rootView.getPaddingLeft(), statusBarHeight, rootView.getPaddingRight(),
                    rootView.getPaddingBottom());
        }

        // init must follow the view lookups, because setSearchKeyword uses searchEdit,
        // onlineSearchView and suggestRecyclerView.
        init();
    }

    private void init() {
        // The presenter must exist before setSearchKeyword below, which calls presenter.search.
        presenter = new SearchPresenter(this);

        // Pairs with removeEventHandler in onDestroyView; events of this type clear the box in
        // onEvent.
        EventDispatcher.getInstance().addEventHandler(118, this);

        tagUpDrawable = getResources().getDrawable(R.drawable.icon_search_tag_up);
        tagUpDrawable.setBounds(0, 0, tagUpDrawable.getIntrinsicWidth(), tagUpDrawable.getIntrinsicHeight());

        tagDownDrawable = getResources().getDrawable(R.drawable.icon_search_tag_down);
        tagDownDrawable.setBounds(0, 0, tagDownDrawable.getIntrinsicWidth(), tagDownDrawable.getIntrinsicHeight());

        // A detached fragment keeps the drawables but skips the hint, the initial keyword and
        // presenter.refresh.
        if (null == getActivity()) {
            return;
        }
        SoftHideKeyBoardUtil.assistActivityWithListener(getActivity(), new SearchFragmentYoung$1(this));
        ((SearchActivity) getActivity()).showInput(searchEdit);

        if (!TextUtils.isEmpty(searchHint)) {
            searchEdit.setHint(searchHint);
        }
        // This normalizes a null paste string to "", puts the cursor at the end and starts the
        // first search.
        setSearchKeyword(searchKeyword);
        presenter.refresh();
    }

    @Override
    public void onRequestSugSuccess(List<SearchSugEntity.SugItem> dataList) {
        // Results that arrive after the fragment detaches are dropped.
        if (null == getActivity()) {
            return;
        }
        // A null or empty result becomes one item of view type 2, and real items are marked view
        // type 3, so the adapter never receives an empty list; zero results give one item.
        if (null == dataList || dataList.size() == 0) {
            dataList = new ArrayList<>();
            dataList.add(new SearchSugEntity.SugItem(2));
        } else {
            for (SearchSugEntity.SugItem data : dataList) {
                data.viewType = 3;
            }
        }

        // The first result creates the layout manager and adapter; later results replace the
        // adapter's list and refresh it.
        if (null == sugAdapter) {
            suggestRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                    false));
            sugAdapter = new SearchSugAdapter(getActivity(), this, dataList, searchKeyword);
            suggestRecyclerView.setAdapter(sugAdapter);
        } else {
            sugAdapter.setSearchSugList(dataList, searchKeyword);
            sugAdapter.notifyDataSetChanged();
        }

        // The try keeps a logging failure from breaking the list update that has already happened.
        try {
            if (dataList.size() > 0) { // 有联想数据的时候才上报
                CtjManager.getInstance().addAct("50588", "act_id", "50588",
                        "query", searchKeyword,
                        "count", dataList.size());
                EventTracker.instance.createEvent("searchWord", "view", null).onEvent("6174");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestHistorySuccess(List<SearchHistoryEntity> data) {
        onlineSearchView.onSearchHistoryKeyWordUpdate(data);
    }

    @Override
    public void onRequestHotSearchKeyWordSuccess(List<SearchKeyWordEntity> data) {
        onlineSearchView.onSearchHotKeyWordUpdate(data);
    }

    @Override
    public void onClick(View v) {
        // Each button is matched by view id; a click from an unknown id does nothing.
        if (v.getId() == R.id.iv_back_search_input_a) {
            finishActivity();
        } else if (v.getId() == R.id.iv_delete_search_input_a) {
            // An empty keyword re-runs search with "", shows the history view and hides the
            // suggestions.
            setSearchKeyword("");
            EventTracker.instance.createEvent("appSearchDetail", "clk",
                    "zhansouClear").onEvent("6351");
        } else if (v.getId() == R.id.iv_search_search_input_a) {
            goSearchResultActivity(searchKeyword);

            EventTracker.instance.createEvent("appSearchDetail", "clk",
                    "zhansouSearch").onEvent("6351");
        } else if (v.getId() == R.id.ll_clipboard_tips_a) {
            // Searches the tip's text, then clears the clipboard and hides the tip so the same
            // text is not offered again.
            goSearchResultActivity(clipboardTipsText.getText().toString());

            ClipboardUtils.clearClipboard();
            onClipBoardTipsUpdate(false, "");

            CtjManager.getInstance().addAct("50247");

            CtjManager.getInstance().addAct("50234");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (null == getActivity()) {
                return;
            }
            // The window turns transparent on resume; startSearch and the keyboard listener set it
            // back to color_f5f5f5.
            getActivity().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent));

            // The presenter decides whether a tip is shown and answers through
            // onClipBoardTipsUpdate.
            presenter.showClipboardTips();

            ((SearchActivity) getActivity()).showInput(searchEdit);
            // The keyboard is forced visible again on every resume; any exception is only logged.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            LogUtils2.d(e.toString());
        }
    }

    /*****
     * 搜索框改变回调
     *****/
    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides the clipboard tip.
        clipboardTipsLayout.setVisibility(View.GONE);
        // Each keystroke updates searchKeyword from the box and sends a new suggestion request.
        String query = searchKeyword = searchEdit.getEditableText().toString();
        presenter.search(query);
        // An empty box shows the history view; otherwise the suggestion list shows, together with
        // the delete button.
        onlineSearchView.setVisibility(TextUtils.isEmpty(searchKeyword) ? View.VISIBLE : View.GONE);
        suggestRecyclerView.setVisibility(TextUtils.isEmpty(searchKeyword) ? View.GONE : View.VISIBLE);

        deleteButton.setVisibility(!TextUtils.isEmpty(searchKeyword) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; with an empty keyword it still returns true but
        // does nothing, and other actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(searchKeyword) && getActivity() != null) {
                ((SearchActivity) getActivity()).hideInput();
                goSearchResultActivity(searchKeyword);
                EventTracker.instance.createEvent("appSearchDetail", "clk",
                        "zhansouSearch").onEvent("6351");
            }
            return true;
        }
        return false;
    }

    @Override
    public void onBackClick() {
        // Back from the edit box closes the screen only when the box is empty.
        if (TextUtils.isEmpty(searchKeyword)) {
            finishActivity();
        }
    }

    private void setSearchKeyword(String keyword) {
        this.searchKeyword = !TextUtils.isEmpty(keyword) ? keyword : "";
        // setText fires afterTextChanged, which already searches and sets visibility; the steps
        // below then repeat that work for the same keyword.
        searchEdit.setText(searchKeyword);
        // The cursor goes after the last character; "math" puts it at 4 and "" puts it at 0.
        searchEdit.setSelection(TextUtils.isEmpty(searchKeyword) ? 0 : searchKeyword.length());

        presenter.search(searchKeyword);
        onlineSearchView.setVisibility(TextUtils.isEmpty(searchKeyword) ? View.VISIBLE : View.GONE);
        suggestRecyclerView.setVisibility(TextUtils.isEmpty(searchKeyword) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onEvent(Event event) {
        // Only type 118 is handled: the box is cleared and the lists are refreshed.
        if (event.getType() == 118) {
            setSearchKeyword("");
            presenter.refresh();
        }
    }

    @Override
    public void goSearchResultActivity(String query) {
        // Typed, clipboard and history searches pass false, so they count toward the logged-out
        // limit.
        startSearch(query, false);
    }

    private void startSearch(String query, boolean isHotSearch) {
        // An empty query or a detached fragment starts nothing and logs nothing.
        if (TextUtils.isEmpty(query) || getActivity() == null) {
            return;
        }

        // Logged-in users and hot keyword clicks skip the limit; otherwise, when tryCountSearch
        // returns false, the login dialog opens with the SearchFragmentYoung$2 handlers and the
        // search stops.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            if (!isHotSearch) {
                if (!UnLoginSearchCountUtil.tryCountSearch()) {
                    UnLoginSearchCountUtil.showLoginDialog(getActivity(), new SearchFragmentYoung$2(this));
                    CtjManager.getInstance().addAct("50361");
                    return;
                }
            }
        }
        // The timer starts before the result screen opens.
        EventTracker.instance.startTimer("6211");
        EventTracker.instance.addTimerDetails("6211", null, "searchResult", "all");

        // The window background is set to color_f5f5f5 before the result screen opens.
        getActivity().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));

        SearchResultActivity.startSearchResultActivity(getActivity(), query, "all", inputContainer);
        // The history switch defaults to true, so the keyword is saved unless the user turned
        // history off.
        boolean isSHowHistory = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getBoolean("history_search_switch", true);
        if (isSHowHistory) {
            presenter.saveSearchKeyword(query, "");
        }

        // The count is incremented before its key is read into the log entry.
        SearchClickUtils.incrementSearchClickCount(getActivity());
        CtjManager.getInstance().addAct("50237", "act_id", "50237",
                "device_id", DeviceInfoUtils.getDeviceId(getActivity()),
                "click_time", DateTimeUtil.getCurrentDateTime(),
                "search_id", SearchClickUtils.getSearchClickCountKey(getActivity()),
                "query_word", query,
                "type", "");
        long searchTime = System.currentTimeMillis();
        // The same timestamp is passed as both start and end.
        BusinessServiceHub.getInstance().getWenkuRouter().reportDuration("700739", searchTime, searchTime, 2);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when detached, so the caller handles back itself.
        if (getActivity() != null) {
            finishActivity();
            return true;
        }
        return false;
    }

    @Override
    public void finishActivity() {
        try {
            // Finishes only when hosted by SearchActivity; any exception is printed and the screen
            // stays open.
            if (null != getActivity() && getActivity() instanceof SearchActivity) {
                ((SearchActivity) getActivity()).hideInput();

                getActivity().supportFinishAfterTransition();
                // The fade animation replaces the default exit transition.
                getActivity().overridePendingTransition(R.anim.fade_animation, R.anim.fade_animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****
     * 销毁，释放资源，取消订阅
     *****/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes init: releases the presenter and stops receiving events of type 118.
        presenter.release();

        EventDispatcher.getInstance().removeEventHandler(118, this);
    }

    @Override
    public void onClipBoardTipsUpdate(boolean isShow, String pasteStr) {
        clipboardTipsLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The text is set even when hiding, so calling with false and "" clears it.
        clipboardTipsText.setText(pasteStr);
        if (isShow) {
            CtjManager.getInstance().addAct("50246");
        }
    }

    @Override
    public void onHistorySearchDeleteClick() {
        // After history is deleted, only hot searches are reloaded.
        presenter.loadHotSearch();
    }

    @Override
    public void onHistorySearchItemClick(String query, String from) {
        goSearchResultActivity(query);
    }

    @Override
    public void onHotSearchItemClick(String query, String from) {
        // Hot keyword clicks pass true and bypass the logged-out search limit.
        startSearch(query, true);
    }
}
