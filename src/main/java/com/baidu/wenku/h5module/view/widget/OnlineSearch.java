/*
 * Builds a search box with voice input and a list below it that shows either history and hot
 * content or live suggestions. Typing drives the mode: afterTextChanged asks the presenter for
 * suggestions when there is text, and reloads history and entrance data when the box is empty. The
 * presenter answers through the SearchResultCallback methods, which feed the adapter. A query
 * reaches loadUrlListener from the keyboard search action, a keyword tap in the list, or a
 * successful voice result via VoiceListener. Until setLoadUrlListener is called, none of these
 * paths does anything.
 */
package com.baidu.wenku.h5module.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.model.bean.SearchItem;
import com.baidu.wenku.h5module.model.bean.SearchSugBean;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.h5module.presenter.SearchPresenter;
import com.baidu.wenku.h5module.search.SearchHelper;
import com.baidu.wenku.h5module.view.adapter.OnlineSearchAdapter;
import com.baidu.wenku.h5module.view.protocol.SearchResultCallback;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.VoiceListener;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarUtil;

import component.toolkit.helper.SkinHp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在线搜索框 包括语音
 */

public class OnlineSearch extends RelativeLayout implements SearchResultCallback, VoiceListener {

    /**
     * Context from the constructor; hideInputMethod and onItemClick use Activity features only
     * when this is an Activity.
     */
    public Context mContext;
    public WKEditText h5SearchEditTextInside;
    public ImageView h5SearchVoiceInputInside;
    public WKTextView h5SearchOperateText;
    public RelativeLayout searchBoxInside;
    public RelativeLayout searchH5Header;
    public RecyclerView suggestRecyclerView;
    public SpeakVoiceSearchView speakSearchViewInside;
    public View h5SearchClearWordLayout;
    public View searchHeaderInside;
    public View underLine;

    /**
     * Receives every query string; while null, each query path skips loading.
     */
    public SearchHelper.LoadUrlListener loadUrlListener;


    /**
     * Built with this widget as its callback, so suggestion, history and plate results come back
     * to the override methods below.
     */
    public SearchPresenter presenter;

    public OnlineSearchAdapter adapter;

    /**
     * Every constructor sets mContext and presenter before setupView, so the listeners attached
     * there find both fields already set.
     */
    public OnlineSearch(Context context) {
        super(context);
        mContext = context;
        presenter = new SearchPresenter(this);
        setupView();
    }

