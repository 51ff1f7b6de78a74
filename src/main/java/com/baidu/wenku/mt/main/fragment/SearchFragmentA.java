/*
 * Drives a search input screen built from an edit box, a suggestion list, an online search view of
 * hot words and tags, a tag tab with a popup, and a clipboard tip. Typing feeds the current word
 * to SearchInputPresenter, which calls back into showSuggestions, onSearchWordsLoaded and
 * onSearchTagsLoaded to fill the views. doSearch opens SearchResultActivity with the word and a
 * tag mapped to a search type, stores history and reports the click. Event types 117, 118 and 120
 * are registered in setupSearch and removed in onDestroyView, and they finish the screen, clear
 * the word or change the tag. setupSearch relies on searchWord and searchHint, which readArguments
 * fills, and it creates the presenter before anything queries it.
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

import com.baidu.wenku.uniformcomponent.utils.ClipboardUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.SearchClickUtils;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.mt.main.entity.SearchTagItem;
import com.baidu.wenku.mt.main.entity.SearchWordItem;
import com.baidu.wenku.mt.main.presenter.SearchInputPresenter;
import com.baidu.wenku.mt.main.fragment.InputLayoutListener;
import com.baidu.wenku.mt.main.fragment.KeyboardChangeListener;
import com.baidu.wenku.mt.main.fragment.SearchInputView;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.activity.SearchActivity;
import com.baidu.wenku.mt.main.activity.SearchResultActivity;
import com.baidu.wenku.mt.main.adapter.SearchSugAdapter;
import com.baidu.wenku.mt.main.entity.SearchSugEntity;
import com.baidu.wenku.mt.main.view.BackEditText;
import com.baidu.wenku.mt.main.view.OnlineSearchView;
import com.baidu.wenku.mt.main.view.SearchTabPopupWindow;
import com.baidu.wenku.uniformcomponent.tools.SoftHideKeyBoardUtil;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment that acts as the search input view for the presenter, and as click, editor-action,
 * text-watcher, back-key and event listener for its own widgets.
 */
