/*
 * A search bar layout that pairs an edit field with a list showing either saved history or server
 * suggestions. A presenter built in the constructor answers through the SuggestionView callbacks.
 * Four small handler objects, each holding this view, react to typing, the search key, the clear
 * icon and touches on the list. Typing asks the presenter for suggestions, while clearing the text
 * empties the adapter and reloads history. Clicked items are passed out through the load-URL
 * listener, which the host sets.
 */
package com.baidu.wenku.onlineclass.search.widget;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.onlineclass.search.presenter.SuggestionView;
import com.baidu.wenku.onlineclass.search.presenter.SearchSuggestPresenter;
import com.baidu.wenku.onlineclass.search.model.bean.AnswerSearchSugBean;
import com.baidu.wenku.onlineclass.search.view.OnlineClassSearchActivity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;

public class FindAnswerSearchView extends RelativeLayout implements SuggestionView {
    public FindSearchAdapter adapter;
    public Context mContext;
    public View mClearView;
    public WKEditText mSearchEditeText;
    public WKTextView mSearchOperateText;
    public RecyclerView mRecyclerView;
    public SearchSuggestPresenter presenter;
    /**
     * Set from outside through setLoadUrlListener; while it is null, row clicks and search actions
     * send nothing.
     */
    public OnlineClassSearchActivity.LoadUrlListener loadUrlListener;

    /**
     * Field initializers run before the constructor body, so these handlers already exist when
     * initViews registers them; each one only keeps this reference.
     */
    public View.OnTouchListener touchListener = new SearchTouchHandler(this);
    public TextView.OnEditorActionListener editorActionListener = new SearchEditorActionHandler(this);
    public TextWatcher mTextWatcher = new SearchTextWatcher(this);
    public View.OnClickListener mOnclickListener = new ClearClickHandler(this);

    public FindAnswerSearchView(Context context) {
        this(context, null);
    }

    public FindAnswerSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindAnswerSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Created before the views are wired, so any callback from the handlers registered there
        // finds it set.
        presenter = new SearchSuggestPresenter(this);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.olclass_search_widget, this);
        mSearchEditeText = findViewById(R.id.fs_search_edit_text);
        mClearView = findViewById(R.id.fs_search_clear_word_lv);
        mSearchOperateText = findViewById(R.id.fs_search_operate_text);
        mRecyclerView = findViewById(R.id.suggest_recycler_view);
        mClearView.setOnClickListener(mOnclickListener);
        adapter = new FindSearchAdapter(mContext);
        adapter.setListener(new SearchClickHandler(this));

        mSearchEditeText.addTextChangedListener(mTextWatcher);
        mSearchEditeText.setOnEditorActionListener(editorActionListener);
        mRecyclerView.setOnTouchListener(touchListener);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    public void setLoadUrlListener(OnlineClassSearchActivity.LoadUrlListener listener) {
        loadUrlListener = listener;
    }


    /**
     * Empties the adapter first, so onHistoryDataReturn sees a count of zero and accepts the
     * history the presenter returns.
     */
    public void getHistorySearchData() {
        adapter.clearData();
        presenter.loadHistory();
    }

    @Override
    public void onHistoryDataReturn(List<String> data) {
        // History only goes into an empty list, so suggestions that arrived in the meantime are
        // not replaced; the update is posted to the UI thread.
        if (adapter != null && adapter.getItemCount() <= 0) {
            TaskExecutor2.runTaskOnUiThread(new SearchHistoryRunnable(this, data));
        }
    }

    @Override
    public void setSuggestionData(String word, List<AnswerSearchSugBean.SugItem> sugLists) {
        // A null or empty list returns early and leaves whatever rows the adapter already shows.
        if (sugLists != null && sugLists.size() > 0) {
            ArrayList<FindSearchAdapter.SearchItem2> suggestionList = new ArrayList<>();
            for (int i = 0; i < sugLists.size(); i++) {
                FindSearchAdapter.SearchItem2 item = new FindSearchAdapter.SearchItem2();
                // Each suggestion becomes a row of type 2 carrying only its text, and the typed
                // word is passed along with the list.
                item.type = 2;
                item.searchItemText = sugLists.get(i).sugStr;
                suggestionList.add(item);
            }
            adapter.setSuggestionData(word, suggestionList);
        }
    }


    public void hideInputMethod() {
        if (mContext == null) {
            return;
        }
        InputMethodManager imm =
            (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view comes from the Activity, so a context that is not an Activity leaves
        // the keyboard as it is.
        if (!(mContext instanceof Activity)) {
            return;
        }
        View v = ((Activity) mContext).getCurrentFocus();
        if (v != null) {
            IBinder binder = v.getWindowToken();
            if (imm != null && binder != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }


    public void showInputMethod() {
        InputMethodManager imm =
            (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (mSearchEditeText != null && imm != null) {
            imm.showSoftInput(mSearchEditeText, 0);
        }
    }


}
