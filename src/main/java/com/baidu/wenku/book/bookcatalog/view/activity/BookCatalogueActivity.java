/*
 * Shows a book's table of contents in a list and opens the reader at a chosen chapter. Launch
 * extras supply the document id and a preload flag, while the book entity is taken from a static
 * field of BookDetailActivity. initViews then creates the adapter and presenter, requests the
 * catalog and shows a spinner. The catalog result comes back through the BookCatalogueCallback
 * methods, which fill the list, set the update line and hide the spinner. Tapping an entry
 * launches the reader and closes this screen once the launch reports success.
 */
package com.baidu.wenku.book.bookcatalog.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookcatalog.data.model.BookCatalogResult;
import com.baidu.wenku.book.bookcatalog.view.DateFormatHelper;
import com.baidu.wenku.book.bookcatalog.view.protocol.BookCatalogueCallback;
import com.baidu.wenku.book.bookcatalog.view.adapter.BookCatalogAdapter;
import com.baidu.wenku.book.bookcatalog.view.presenter.CatalogPresenter;
import com.baidu.wenku.book.bookdetail.view.activity.BookDetailActivity;
import com.baidu.wenku.book.widget.SlideLayout;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.model.bean.CatalogEntity;
import com.baidu.wenku.uniformcomponent.model.bean.CatalogUpdateInfoEntity;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

import java.util.Arrays;

public class BookCatalogueActivity extends BaseActivity implements View.OnClickListener, BookCatalogueCallback {
    /**
     * Intent extra keys read in initViews; callers must put the document id and the preload flag
     * under these names.
     */
    public static final String BOOK_CATALOG_EXTRA_DOC_ID = "doc_id";
    public static final String BOOK_CATALOG_IS_PRE_LOAD_FINISH = "is_pre_load_finish";

    private WKTextView mUpdateTextView;
    private WKTextView mSortTextView;
    private RecyclerView mRecyclerView;

    private BookCatalogAdapter mAdapter;
    private CatalogPresenter mPresenter;

    private BookEntity mBookEntity;
    private String mDocId;
    /**
     * Only decides which label and icon the sort button shows. The list order itself is flipped by
     * the adapter, so the two stay in step only while every toggle goes through onClick.
     */
    private boolean mIsAscending = true;
    /**
     * When false, or when no book entity is available, a tapped chapter is opened by document id
     * instead of through the shared book entity.
     */
    private boolean mIsPreLoadFinish;

