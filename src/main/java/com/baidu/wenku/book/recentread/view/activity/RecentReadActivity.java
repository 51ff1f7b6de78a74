/*
 * Shows recently read books in a vertical RecyclerView, or an empty-state layout when there are
 * none. initViews binds the views, builds the adapter and RecentReadPresenter, wires clicks,
 * registers for event type 66 and asks the presenter for 30 books. Results come back through the
 * RecentReadListener methods. Each event of type 66 repeats the same request, and onDestroy
 * removes the handler.
 */
package com.baidu.wenku.book.recentread.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.recentread.model.RecentBookList;
import com.baidu.wenku.book.recentread.view.adapter.RecentReadAdapter;
import com.baidu.wenku.book.recentread.view.listener.RecentReadListener;
import com.baidu.wenku.book.recentread.view.presenter.RecentReadPresenter;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;

import java.util.List;

public class RecentReadActivity extends BaseActivity implements View.OnClickListener, RecentReadListener, EventHandler {
    public RecentReadAdapter adapter;
    public ImageView backButton;
    public WKTextView discoverBookView;
    public LinearLayout emptyView;
    public RecentReadPresenter presenter;
    public RecyclerView recyclerView;
    public WKTextView titleView;

    /**
     * 获取实现类的layoutId
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_recent_read;
    }

    /**
     * 初始化界面
     */
    @Override
    public void initViews() {
        super.initViews();
        titleView = (WKTextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.backbutton);
        discoverBookView = (WKTextView) findViewById(R.id.tv_recent_read_discover_book);
        recyclerView = (RecyclerView) findViewById(R.id.recent_read_rv);
        emptyView = (LinearLayout) findViewById(R.id.ll_recent_read_empty);
        // initData must run before the fetch because it creates the presenter; calling
        // fetchRecentRead earlier would hit a null presenter.
        initData();
        initListener();
        registerEventHandler();
        presenter.fetchRecentRead(30);

    }

    private void initData() {
        titleView.setText(getString(R.string.recent_read));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecentReadAdapter(this);
        recyclerView.setAdapter(adapter);
        presenter = new RecentReadPresenter(this);
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        discoverBookView.setOnClickListener(this);
    }

    private void registerEventHandler() {
        // Registration is keyed by event type 66, the same value onEvent checks and
        // unregisterEventHandler removes, so all three must stay in step.
        EventDispatcher.getInstance().addEventHandler(66, this);
    }

    private void unregisterEventHandler() {
        EventDispatcher.getInstance().removeEventHandler(66, this);
    }


    /**
     * 获取最近阅读成功
     */
    @Override
    public void onGetRecentReadSuccess(RecentBookList data) {
        // A null result leaves whichever list or empty view is currently shown unchanged.
        if (data == null) {
            return;
        }
        List<YueDuBookInfoBean> bookList = data.bookList;
        // Null and zero-size lists both switch to the empty state; the adapter is not cleared,
        // only hidden.
        if (bookList == null || bookList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(bookList);
        }
    }

    /**
     * 获取最近阅读失败
     */
    @Override
    public void onGetRecentReadFail(Exception e) {

    }

    @Override
    public void onClick(View v) {
        // The discover-book link only closes this screen, the same as the back button.
        if (v.getId() == R.id.tv_recent_read_discover_book) {
            finish();
        }
    }

    /**
     * 事件的接收
     */
    @Override
    public void onEvent(Event event) {
        if (event.getType() == 66) {
            // Reloads with the same page size of 30 used at startup, replacing the adapter
            // contents on success.
            presenter.fetchRecentRead(30);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops the dispatcher from delivering events to this activity after
        // it is destroyed.
        unregisterEventHandler();
        super.onDestroy();
    }
}