    public OnlineSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        presenter = new SearchPresenter(this);
        setupView();
    }

    public OnlineSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        presenter = new SearchPresenter(this);
        setupView();
    }

    /**
     * Inflates online_search_widget into this layout, so every id looked up afterwards, including
     * search_header_inside in setBarSkin, must exist in that layout.
     */
    private void setupView() {
        LayoutInflater.from(mContext).inflate(R.layout.online_search_widget, this);
        h5SearchEditTextInside = (WKEditText) findViewById(R.id.h5_search_edit_text_inside);
        h5SearchVoiceInputInside = (ImageView) findViewById(R.id.h5_search_voice_input_inside);
        h5SearchOperateText = (WKTextView) findViewById(R.id.h5_search_operate_text);
        searchBoxInside = (RelativeLayout) findViewById(R.id.search_h5_box_inside);
        suggestRecyclerView = (RecyclerView) findViewById(R.id.suggest_recycler_view);
        searchH5Header = (RelativeLayout) findViewById(R.id.search_h5_header);
        speakSearchViewInside = (SpeakVoiceSearchView) findViewById(R.id.speak_search_view_inside);
        h5SearchClearWordLayout = findViewById(R.id.h5_search_clear_word_lv);
        h5SearchVoiceInputInside.setOnClickListener(mOnClickListener);
        h5SearchClearWordLayout.setOnClickListener(mOnClickListener);

        // The adapter is created before the text watcher is attached, because afterTextChanged
        // calls the adapter on the first edit.
        adapter = new OnlineSearchAdapter(mContext);
        adapter.setListener(adapterClickListener);
        suggestRecyclerView.setOnTouchListener(suggestTouchListener);
        h5SearchEditTextInside.addTextChangedListener(mTextWatcher);
        h5SearchEditTextInside.setOnEditorActionListener(editorActionListener);
        // Vertical list that is not reversed, so item 0 is at the top; onHistoryDataReturn relies
        // on the type of item 0.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        suggestRecyclerView.setLayoutManager(layoutManager);
        suggestRecyclerView.setAdapter(adapter);
        speakSearchViewInside.hideStatusBar();
        h5SearchEditTextInside.setHint(getResources().getString(R.string.search_hint));
        setBarSkin();
    }

    /**
     * Empties the list and leaves suggestion mode first, so the guard in onHistoryDataReturn sees
     * an empty list and accepts the reloaded history.
     */
    public void getHistoryAndHotSearchData() {
        adapter.clearData();
        adapter.showSuggest(false);
        presenter.loadSearchHistory();
        presenter.loadSearchEntranceConfig();
    }

    /**
     * Returns early without a context or when the context is not an Activity, because the window
     * token comes from the Activity's focused view; with no focused view nothing is hidden.
     */
    public void hideInputMethod() {
        if (mContext == null) return;
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (!(mContext instanceof Activity)) return;
        View currentFocus = ((Activity) mContext).getCurrentFocus();
        if (currentFocus != null) {
            IBinder binder = currentFocus.getWindowToken();
            if (imm != null && binder != null)
                imm.hideSoftInputFromWindow(binder, 0);
        }
    }

    /**
     * Asks the input method to show for the search field, with no extra flags.
     */
    public void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (h5SearchEditTextInside != null && imm != null) {
            imm.showSoftInput(h5SearchEditTextInside, 0);
        }
    }

    @Override
    public void setSuggestionData(String query, List<SearchSugBean.SugItem> data) {
        if (data != null && data.size() > 0) {
            ArrayList<SearchItem> suggestList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                SearchItem searchItem = new SearchItem();
                searchItem.type = 3;
                searchItem.searchItemText = data.get(i).sugStr;
                suggestList.add(searchItem);
            }
            adapter.setSuggestionData(query, suggestList);
        }
    }

    @Override
    public void onHistoryDataReturn(List<String> historyData) {
        // only filled while the list is empty or still starts with the history/hot section
        if (adapter != null && (adapter.getItemCount() <= 0 || adapter.getItemViewType(0) == 1)) {
            // Hot words come from the presenter itself and not from the callback argument, and
            // they are set before the history.
            adapter.setHotSearchData(presenter.getHotSearchWords());
            adapter.setHistoryData(historyData);
        }
    }

    @Override
    public void updateSearchClassifyPlate(SearchItem data) {
        // Plate data that arrives before the adapter exists is dropped.
        if (adapter == null) return;
        adapter.setClassifyPlateData(data);
    }

    @Override
    public void updateFindProduct(SearchItem data) {
        if (adapter == null) return;
        adapter.setFindProduct(data);
    }

    public void setLoadUrlListener(SearchHelper.LoadUrlListener loadUrlListener) {
        this.loadUrlListener = loadUrlListener;
    }

    public void setUnderLineVisibility(int visible) {
        if (underLine != null) {
            underLine.setVisibility(visible);
        }
    }

    /**
     * Handles taps inside the list: the history "more" entry, keywords, keyword fill, and plate
     * items.
     */
    public OnlineSearchAdapter.OnlineSearchClickListener adapterClickListener = new OnlineSearchAdapter.OnlineSearchClickListener() {
        @Override
        public void onHistoryMoreClick() {
            showClearHistoryDialog();
        }

        @Override
        public void onKeywordClick(String searchWord) {
            if (loadUrlListener != null && !TextUtils.isEmpty(searchWord))
                loadUrlListener.loadUrl(searchWord);
        }

        @Override
        public void onKeywordFill(String keyword) {
            // setText fires mTextWatcher, so filling a keyword also switches to suggestion mode
            // and requests suggestions for it. The cursor is then moved to the end.
            h5SearchEditTextInside.setText(keyword);
            h5SearchEditTextInside.setSelection(keyword.length());
        }

        @Override
        public void onItemClick(SearchItem item) {
            // Without a router URL, opens a category page built from the item's ids and type
            // fields, with "search_plate" as the source. With a URL, it goes to the document
            // permission check only when the context is an Activity; otherwise the tap does
            // nothing.
            if (item == null) return;
            String routerUrl = item.mRouterUrl;
            if (TextUtils.isEmpty(routerUrl)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("cid", item.mCid);
                map.put("plateType", item.mPlateType);
                map.put("hasTab", item.mIsContainLabel);
                map.put("displayType", item.mDisplayType);
                map.put("scid", item.mSCid);

                H5Navigator.openCategory(mContext, map, "search_plate");
            } else {
                if (mContext instanceof Activity)
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, routerUrl);
            }
        }
    };

    public OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.h5_search_voice_input_inside) {
                // Sends event 45, shows the voice panel and registers this widget as its listener,
                // so onSuccess, onFail and onCancel come back here. It then records the click and
                // hides the keyboard.
                Event langEvent = new Event(45, 0);
                EventDispatcher.getInstance().sendEvent(langEvent);
                speakSearchViewInside.setVisibility(View.VISIBLE);
                speakSearchViewInside.setmVoiceListener(OnlineSearch.this);
                StatisticsApi.onEventByResId("voice_click", R.string.stat_voice_click);
                hideInputMethod();
            } else if (id == R.id.h5_search_clear_word_lv) {
                // Clearing the text runs the watcher's empty branch, which restores the voice
                // button and reloads history.
                h5SearchEditTextInside.setText(null);
            }
        }
    };
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Consumes only the search action. It returns true even when the trimmed query is
            // empty or there is no listener, so that action never reaches default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = h5SearchEditTextInside.getText().toString().trim();
                if (loadUrlListener != null && !TextUtils.isEmpty(query))
                    loadUrlListener.loadUrl(query);
                return true;
            }
            return false;
        }
    };

    public TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The voice button is hidden on every change and shown again only in the empty branch.
            h5SearchVoiceInputInside.setVisibility(View.GONE);
            // Emptiness is checked before trimming, so input of only spaces counts as text and
            // sends an empty query to loadSuggestions.
            if (!TextUtils.isEmpty(s.toString())) {
                adapter.showSuggest(true);
                String queryStr = s.toString().trim();
                presenter.loadSuggestions(queryStr);
                h5SearchClearWordLayout.setVisibility(View.VISIBLE);
                h5SearchOperateText.setText("搜索");
                h5SearchOperateText.setTextColor(getResources().getColor(R.color.color_777777));
            } else {
                // Empty box: the operate label switches back, the clear button hides, and the
                // history and hot view is rebuilt.
                h5SearchOperateText.setText("取消");
                h5SearchOperateText.setTextColor(getResources().getColor(R.color.color_777777));
                h5SearchClearWordLayout.setVisibility(View.GONE);
                h5SearchVoiceInputInside.setVisibility(View.VISIBLE);
                getHistoryAndHotSearchData();
            }
        }
    };
    public OnTouchListener suggestTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the list hides the keyboard and the field's cursor. Returning false lets
            // the RecyclerView still scroll and take clicks.
            if (v.getId() == R.id.suggest_recycler_view) {
                hideInputMethod();
                h5SearchEditTextInside.setCursorVisible(false);
            }
            return false;
        }
    };

    @Override
    public void onSuccess(String wordString) {
        // Closes the voice panel before loading the recognized word; an empty result only closes
        // it.
        speakSearchViewInside.setVisibility(View.GONE);
        if (loadUrlListener != null && !TextUtils.isEmpty(wordString)) {
            loadUrlListener.loadUrl(wordString);
        }
    }

    /**
     * True only when the voice view exists and is VISIBLE; GONE and INVISIBLE both count as not
     * showing.
     */
    public boolean iSspeakSearchViewVisable() {
        return speakSearchViewInside != null && speakSearchViewInside.getVisibility() == VISIBLE;
    }

    /**
     * Stops the voice service before dismissing the view; a missing view is skipped.
     */
    public void dismissVoiceView() {
        if (speakSearchViewInside != null) {
            speakSearchViewInside.destroyVoiceService();
            speakSearchViewInside.dismiss();
        }
    }

    @Override
    public void onFail(int code, String errorInfo) {
        // A failure only hides the voice panel; the code and message are not used and no query is
        // loaded.
        speakSearchViewInside.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        // A cancel hides the panel like a failure and starts no search.
        speakSearchViewInside.setVisibility(View.GONE);
    }

    /**
     * On confirm, clears history through the presenter and removes the history rows from the
     * adapter; each step is skipped if its object is null. Dismissing the dialog changes nothing.
     */
    private void showClearHistoryDialog() {
        /* 弹出的确认对话框 */
        MessageDialog clearAllDialog = new MessageDialog(mContext);
        clearAllDialog.setMessageText("确定清空全部历史记录？", "取消", "清空");
        clearAllDialog.setListener(new MessageDialog.NegativeClickListener() {

            @Override
            public void onPositiveClick() {
                if (presenter != null) {
                    presenter.clearSearchHistory();
                }
                if (adapter != null) {
                    adapter.removeHistory();
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });
        clearAllDialog.show();
    }

    /**
     * Applies the title-bar status layout to the header found by id, then sets its background to
     * white.
     */
    public void setBarSkin() {
        searchHeaderInside = findViewById(R.id.search_header_inside);
        StatusBarUtil.setTitleBar(getContext(), searchHeaderInside);
        SkinHp.get().isSkinSwich();
        searchHeaderInside.setBackgroundColor(Color.WHITE);
    }
}
