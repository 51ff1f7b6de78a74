/*
 * A search box widget that inflates its own layout and shows one list holding either past searches
 * or suggestions. Text typed into the edit field goes to a SearchHistoryPresenter: non-empty text
 * asks for suggestions, empty text clears the list and asks for history. The presenter's results
 * come back through the SearchSugView methods and are put into a FindSearchAdapter. A submitted
 * word, from the keyboard's search key or a tapped list item, goes to the LoadUrlListener if one
 * has been set.
 */
package com.baidu.wenku.findanswer.search.widget;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.search.callback.SearchSugView;
import com.baidu.wenku.findanswer.search.model.bean.AnswerSearchSugBean;
import com.baidu.wenku.findanswer.search.presenter.SearchHistoryPresenter;
import com.baidu.wenku.findanswer.search.view.FindAnswerSearchActivity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description: 搜索界面
 */
public class FindAnswerSearchView extends RelativeLayout implements SearchSugView {
    public Context mContext;
    public WKEditText mSearchEditeText;
    public WKTextView mSearchOperateText;
    public View mClearView;
    public RecyclerView mRecyclerView;
    public FindSearchAdapter searchAdapter;
    /**
     * Stays null until setLoadUrlListener is called, so every use checks it first and drops the
     * search word when it is missing.
     */
    public FindAnswerSearchActivity.LoadUrlListener loadUrlListener;
    public SearchHistoryPresenter presenter;

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the list hides the keyboard and the cursor so the list can be scrolled.
            if (v.getId() == R.id.suggest_recycler_view) {
                hideInputMethod();
                mSearchEditeText.setCursorVisible(false);
            }
            // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls and
            // its rows still get clicks.
            return false;
        }
    };

    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = mSearchEditeText.getText().toString().trim();
                if (loadUrlListener != null && !TextUtils.isEmpty(content)) {
                    loadUrlListener.loadUrl(content);
                }
                // The search action is consumed even when the trimmed text is empty, so the
                // keyboard's default handling never runs for it; in that case nothing is loaded.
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
            // Emptiness is checked before trimming, while the presenter gets the trimmed text.
            if (!TextUtils.isEmpty(s.toString())) {
                String content = s.toString().trim();
                // 内容不为空时请求联想词
                presenter.loadSuggestions(content);
                mClearView.setVisibility(VISIBLE);
                mSearchOperateText.setText("搜索");
                mSearchOperateText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
            } else {
                // With an empty field the button reads cancel instead of search, and the list goes
                // back to history.
                mSearchOperateText.setText("取消");
                mSearchOperateText.setTextColor(getResources().getColor(R.color.color_1f1f1f));
                mClearView.setVisibility(GONE);
                getHistorySearchData();
            }
        }
    };
    public View.OnClickListener mOnclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.fs_search_clear_word_lv) {
                // Setting null text fires afterTextChanged with an empty value, which hides this
                // clear view and reloads history.
                mSearchEditeText.setText(null);
            }
        }
    };

    public FindAnswerSearchView(Context context) {
        this(context, null);
    }

    public FindAnswerSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindAnswerSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // The presenter must exist before the watcher can fire, because any text change calls it.
        this.presenter = new SearchHistoryPresenter(this);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.find_answer_search_widget, this);
        mSearchEditeText = (WKEditText) findViewById(R.id.fs_search_edit_text);
        mClearView = findViewById(R.id.fs_search_clear_word_lv);
        mSearchOperateText = (WKTextView) findViewById(R.id.fs_search_operate_text);
        mRecyclerView = (RecyclerView) findViewById(R.id.suggest_recycler_view);
        mClearView.setOnClickListener(mOnclickListener);
        searchAdapter = new FindSearchAdapter(mContext);
        searchAdapter.setListener(new FindSearchAdapter.FindSearchClickListener() {
            @Override
            public void onSearchWordClick(String searchWord) {
                if (loadUrlListener != null && !TextUtils.isEmpty(searchWord)) {
                    loadUrlListener.loadUrl(searchWord);
                }
            }

            @Override
            public void onHistoryItemDelete(String searchItem, int position) {
                if (presenter != null) {
                    presenter.deleteHistory(searchItem);
                    // The row is removed from the adapter right away, using the position the
                    // adapter reported.
                    searchAdapter.removeHistoryItem(position);
                }
            }

            @Override
            public void onSuggestionArrowClick(String sugItem) {
                // 填入联想词，TextWatcher 会据此重新请求联想
                mSearchEditeText.setText(sugItem);
                // Moves the cursor to the end of the inserted word so the user can keep typing
                // after it.
                mSearchEditeText.setSelection(sugItem.length());
            }
        });
        mSearchEditeText.addTextChangedListener(mTextWatcher);
        mSearchEditeText.setOnEditorActionListener(editorActionListener);
        mRecyclerView.setOnTouchListener(touchListener);
        // 设置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(searchAdapter);
    }

    public void setLoadUrlListener(FindAnswerSearchActivity.LoadUrlListener loadUrlListener) {
        this.loadUrlListener = loadUrlListener;
    }

    public void getHistorySearchData() {
        // Emptying the adapter first is what lets onHistoryDataReturn fill it, since that method
        // only writes into an empty list.
        searchAdapter.clearData();
        presenter.loadHistory();
    }

    @Override
    public void setSuggestionData(String keyword, List<AnswerSearchSugBean.SugItem> defaultItems) {
        // A null or empty result leaves whatever the list already shows.
        if (defaultItems != null && defaultItems.size() > 0) {
            ArrayList<FindSearchAdapter.SearchItem2> sugInfos = new ArrayList<>();
            for (int i = 0; i < defaultItems.size(); i++) {
                FindSearchAdapter.SearchItem2 sugItem = new FindSearchAdapter.SearchItem2();
                // Each suggestion row gets type 2, so three suggestion items become three type-2
                // rows in the adapter.
                sugItem.type = 2;
                sugItem.searchItemText = defaultItems.get(i).sugStr;
                sugInfos.add(sugItem);
            }
            // 直接设置sug
            searchAdapter.setSuggestionData(keyword, sugInfos);
        }
    }

    @Override
    public void onHistoryDataReturn(List<String> historyInfos) {
        if (searchAdapter != null) {
            // The adapter update is handed to TaskExecutor2.runTaskOnUiThread.
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // History is only applied while the list is empty. If suggestions are already
                    // showing when the task runs, for example after new text was typed, the
                    // history result is dropped.
                    if (searchAdapter.getItemCount() <= 0) {
                        searchAdapter.setHistoryData(historyInfos);
                    }
                }
            });
        }
    }

    public void hideInputMethod() {
        if (mContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view can only be read from an Activity, so any other kind of context leaves
        // the keyboard as it is.
        if (!(mContext instanceof Activity)) {
            return;
        }
        // Uses the token of the window's focused view rather than the edit field, so this works
        // whichever view holds focus.
        View currentFocus = ((Activity) mContext).getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            if (imm != null && windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    public void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mSearchEditeText != null && imm != null) {
            // Asks for the keyboard on the edit field; the flags value 0 requests it with no extra
            // options.
            imm.showSoftInput(mSearchEditeText, 0);
        }
    }
}
