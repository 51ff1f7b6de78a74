/*
 * A search box widget for books. Typing in the edit text sends the trimmed keyword to a
 * SearchPresenter, and clearing it reloads history and hot words. The view implements the
 * SearchDataListener callbacks and hands itself to the presenter, then turns the returned lists
 * into BookSearchAdapter rows in the RecyclerView. The keyboard search action and the adapter's
 * submit callback both pass the keyword to the LoadUrlListener, which the host must set first.
 * Until then, submits are dropped.
 */
package com.baidu.wenku.book.search.widget;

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
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.search.adapter.BookSearchAdapter;
import com.baidu.wenku.book.search.suggest.SearchPresenter;
import com.baidu.wenku.book.search.view.BookSearchActivity;
import com.baidu.wenku.book.search.view.SearchDataListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;

public class BookSearchView extends RelativeLayout implements SearchDataListener {
    public Context mContext;
    public WKEditText mSearchEditeText;
    public View mClearView;
    public WKTextView mSearchOperateText;
    public RecyclerView mRecyclerView;
    public BookSearchAdapter searchAdapter;
    public SearchPresenter searchPresenter;
    public BookSearchActivity.LoadUrlListener loadUrlListener;

    /**
     * It returns false so the RecyclerView still gets the touch and can scroll. Touching the list
     * only hides the keyboard and the edit cursor.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.suggest_recycler_view) {
                hideInputMethod();
                mSearchEditeText.setCursorVisible(false);
            }
            return false;
        }
    };

    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The event is consumed only for the search action; other actions return false and
            // keep their default handling. A blank box still sends an empty string to the
            // listener.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {  // 软键盘搜索事件
                String keyword = mSearchEditeText.getText().toString().trim();
                if (loadUrlListener != null) {
                    loadUrlListener.loadUrl(keyword);
                }
                return true;
            }
            return false;
        }
    };

    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The emptiness test runs on the untrimmed text. So input of only spaces takes this
            // branch and asks for suggestions for "", with the button showing "搜索".
            if (!TextUtils.isEmpty(s.toString())) {
                String keyword = s.toString().trim();
                searchPresenter.fetchSuggestions(keyword);
                mClearView.setVisibility(VISIBLE);
                mSearchOperateText.setText("搜索");
                mSearchOperateText.setTextColor(BookSearchView.this.getResources().getColor(R.color.color_777777));
            } else {
                // An empty box turns the button back to "取消", hides the clear icon and swaps the
                // list for history.
                mSearchOperateText.setText("取消");
                mSearchOperateText.setTextColor(BookSearchView.this.getResources().getColor(R.color.color_777777));
                mClearView.setVisibility(GONE);
                getHistorySearchData();
            }
        }
    };

    public OnClickListener mOnclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.book_search_clear_word_lv) {
                // Setting null text fires the watcher with an empty Editable, so the else branch
                // resets the button and reloads history.
                mSearchEditeText.setText(null);
            }
        }
    };

    public BookSearchView(Context context) {
        this(context, null);
    }

    public BookSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The presenter is built before initViews registers the text watcher, so afterTextChanged
        // never finds searchPresenter null.
        searchPresenter = new SearchPresenter(this);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.book_search_widget, this);
        mSearchEditeText = findViewById(R.id.book_search_edit_text);
        mClearView = findViewById(R.id.book_search_clear_word_lv);
        mSearchOperateText = findViewById(R.id.book_search_operate_text);
        mRecyclerView = findViewById(R.id.suggest_recycler_view);
        mClearView.setOnClickListener(mOnclickListener);
        searchAdapter = new BookSearchAdapter(mContext);
        searchAdapter.setListener(new BookSearchAdapter.SearchClickListener() {
            @Override
            public void onSuggestionClick(String keyword) {
                // setText fires the watcher, which fetches suggestions for the chosen keyword. The
                // cursor is then moved to the end of the text.
                mSearchEditeText.setText(keyword);
                mSearchEditeText.setSelection(keyword.length());
            }

            @Override
            public void onHistoryItemRemove(String keyword, int position) {
                if (searchPresenter != null) {
                    searchPresenter.addHistory(keyword);
                    // The row at the given position is dropped from the adapter directly, so the
                    // list updates without a reload.
                    searchAdapter.removeHistoryItem(position);
                }
            }

            @Override
            public void onSearchSubmit(String keyword) {
                if (loadUrlListener != null) {
                    loadUrlListener.loadUrl(keyword);
                }
            }
        });
        mSearchEditeText.addTextChangedListener(mTextWatcher);
        mSearchEditeText.setOnEditorActionListener(editorActionListener);
        mRecyclerView.setOnTouchListener(touchListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(searchAdapter);
    }

    public void setLoadUrlListener(BookSearchActivity.LoadUrlListener loadUrlListener) {
        this.loadUrlListener = loadUrlListener;
    }

    public void getHistorySearchData() {
        // The adapter is cleared first so that onHistoryDataReturn sees zero items and fills the
        // list.
        searchAdapter.clearData();
        searchPresenter.loadHistory();
    }

    @Override
    public void setSuggestionData(final String prefix, final List<String> histories) {
        // Each string becomes a type-2 row. For example, ["java","javascript"] gives two rows in
        // the same order, and an empty list passes an empty row list with the prefix.
        List<BookSearchAdapter.SearchItem2> suggestions2 = new ArrayList<>();
        for (int i = 0; i < histories.size(); i++) {
            BookSearchAdapter.SearchItem2 item2 = new BookSearchAdapter.SearchItem2();
            item2.type = 2;
            item2.searchItemText = histories.get(i);
            suggestions2.add(item2);
        }
        searchAdapter.setSuggestionData(prefix, suggestions2);
    }

    @Override
    public void onHistoryDataReturn(final List<String> histories) {
        // History is shown only while the list is empty. Once suggestions for typed text have
        // filled it, late history results are ignored.
        if (searchAdapter != null && searchAdapter.getItemCount() <=0) {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again here, so suggestions that filled the list after the post stay.
                    if (searchAdapter.getItemCount() > 0) {
                        return;
                    }
                    // Hot words are set before history, so the adapter gets both sections in one
                    // UI-thread pass.
                    searchAdapter.setHotSearchData(searchPresenter.getHotWords());
                    searchAdapter.setHistoryData(histories);
                }
            });
        }
    }

    public void hideInputMethod() {
        if (mContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view, and so the window token, can only be found through an Activity. Any
        // other context leaves the keyboard as it is.
        if (!(mContext instanceof Activity)) {
            return;
        }
        View view = ((Activity) mContext).getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            if (imm != null && binder != null) {
                // A flags value of 0 asks for the keyboard to be hidden whether it was shown
                // implicitly or explicitly.
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    public void showInputMethod() {
        // Unlike hideInputMethod, this reads mContext without a null check. The keyboard is
        // requested for the edit text itself rather than the focused view.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mSearchEditeText != null && imm != null) {
            imm.showSoftInput(mSearchEditeText, 0);
        }
    }
}