    private WenkuCommonLoadingView mLoadingView;
    private LinearLayout mLoadingLayout;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_book_catalogue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SlideLayout(this).bind();
    }

    @Override
    public void initViews() {
        // Without extras the doc id stays null and the book entity is not picked up, so a tap
        // always takes the open-by-id path with a null id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // This is the same object held in the static field, so setting its read position on a
            // tap also changes what BookDetailActivity sees.
            mBookEntity = BookDetailActivity.sBookEntity;
            mDocId = bundle.getString(BOOK_CATALOG_EXTRA_DOC_ID);
            mIsPreLoadFinish = bundle.getBoolean(BOOK_CATALOG_IS_PRE_LOAD_FINISH);
        }
        mUpdateTextView = findViewById(R.id.book_catalogue_tv_update);
        mRecyclerView = findViewById(R.id.book_catalogue_rv);
        mSortTextView = findViewById(R.id.book_catalogue_tv_sort);
        mLoadingView = findViewById(R.id.loading_book_catalog_loading_img);
        mLoadingLayout = findViewById(R.id.ll_book_catalog_loading);
        initData();
        initListener();
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BookCatalogAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new CatalogPresenter(this);
        // The spinner is shown right after the request starts and is hidden again by both the
        // success and the failure callback.
        mPresenter.loadCatalog(mDocId);
        showLoading();
    }

    private void initListener() {
        mSortTextView.setOnClickListener(this);
        mAdapter.setBookCatalogueListener(new BookCatalogAdapter.BookCatalogueListener() {
            @Override
            public void itemClick(int position) {
                // Drops a tap when isFastClickShort reports a rapid repeat, so one tap burst
                // cannot launch the reader twice.
                if (ViewClickUtils.isFastClickShort()) {
                    return;
                }

                CatalogEntity catalogEntity = mAdapter.getBookCatalogueEntityList().get(position);
                if (catalogEntity != null) {
                    // The reader position is the chapter's href with a -0 suffix; for example,
                    // href "chap5" becomes "chap5-0".
                    final String bookReadPosition = catalogEntity.href + "-0";
                    if (!mIsPreLoadFinish || mBookEntity == null) {
                        // The current time in milliseconds serves as the read-log id passed to the
                        // reader.
                        long readLogId = System.currentTimeMillis();
                        BusinessServiceHub.getInstance().getReaderLauncher2().openDocumentAt(
                                BookCatalogueActivity.this, mDocId, bookReadPosition, readLogId,
                                4, new Callback2() {
                                    @Override
                                    public void onSuccess(int type, Object data) {
                                        // On success the activity finishes 300 ms later, posted
                                        // through the update text view; onError leaves the catalog
                                        // open with no feedback.
                                        if (null != mUpdateTextView) {
                                            mUpdateTextView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 300);
                                        }
                                    }

                                    @Override
                                    public void onError(int errCode, Object error) {
                                    }
                                });
                    } else {
                        // The chosen position is stored on the shared entity before it is handed
                        // to the reader.
                        mBookEntity.pmBookReadPosition = bookReadPosition;
                        BusinessServiceHub.getInstance().getReaderLauncher2().openBookEntity(
                                BookCatalogueActivity.this, mBookEntity, null, 4,
                                new Callback2() {
                                    @Override
                                    public void onSuccess(int type, Object data) {
                                        if (null != mUpdateTextView) {
                                            mUpdateTextView.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 300);
                                        }
                                    }

                                    @Override
                                    public void onError(int errCode, Object error) {
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    public void getBookCatalogueSuccess(BookCatalogResult entity) {
        // A null result or missing body skips the list and update line, but stopLoading below
        // still runs.
        if (entity != null && entity.bookBdJson != null) {
            if (entity.bookBdJson.bookCatalogEntityList != null) {
                mAdapter.addDataList(Arrays.asList(entity.bookBdJson.bookCatalogEntityList));
            }
            CatalogUpdateInfoEntity updateEntity = entity.bookCatalogUpdateEntity;
            if (updateEntity != null) {
                CatalogUpdateInfoEntity.UpdateInfoEntity info = updateEntity.updateInfoEntity;
                // isFull equal to 1 shows the finished label; any other value shows the last
                // chapter name and update date when update info is present, otherwise the line is
                // left as laid out.
                if (updateEntity.isFull == 1) {
                    mUpdateTextView.setText(getString(R.string.book_catalog_book_finish));
                    mUpdateTextView.setVisibility(View.VISIBLE);
                } else if (info != null) {
                    mUpdateTextView.setVisibility(View.VISIBLE);
                    // lastupdatetime is multiplied by 1000 to turn seconds into milliseconds; a
                    // value of 0 gives 0, which DateFormatHelper replaces with the current date.
                    String dateStr = DateFormatHelper.getDateFormatStr(info.lastupdatetime * 1000L);
                    mUpdateTextView.setText(getString(R.string.book_catalog_update,
                            info.lastchaptername, dateStr));
                }
            }
        }
        stopLoading();
    }

    @Override
    public void getBookCatalogueFail(Exception e) {
        // Failure only hides the spinner; no entries are added and no error is shown.
        stopLoading();
    }

    @Override
    public void onClick(View v) {
        // The label and icon are chosen from the old value of mIsAscending before it is flipped,
        // then the adapter is asked to change its order.
        if (R.id.book_catalogue_tv_sort == v.getId()) {
            if ((mIsAscending)) {
                mSortTextView.setText(getString(R.string.book_catalog_des));
                Drawable changeSortDrawable = getResources().getDrawable(R.drawable.ic_book_catalogue_aes);
                mSortTextView.setCompoundDrawablesWithIntrinsicBounds(changeSortDrawable, null, null, null);
            } else {
                mSortTextView.setText(getString(R.string.book_catalog_aes));
                Drawable changeSortDrawable = getResources().getDrawable(R.drawable.ic_book_catalogue_des);
                mSortTextView.setCompoundDrawablesWithIntrinsicBounds(changeSortDrawable, null, null, null);
            }
            mIsAscending = !(mIsAscending);
            mAdapter.changeSort();
        }
    }

    private void showLoading() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingView != null) {
            mLoadingView.showLoadingView(true);
        }
    }

    private void stopLoading() {
        if (mLoadingView != null) {
            mLoadingView.showLoadingView(false);
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }
}