public class SearchFragmentA extends BaseFragment implements SearchInputView, View.OnClickListener,
        EventHandler, TextWatcher, TextView.OnEditorActionListener,
        OnlineSearchView.OnlineSearchViewClickListener, BackEditText.BackListener {

    public RelativeLayout inputLayout;
    public RecyclerView searchRecycler;
    public BackEditText searchEdit;
    public TextView tabText;
    public ImageView backIcon;
    public ImageView deleteIcon;
    public TextView searchButton;
    public LinearLayout clipboardTips;
    public TextView clipboardText;

    public OnlineSearchView onlineSearchView;
    public SearchTabPopupWindow tabPopup;

    public SearchSugAdapter sugAdapter;
    public SearchInputPresenter presenter;

    /**
     * Current query text; it mirrors the edit box after applySearchWord or any text change, and
     * applySearchWord turns null into "".
     */
    public String searchWord = "";
    /**
     * Selected search tag; applySearchTag falls back to "题目" when given null or an empty string.
     */
    public String searchTag = "";
    public String searchHint;

    public Drawable tagUpIcon;
    public Drawable tagDownIcon;

    /**
     * Optional map from a query word to a tag, read from the arguments; doSearch uses it only
     * while the tag is "全部".
     */
    public Map<String, String> searchTagMap;

    /**
     * Set once event 117 arrives and never cleared here; while true, onResume no longer shows the
     * keyboard.
     */
    public boolean closeOnEvent = false;

    /**
     * Static accessors let code that holds a fragment reference read or replace its fields;
     * setTabPopup returns the popup it stored.
     */
    public static RelativeLayout getInputLayout(SearchFragmentA fragment) {
        return fragment.inputLayout;
    }

    public static SearchTabPopupWindow getTabPopup(SearchFragmentA fragment) {
        return fragment.tabPopup;
    }

    public static Drawable getTagDownIcon(SearchFragmentA fragment) {
        return fragment.tagDownIcon;
    }

    public static TextView getTabText(SearchFragmentA fragment) {
        return fragment.tabText;
    }

    public static String getSearchWord(SearchFragmentA fragment) {
        return fragment.searchWord;
    }

    public static String getSearchTag(SearchFragmentA fragment) {
        return fragment.searchTag;
    }

    public static SearchTabPopupWindow setTabPopup(SearchFragmentA fragment, SearchTabPopupWindow tabPopup) {
        fragment.tabPopup = tabPopup;
        return tabPopup;
    }

    /**
     * Goes through applySearchTag, so the empty-tag default and the popup selection sync still
     * apply.
     */
    public static void updateSearchTag(SearchFragmentA fragment, String searchTag) {
        fragment.applySearchTag(searchTag);
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);

        // Each value may be absent from the bundle and then reads as null; searchWord and
        // searchTag are normalised later by applySearchWord and applySearchTag.
        searchTag = bundle.getString("key_args_search_tag");
        searchWord = bundle.getString("key_args_paste_str");
        searchHint = bundle.getString("key_args_search_hint");
        searchTagMap = (Map<String, String>) bundle.get("key_args_search_map");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_input_a;
    }

    @Override
    public void initViews() {
        super.initViews();

        searchRecycler = (RecyclerView) mContainer.findViewById(R.id.recycler_search_input_a);
        searchEdit = (BackEditText) mContainer.findViewById(R.id.edit_search_input_a);
        tabText = (TextView) mContainer.findViewById(R.id.tv_tab_search_input_a);
        backIcon = (ImageView) mContainer.findViewById(R.id.iv_back_search_input_a);
        deleteIcon = (ImageView) mContainer.findViewById(R.id.iv_delete_search_input_a);
        searchButton = (TextView) mContainer.findViewById(R.id.tv_search_search_input_a);
        inputLayout = (RelativeLayout) mContainer.findViewById(R.id.relative_input_search_input_a);
        clipboardTips = (LinearLayout) mContainer.findViewById(R.id.ll_clipboard_tips_a);
        clipboardText = (TextView) mContainer.findViewById(R.id.txt_clipboard_content_a);
        onlineSearchView = (OnlineSearchView) mContainer.findViewById(R.id.online_search_view_a);

        onlineSearchView.init();

        // Listeners are attached before setupSearch runs, so the setText inside applySearchWord
        // already reaches afterTextChanged, and the presenter exists by then.
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setOnBackClickListener(this);
        tabText.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clipboardTips.setOnClickListener(this);
        onlineSearchView.setOnlineSearchViewClickListener(this);

        setupSearch();
    }

    public final void setupSearch() {
        // Must come first: applySearchWord, afterTextChanged and the final refresh all call into
        // the presenter.
        presenter = new SearchInputPresenter(this);

        EventDispatcher.getInstance().addEventHandler(117, this);
        EventDispatcher.getInstance().addEventHandler(118, this);
        EventDispatcher.getInstance().addEventHandler(120, this);

        tagUpIcon = getResources().getDrawable(R.drawable.icon_search_tag_up);
        // Bounds must be set by hand because setCompoundDrawables draws a drawable with the bounds
        // it already has, unlike the intrinsic-bounds variant.
        tagUpIcon.setBounds(0, 0, tagUpIcon.getIntrinsicWidth(), tagUpIcon.getIntrinsicHeight());

        tagDownIcon = getResources().getDrawable(R.drawable.icon_search_tag_down);
        tagDownIcon.setBounds(0, 0, tagDownIcon.getIntrinsicWidth(), tagDownIcon.getIntrinsicHeight());

        // The tab popup is created once the input layout has been laid out
        if (tabPopup == null) {
            inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new InputLayoutListener(this));
        }

        // Without an activity, the keyboard listener, the hint, the initial word and the first
        // refresh are all skipped.
        if (getActivity() == null) {
            return;
        }

        SoftHideKeyBoardUtil.setKeyboardListener(getActivity(), new KeyboardChangeListener(this));

        ((SearchActivity) getActivity()).showKeyboard(searchEdit);

        if (!TextUtils.isEmpty(searchHint)) {
            searchEdit.setHint(searchHint);
        }

        // Puts the pasted word from the arguments into the box and picks which panel is visible.
        applySearchWord(searchWord);

        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.onDestroy();

        EventDispatcher.getInstance().removeEventHandler(117, this);
        EventDispatcher.getInstance().removeEventHandler(118, this);
        EventDispatcher.getInstance().removeEventHandler(120, this);
    }

    public final void applySearchWord(String searchWord) {
        // Example: null becomes "", so the cursor sits at 0, the online search view shows and the
        // suggestion list hides; "abc" puts the cursor at 3 and shows the list instead.
        this.searchWord = TextUtils.isEmpty(searchWord) ? "" : searchWord;

        searchEdit.setText(this.searchWord);
        searchEdit.setSelection(TextUtils.isEmpty(this.searchWord) ? 0 : this.searchWord.length());

        // Setting the text has already queried once through afterTextChanged; this call queries
        // the same word again.
        presenter.querySuggestions(this.searchWord);

        onlineSearchView.setVisibility(TextUtils.isEmpty(this.searchWord) ? View.VISIBLE : View.GONE);
        searchRecycler.setVisibility(TextUtils.isEmpty(this.searchWord) ? View.GONE : View.VISIBLE);
    }

    public final void applySearchTag(String searchTag) {
        this.searchTag = TextUtils.isEmpty(searchTag) ? "题目" : searchTag;

        tabText.setText(this.searchTag);

        // The popup may not exist yet because it is created after layout; later selections are
        // kept in sync here.
        if (tabPopup != null) {
            tabPopup.setSelectedTag(this.searchTag);
        }
    }

    /**
     * Maps a tag label to the type string sent with a search, for example "教材" gives "textbook"
     * and "全部" gives "all"; any other label, null included, gives "".
     */
    public final String toSearchType(String searchTag) {
        String searchType = "";
        if ("网课".equals(searchTag)) {
            searchType = "online";
        } else if ("教材".equals(searchTag)) {
            searchType = "textbook";
        } else if ("题目".equals(searchTag)) {
            searchType = "answer";
        } else if ("文档".equals(searchTag)) {
            searchType = "doc";
        } else if ("小论文".equals(searchTag)) {
            searchType = "paper";
        } else if ("全部".equals(searchTag)) {
            searchType = "all";
        }
        return searchType;
    }

    // EditText TextWatcher
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    // EditText TextWatcher
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    // EditText TextWatcher
    @Override
    public void afterTextChanged(Editable editable) {
        // Any edit hides the clipboard tip, then reads the live text and toggles the panels the
        // same way applySearchWord does.
        clipboardTips.setVisibility(View.GONE);
        searchWord = searchEdit.getEditableText().toString();

        presenter.querySuggestions(searchWord);

        onlineSearchView.setVisibility(TextUtils.isEmpty(searchWord) ? View.VISIBLE : View.GONE);
        searchRecycler.setVisibility(TextUtils.isEmpty(searchWord) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_search_input_a) {
            finishSearch();
        } else if (view.getId() == R.id.iv_delete_search_input_a) {
            applySearchWord("");
        } else if (view.getId() == R.id.tv_search_search_input_a) {
            doSearch(searchWord);
        } else if (view.getId() == R.id.tv_tab_search_input_a) {
            // The popup is shown under the input row while the keyboard is hidden and the tab
            // arrow flips to the up icon.
            tabPopup.showAsDropDown(inputLayout);

            if (getActivity() != null) {
                ((SearchActivity)getActivity()).hideKeyboard();
            }

            tabText.setCompoundDrawables(null, null, tagUpIcon, null);
        } else if (view.getId() == R.id.ll_clipboard_tips_a) {
            // Searches the clipboard text rather than the typed word, then clears the clipboard
            // and hides the tip so the same text is not offered again.
            doSearch(clipboardText.getText().toString());
            ClipboardUtils.clearClipboard();
            showClipboardTips(false, "");
            CtjManager.getInstance().addAct("50247");
            CtjManager.getInstance().addAct("50234");
        }
    }

    @Override
    public void doSearch(String key) {
        // An empty key or a detached fragment does nothing: no navigation, no history and no
        // report.
        if (TextUtils.isEmpty(key) || getActivity() == null) {
            return;
        }

        String currentSearchTag = searchTag;

        // Example: with searchTag "全部" and a map entry "x" to "文档", searching "x" uses tag "文档"
        // and type "doc"; under any other tag the map is ignored.
        if (searchTagMap != null && !TextUtils.isEmpty(searchTagMap.get(key)) && "全部".equals(searchTag)) {
            currentSearchTag = searchTagMap.get(key);
        }

        // The window background is made opaque before the result screen opens; onResume sets it
        // back to transparent when this fragment returns.
        getActivity().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        SearchResultActivity.start(getActivity(), key, currentSearchTag, toSearchType(currentSearchTag), inputLayout);

        presenter.addHistory(key, currentSearchTag);

        // 搜索埋点上报
        SearchClickUtils.incrementSearchClickCount(getActivity());
        // The click report takes its type from searchTag, not from the tag chosen through the map.
        CtjManager.getInstance().addAct("50237", new Object[] {
                "act_id", "50237",
                "device_id", DeviceInfoUtils.getDeviceId(getActivity()),
                "click_time", DateTimeUtil.getCurrentDateTime(),
                "search_id", SearchClickUtils.getSearchClickCountKey(getActivity()),
                "query_word", key,
                "type", toSearchType(searchTag)
        });
    }

    @Override
    public void searchFromHistory(String key, String searchTag) {
        // The tag is assigned before doSearch so the history entry's own tag drives the search,
        // and the presenter is told about the click afterwards.
        this.searchTag = searchTag;
        doSearch(key);
        presenter.onHistoryClick(key);
    }

    @Override
    public void clearHistory() {
        presenter.clearHistory();
    }

    @Override
    public void onSearchTagSelected(String searchKey, String searchTag) {
        // As with history, the tag chosen in the online search view replaces the current one
        // before searching.
        this.searchTag = searchTag;
        doSearch(searchKey);
    }

    @Override
    public void onSearchWordsLoaded(List<SearchWordItem> hotWords) {
        onlineSearchView.setSearchWords(hotWords);
    }

    @Override
    public void onSearchTagsLoaded(List<SearchTagItem> searchTags) {
        onlineSearchView.setSearchTags(searchTags);
    }

    @Override
    public void showSuggestions(List<SearchSugEntity.SugItem> sugItems) {

        if (getActivity() == null) {
            return;
        }

        // An empty or null result becomes a single SugItem built with 2, so the list always has
        // one row; how that row looks is up to SearchSugAdapter.
        if (sugItems == null || sugItems.size() == 0) {
            sugItems = new ArrayList<>();
            sugItems.add(new SearchSugEntity.SugItem(2));
        }

        // The layout manager and adapter are created on the first result only; later results reuse
        // the adapter with new data and the current word.
        if (sugAdapter == null) {
            searchRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false));
            sugAdapter = new SearchSugAdapter(getActivity(), this, sugItems, searchWord);
            searchRecycler.setAdapter(sugAdapter);
        } else {
            sugAdapter.setData(sugItems, searchWord);
            sugAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showClipboardTips(boolean show, String pasteWord) {
        ((RelativeLayout.LayoutParams) onlineSearchView.getLayoutParams()).topMargin =
                DeviceInfoUtils.dp2px(show ? 18.0F : 29.0F);
        clipboardTips.setVisibility(show ? View.VISIBLE : View.GONE);
        clipboardText.setText(pasteWord);

        if (show) {
            // 复制时提示弹出埋点上报
            CtjManager.getInstance().addAct("50246");
        }
    }

    @Override
    public void finishSearch() {
        // Broadcasts the current tag as event type 120; this fragment is registered for that type
        // too, so if the event reaches it, the same tag is applied again and the presenter
        // refreshes.
        Event event = new Event(120, searchTag);
        EventDispatcher.getInstance().sendEvent(event);

        // Any exception raised while hiding the keyboard or finishing the activity is printed and
        // swallowed.
        try {
            if (getActivity() != null && getActivity() instanceof SearchActivity) {
                ((SearchActivity) getActivity()).hideKeyboard();

                getActivity().supportFinishAfterTransition();
                getActivity().overridePendingTransition(R.anim.fade_animation, R.anim.fade_animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The search action is always consumed, even when the word is empty and nothing is
        // searched; other actions return false and keep default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(searchWord) && getActivity() != null) {
                ((SearchActivity) getActivity()).hideKeyboard();
                doSearch(searchWord);
            }

            return true;
        }

        return false;
    }

    @Override
    public void onEvent(Event event) {
        // Type 117 finishes the screen and sets closeOnEvent so a later resume does not raise the
        // keyboard again.
        if (event.getType() == 117) {
            finishSearch();

            closeOnEvent = true;

            presenter.refresh();
        } else if (event.getType() == 118) {
            // Type 118 clears the box, which also brings back the online search view.
            applySearchWord("");
            presenter.refresh();
        } else if (event.getType() == 120) {
            // Type 120 changes the tag only when the event carries data; a null payload just
            // refreshes.
            if (event.getData() != null) {
                applySearchTag((String) event.getData());
            }

            presenter.refresh();
        }
    }

    @Override
    public void onBackClick() {
        // The back key closes the screen only when the box is empty; with text in the box nothing
        // happens here.
        if (TextUtils.isEmpty(searchWord)) {
            finishSearch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() == null) {
            return;
        }

        // Undoes the opaque background that doSearch set before opening the result screen.
        getActivity().getWindow().getDecorView().setBackgroundColor(getResources().
                getColor(R.color.transparent));

        presenter.onResume();

        // Unless an event-driven close is under way, the keyboard is shown and the window asks for
        // it to stay visible.
        if (!closeOnEvent) {
            ((SearchActivity) getActivity()).showKeyboard(searchEdit);

            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
