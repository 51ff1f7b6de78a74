/*
 * Shows the book shelf as a three-column grid that loads more pages through the list's load-more
 * footer. initViews binds the views, sets up the grid, adapter and footer, then creates
 * BookShelfPresenter, calls refreshUpdateInfo and registers for events 57, 58 and 65, each of
 * which calls it again. The presenter reports back through ShelfBookView: page 0 replaces the
 * adapter data, later pages append, and an empty later page turns load-more off. onDestroy removes
 * the event handlers. Each method other than the constructor first offers the call to the static
 * Interceptable hook and skips its own body when the hook returns a result.
 */
package com.baidu.wenku.book.bookshelf.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookshelf.data.model.ShelfBookList;
import com.baidu.wenku.book.bookshelf.view.adapter.BookShelfAdapter;
import com.baidu.wenku.book.bookshelf.view.presenter.BookShelfPresenter;
import com.baidu.wenku.book.bookshelf.view.protocol.ShelfBookView;
import com.baidu.wenku.aicollectmodule.view.widget.DividerGridItemDecoration;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.List;

public class BookShelfActivity extends BaseActivity implements ShelfBookView, EventHandler {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Load-more footer; its refreshing state blocks a second page request while one is running,
     * and onComplete ends that state after success or failure.
     */
    public ListFooterView footerView;
    public WKTextView titleView;
    public IRecyclerView recyclerView;
    /**
     * Created in initViews after the adapter and footer exist; its page field tells
     * onGetShelfBookSuccess whether to replace or append.
     */
    public BookShelfPresenter presenter;
    public BookShelfAdapter adapter;
    public ImageView backButton;

    public BookShelfActivity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null hook result supplies the layout id in place of the default.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return invokeV.intValue;
        }
        return R.layout.activity_book_shelf;
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            super.initViews();
            // Views are looked up first because initData and initListener dereference
            // recyclerView, titleView and backButton.
            this.recyclerView = (IRecyclerView) findViewById(R.id.book_shelf_irv);
            this.titleView = (WKTextView) findViewById(R.id.title);
            this.backButton = (ImageView) findViewById(R.id.backbutton);
            initData();
            initListener();
            // The presenter is built only after the adapter and footer exist, since its callbacks
            // write to both; refreshUpdateInfo is called once here and again on each handled
            // event.
            this.presenter = new BookShelfPresenter(this);
            this.presenter.refreshUpdateInfo();
            registerEvents();
        }
    }

    private void initData() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, this) == null) {
            this.titleView.setText(R.string.my_book_shelf);
            this.titleView.setBoldText();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            DividerGridItemDecoration dividerGridItemDecoration =
                    new DividerGridItemDecoration(DeviceInfoUtils.dp2px(this, 20.0f), -1);
            this.recyclerView.setLayoutManager(gridLayoutManager);
            // Three columns; the subclass keeps vertical scrolling on unless the hook returns
            // another value.
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3) {
                public transient FieldHolder $fh;

                @Override
                public boolean canScrollVertically() {
                    InterceptResult invokeV;
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 != null
                            && (invokeV = interceptable2.invokeV(1048576, this)) != null) {
                        return invokeV.booleanValue;
                    }
                    return true;
                }
            });
            // The adapter starts empty; onGetShelfBookSuccess later fills it with setData or
            // addData.
            this.adapter = new BookShelfAdapter(this);
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    private void initListener() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65542, this) == null) {
            this.backButton.setOnClickListener(
                    new View.OnClickListener() {
                        public transient FieldHolder $fh;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null || interceptable2.invokeL(1048576, this, view)
                                    == null) {
                                BookShelfActivity.this.finish();
                            }
                        }
                    });
            this.footerView = new ListFooterView(this);
            this.recyclerView.setLoadMoreFooterView(this.footerView);
            this.recyclerView.setLoadMoreEnabled(true);
            // Refresh is turned off, so the load-more path is the only one by which the list
            // itself asks for data.
            this.recyclerView.setRefreshEnabled(false);
            this.recyclerView.setOnLoadMoreListener(
                    new OnLoadMoreListener() {
                        public transient FieldHolder $fh;

                        @Override // com.aspsine.irecyclerview.OnLoadMoreListener
                        public void onLoadMore() {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null
                                    || interceptable2.invokeV(1048576, this) == null) {
                                // Skips the request while the footer is still refreshing, so
                                // onLoadMore firing twice in a row asks the presenter for only one
                                // page.
                                if (!BookShelfActivity.this.footerView.isRefreshing()) {
                                    BookShelfActivity.this.footerView.setVisibility(View.VISIBLE);
                                    BookShelfActivity.this.footerView.onStart();
                                    BookShelfActivity.this.presenter.loadNextPage();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    // com.baidu.wenku.eventcomponent.EventHandler
    public void onEvent(Event event) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, event) == null) {
            // Only types 57, 58 and 65, the ones registered in registerEvents, trigger a refresh;
            // others are ignored, and an exception from the presenter is printed instead of
            // escaping to the dispatcher.
            int type = event.getType();
            if (type == 57 || type == 58 || type == 65) {
                try {
                    this.presenter.refreshUpdateInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void registerEvents() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65537, this) == null) {
            // Each of these three types is removed again in unregisterEvents, which onDestroy
            // calls.
            EventDispatcher.getInstance().addEventHandler(57, this);
            EventDispatcher.getInstance().addEventHandler(58, this);
            EventDispatcher.getInstance().addEventHandler(65, this);
        }
    }

    private void unregisterEvents() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            EventDispatcher.getInstance().removeEventHandler(57, this);
            EventDispatcher.getInstance().removeEventHandler(58, this);
            EventDispatcher.getInstance().removeEventHandler(65, this);
        }
    }

    @Override // com.baidu.wenku.book.bookshelf.view.protocol.ShelfBookView
    public void onGetShelfBookSuccess(ShelfBookList shelfBookList) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, shelfBookList) == null) {
            // A null presenter skips the list update, but the footer is still completed below.
            if (this.presenter != null) {
                List<YueDuBookInfoBean> list = shelfBookList.books;
                // Page 0 replaces the adapter data; for example a first reply of 12 books shows
                // 12, and a later page of 12 more gives 24 through addData.
                if (this.presenter.page == 0) {
                    this.adapter.setData(list);
                } else {
                    // An empty later page disables load-more for the rest of the activity's life,
                    // as nothing here turns it back on; a null list throws at this size call.
                    if (list.size() == 0) {
                        this.recyclerView.setLoadMoreEnabled(false);
                    }
                    this.adapter.addData(list);
                }
            }
            // Completing the footer after every success clears the refreshing state that
            // onLoadMore checks, so the next page can be requested.
            this.footerView.onComplete();
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // Handlers are removed before the base class teardown runs.
            unregisterEvents();
            super.onDestroy();
        }
    }

    @Override // com.baidu.wenku.book.bookshelf.view.protocol.ShelfBookView
    public void onGetShelfBookFail(Exception exc) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, exc) == null) {
            // On failure only the footer is completed, so the list keeps its data and load-more
            // stays on for another try.
            this.footerView.onComplete();
        }
    }
}
