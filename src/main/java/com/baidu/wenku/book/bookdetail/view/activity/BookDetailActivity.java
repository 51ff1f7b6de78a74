/*
 * Shows a book's detail page for a document id taken from the launching intent. It asks
 * BookDetailPresenter for the details and, at the same time, asks the reader launcher to preload
 * the book, keeping the preloaded entity in a static field. The presenter reports back through
 * onGetBookDetailSuccess or onGetBookDetailFail, which either fill the header, summary, chapter
 * count, cover and recommendation grid, or replace the content with a network error view that
 * retries when tapped. The shelf button adds or removes the book through BookDataManager, and
 * shelf state is re-read whenever event 57, 58 or 65 arrives. Sharing builds a WenkuBook from the
 * presenter's last result and dims the window while the share popup is open.
 */
package com.baidu.wenku.book.bookdetail.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.wenku.base.view.widget.NetworkErrorView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.BookDataManager;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookcatalog.view.activity.BookCatalogueActivity;
import com.baidu.wenku.book.bookdetail.data.model.BookDetailResult;
import com.baidu.wenku.book.bookdetail.data.model.RecommendBookInfo;
import com.baidu.wenku.book.bookdetail.view.adapter.RecommendAdapter;
import com.baidu.wenku.book.bookdetail.view.presenter.BookDetailPresenter;
import com.baidu.wenku.book.bookdetail.view.contract.BookDetailView;
import com.baidu.wenku.book.bookshop.view.widget.FlexGridView;
import com.baidu.wenku.uniformcomponent.ui.widget.CustomScrollView;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;
import com.baidu.wenku.shareservicecomponent.share.ShareUrls;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for its own controls, as the view the presenter reports to, and as
 * a handler for dispatcher events.
 */
public class BookDetailActivity extends BaseActivity implements View.OnClickListener, BookDetailView, EventHandler {
    /**
     * Extras key for the document id, read back in initData and also passed on to the catalogue
     * screen.
     */
    public static final String BOOK_DETAIL_EXTRA_DOC_ID = "doc_id";
    /**
     * actionView and initData use the literal "from", which equals this key.
     */
    public static final String BOOK_DETAIL_EXTRA_FROM = "from";
    public static final String BOOK_DETAIL_FROM_MAIN_ACTIVITY = "main_activity";
    public static final String BOOK_DETAIL_FROM_MAIN_BOOK_SHOP = "book_shop";
    public static final String BOOK_DETAIL_FROM_RANK = "rank";
    public static final String BOOK_DETAIL_FROM_READ = "read";
    public static final String BOOK_DETAIL_FROM_RECOMMEND = "recommend";
    public static final String BOOK_DETAIL_FROM_THEME = "topic";
    /**
     * Holds the entity delivered by the reader preload started in loadBookDetail. It is public and
     * static, so it outlives this instance until onDestroy resets it to null.
     */
    public static BookEntity sBookEntity;
    private WKTextView authorText;
    private WKTextView bookNameText;
    private WKTextView catalogText;
    private RelativeLayout catalogLayout;
    private WKTextView chapterText;
    private ImageView coverImage;
    private WKTextView finishText;
    private WKTextView introText;
    private ImageView mBackIcon;
    private String mDocId;
    private String mFrom;
    private FlexGridView mGridView;
    /**
     * Set to true when the reader preload ends, whether it succeeded or failed, and passed to the
     * catalogue screen as is_pre_load_finish.
     */
    private boolean mIsPreLoadFinish;
    private LinearLayout mLlRecommend;
    private LinearLayout mLlRecommendNot;
    private WenkuCommonLoadingView mLoadingImageView;
    private LinearLayout mLoadingLayout;
    private NetworkErrorView mNetErrorView;
    private CustomScrollView mScrollView;
    private ImageView mShareIcon;
    private WKTextView mTitleTextView;
    private RecommendAdapter mrecommendAdapter;
    private BookDetailPresenter presenter;
    private WKTextView priceText;
    private WKTextView readText;
    private WKTextView shelfText;
    /**
     * Whether the book is on the shelf; it decides which action the shelf button takes and is
     * always set together with the button's label.
     */
    private boolean mbInShelf = false;

    public BookDetailActivity() {
        super();
    }

    /**
     * Does nothing for a null or empty docId. NEW_TASK allows a non-activity context to start it,
     * and CLEAR_TOP brings back an existing instance instead of stacking another one.
     */
    public static void actionView(Context context, String docId, String from) {
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString(BOOK_DETAIL_EXTRA_DOC_ID, docId);
        bundle.putString("from", from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity
    public int getLayoutResourceId() {
        return R.layout.activity_book_detail;
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity
    public void initViews() {
        super.initViews();
        this.mTitleTextView = (WKTextView) findViewById(R.id.tv_book_detail_title);
        this.bookNameText = (WKTextView) findViewById(R.id.book_detail_header_book_tv_name);
        this.authorText = (WKTextView) findViewById(R.id.book_detail_header_book_tv_author);
        this.priceText = (WKTextView) findViewById(R.id.book_detail_header_book_tv_price);
        this.catalogText = (WKTextView) findViewById(R.id.book_detail_tv_catalog);
        this.chapterText = (WKTextView) findViewById(R.id.book_detail_tv_chapter);
        this.introText = (WKTextView) findViewById(R.id.book_detail_header_tv_introduce);
        this.shelfText = (WKTextView) findViewById(R.id.book_detail_tv_shelf);
        this.readText = (WKTextView) findViewById(R.id.book_detail_tv_read);
        this.finishText = (WKTextView) findViewById(R.id.tv_book_detail_finish);
        this.mBackIcon = (ImageView) findViewById(R.id.iv_book_detail_back);
        this.coverImage = (ImageView) findViewById(R.id.book_detail_header_book_iv_pic);
        this.mShareIcon = (ImageView) findViewById(R.id.iv_book_detail_share);
        this.mLoadingImageView = (WenkuCommonLoadingView) findViewById(R.id.loading_book_detail_loading_img);
        this.mLlRecommend = (LinearLayout) findViewById(R.id.ll_book_detail_recommend);
        this.mLlRecommendNot = (LinearLayout) findViewById(R.id.ll_book_detail_no_recommend);
        this.mLoadingLayout = (LinearLayout) findViewById(R.id.ll_book_detail_loading);
        this.mNetErrorView = (NetworkErrorView) findViewById(R.id.nev_book_detail_net_error);
        this.mGridView = (FlexGridView) findViewById(R.id.book_detail_fgv_recommend);
        this.catalogLayout = (RelativeLayout) findViewById(R.id.book_detail_rl_catalog);
        this.mScrollView = (CustomScrollView) findViewById(R.id.book_detail_sv);
        initData();
        initListener();
        loadBookDetail();
        registerEvents();
    }

    /**
     * Reads the extras and trims the id, so " 123 " becomes "123" before any lookup. It then sets
     * the initial shelf label and creates the adapter and the presenter.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.mDocId = bundle.getString(BOOK_DETAIL_EXTRA_DOC_ID);
            this.mFrom = bundle.getString("from");
            if (!TextUtils.isEmpty(this.mDocId)) {
                this.mDocId = this.mDocId.trim();
            }
        }
        // The shelf state comes from BookDataManager at startup. Changes made elsewhere reach this
        // screen later through onEvent.
        if (BookDataManager.getInstance().containsBook(this.mDocId)) {
            this.mbInShelf = true;
            this.shelfText.setText(getString(R.string.book_detail_remove_shelf));
        } else {
            this.shelfText.setText(getString(R.string.book_detail_add_shelf));
        }
        this.mShareIcon.setVisibility(View.VISIBLE);
        this.mrecommendAdapter = new RecommendAdapter(this);
        this.mGridView.setAdapter(this.mrecommendAdapter);
        this.presenter = new BookDetailPresenter(this);
    }

    /**
     * With a network, starts the detail request and the reader preload side by side and shows the
     * loading state. Without one, it shows only the error view, and tapping that view calls this
     * method again.
     */
    private void loadBookDetail() {
        if (NetworkUtils2.isNetworkAvailable(this)) {
            this.presenter.loadBookDetail(this.mDocId);
            // The preload result goes only into sBookEntity and mIsPreLoadFinish; onError sets the
            // flag too, so the flag means "finished", not "succeeded".
            BusinessServiceHub.getInstance().getReaderLauncher2().openBook(this.mDocId, new Callback2() {
                @Override // com.baidu.bdlayout.callback.Callback2
                public void onSuccess(int taskCode, Object obj) {
                    BookDetailActivity.sBookEntity = (BookEntity) obj;
                    BookDetailActivity.this.mIsPreLoadFinish = true;
                }

                @Override // com.baidu.bdlayout.callback.Callback2
                public void onError(int taskCode, Object obj) {
                    BookDetailActivity.this.mIsPreLoadFinish = true;
                }
            });
            showLoading();
            this.mLoadingImageView.setVisibility(View.VISIBLE);
            this.mNetErrorView.setVisibility(View.GONE);
            this.mScrollView.setVisibility(View.VISIBLE);
            return;
        }
        // The offline path starts no request, so the content stays hidden until a later retry
        // succeeds.
        this.mLoadingImageView.setVisibility(View.GONE);
        this.mNetErrorView.setVisibility(View.VISIBLE);
        this.mScrollView.setVisibility(View.GONE);
    }

    private void initListener() {
        this.mBackIcon.setOnClickListener(this);
        this.coverImage.setOnClickListener(this);
        this.catalogLayout.setOnClickListener(this);
        this.shelfText.setOnClickListener(this);
        this.readText.setOnClickListener(this);
        this.mShareIcon.setOnClickListener(this);
        this.mNetErrorView.setOnClickListener(this);
        this.mScrollView.setScrollListener(new CustomScrollView.ScrollListener() {
            @Override // com.baidu.wenku.uniformcomponent.ui.widget.CustomScrollView.ScrollListener
            public void onScrollChanged(int y) {
                if (BookDetailActivity.this.bookNameText == null) {
                    return;
                }
                BookDetailActivity.this.bookNameText.getY();
                BookDetailActivity.this.bookNameText.getHeight();
            }
        });
        // The share callback is registered on the ShareManager singleton and removed in onDestroy.
        // The success toast is posted through TaskExecutor.runTaskOnUiThread so it appears on the
        // UI thread whichever thread reports success, and it uses the application context.
        ShareManager.getInstance().setCallback(new ShareStateCallback() {
            @Override // com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback
            public void onShareSuccess(int shareType) {
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), R.string.share_success);
                    }
                });
            }

            @Override // com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback
            public void onFail() {
            }
        });
    }

    /**
     * Subscribes to events 57 and 58; unregisterEvents removes both again in onDestroy.
     */
    private void registerEvents() {
        EventDispatcher.getInstance().addEventHandler(57, this);
        EventDispatcher.getInstance().addEventHandler(58, this);
    }

    private void unregisterEvents() {
        EventDispatcher.getInstance().removeEventHandler(57, this);
        EventDispatcher.getInstance().removeEventHandler(58, this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        // Every click is dropped while isFastClickShort reports true, which guards all the
        // branches below against repeated taps.
        if (!ViewClickUtils.isFastClickShort()) {
            if (R.id.iv_book_detail_back == id) {
                finish();
            } else if (R.id.book_detail_rl_catalog == id) {
                // The catalogue screen gets the doc id and whether the preload has already
                // finished.
                Intent toCatalog = new Intent(this, BookCatalogueActivity.class);
                Bundle toCatalogbundle = new Bundle();
                toCatalogbundle.putString(BOOK_DETAIL_EXTRA_DOC_ID, this.mDocId);
                toCatalogbundle.putBoolean("is_pre_load_finish", this.mIsPreLoadFinish);
                toCatalog.putExtras(toCatalogbundle);
                startActivity(toCatalog);
            } else if (R.id.book_detail_tv_shelf == id) {
                // The shelf button does nothing until the presenter holds a detail result, since
                // the entity is built from that result's docInfo.
                if (this.presenter == null) {
                    return;
                }
                BookDetailResult result = this.presenter.detailResult;
                if (result == null) {
                    return;
                }
                if (!this.mbInShelf) {
                    // Copies id, title, author, both cover URLs and the newest version from the
                    // loaded details into a new shelf entity.
                    BookEntity tmpInfo = new BookEntity();
                    tmpInfo.pmBookId = result.docInfo.docId;
                    tmpInfo.pmBookName = result.docInfo.title;
                    tmpInfo.pmBookAuthor = result.docInfo.author;
                    tmpInfo.pmBookSmallPic = result.docInfo.coverUrl;
                    tmpInfo.pmNewestVersion = result.docInfo.bookVersion;
                    tmpInfo.pmCoverImageUrl = result.docInfo.bigCoverUrl;
                    // The label and mbInShelf change only when the save reports true; on false the
                    // button still offers "add".
                    BookDataManager.getInstance().saveBookInfo(tmpInfo, new BookDataManager.ResultCallback() {
                        @Override // com.baidu.wenku.book.BookDataManager.ResultCallback
                        public void onResult(boolean result2) {
                            if (result2) {
                                BusinessServiceHub.getInstance().getBookOperationService().releaseActivity(BookDetailActivity.this);
                                BookDetailActivity.this.shelfText.setText(BookDetailActivity.this.getString(R.string.book_detail_remove_shelf));
                                BookDetailActivity.this.mbInShelf = true;
                            }
                        }
                    });
                } else {
                    // Removal updates the label and flag at once, with no callback, unlike the add
                    // path.
                    BookDataManager.getInstance().deleteBook(result.docInfo.docId);
                    WenkuToast.showShort(this, getString(R.string.book_detail_remove_shelf_success));
                    // Event 57 is one this activity also subscribes to, so onEvent will recheck
                    // the shelf state against BookDataManager as well.
                    EventDispatcher.getInstance().sendEvent(new Event(57, null));
                    this.shelfText.setText(R.string.book_detail_add_shelf);
                    this.mbInShelf = false;
                }
            } else if (R.id.book_detail_tv_read != id && R.id.book_detail_header_book_iv_pic != id) {
                if (R.id.iv_book_detail_share == id) {
                    shareBook();
                } else if (R.id.nev_book_detail_net_error == id) {
                    loadBookDetail();
                }
            } else if (this.presenter != null) {
                // Opens the reader for mDocId; both callbacks are empty, so the result of opening
                // is not reflected on this screen.
                BusinessServiceHub.getInstance().getReaderLauncher2().openDocument(this, this.mDocId, 3, new Callback2() {
                    @Override // com.baidu.bdlayout.callback.Callback2
                    public void onSuccess(int taskCode, Object obj) {
                    }

                    @Override // com.baidu.bdlayout.callback.Callback2
                    public void onError(int taskCode, Object obj) {
                    }
                });
            }
        }
    }

    /**
     * The null checks let this run even if views were not bound.
     */
    private void showLoading() {
        LinearLayout linearLayout = this.mLoadingLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        WenkuCommonLoadingView wenkuCommonLoadingView = this.mLoadingImageView;
        if (wenkuCommonLoadingView != null) {
            wenkuCommonLoadingView.showLoadingView(true);
        }
    }

    /**
     * Hides the spinner and its container, leaving the content and error views as they are.
     */
    private void stopLoading() {
        WenkuCommonLoadingView wenkuCommonLoadingView = this.mLoadingImageView;
        if (wenkuCommonLoadingView != null) {
            wenkuCommonLoadingView.showLoadingView(false);
        }
        LinearLayout linearLayout = this.mLoadingLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null result skips the fields but still stops loading. A result without docInfo is handled
     * as a failure.
     */
    @Override // com.baidu.wenku.book.bookdetail.view.contract.BookDetailView
    public void onGetBookDetailSuccess(BookDetailResult result) {
        if (result != null) {
            if (result.docInfo == null) {
                onGetBookDetailFail(null);
                return;
            }
            this.bookNameText.setText("" + result.docInfo.title);
            this.mTitleTextView.setText("" + result.docInfo.title);
            this.authorText.setText("" + result.docInfo.author);
            // The price is converted from hundredths to units, e.g. 1990 becomes 19.9 and is shown
            // as "¥19.9".
            float price = result.docInfo.price / 100.0f;
            this.priceText.setText("¥" + price);
            // The price is drawn with a strike-through line.
            this.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            if (result.docInfo.wanWenInfo != null) {
                this.finishText.setVisibility(View.VISIBLE);
                // Only the string "1" selects the finished label; any other value, including null,
                // shows the serial label.
                if ("1".equals(result.docInfo.wanWenInfo.isFull)) {
                    this.finishText.setText(getString(R.string.book_detail_finish));
                } else {
                    this.finishText.setText(getString(R.string.book_detail_serial));
                }
            } else {
                this.finishText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(result.docInfo.summary)) {
                // strip tabs, line breaks and whitespace from the summary
                Pattern p = Pattern.compile("\t|\r|\n|\\s*");
                // Every whitespace character is removed, including plain spaces, e.g. "A tale\n of
                // two" becomes "Ataleoftwo".
                Matcher m = p.matcher(result.docInfo.summary);
                String after = m.replaceAll("");
                this.introText.setText("" + after);
            }
            // The chapter count is formatted into the book_detail_total_chapter string resource.
            this.chapterText.setText(getString(R.string.book_detail_total_chapter, result.docInfo.bdJson.chapterCounts));
            GlideImageLoader.getInstance().loadCachedImage(this, result.docInfo.coverUrl, -1, this.coverImage);
            List<RecommendBookInfo> recommendBookInfos = result.recommendBookInfoList;
            // A non-empty list fills the grid through the adapter, while a null or empty list
            // shows the "no recommendation" layout instead.
            if (recommendBookInfos != null && recommendBookInfos.size() > 0) {
                this.mLlRecommend.setVisibility(View.VISIBLE);
                this.mLlRecommendNot.setVisibility(View.GONE);
                this.mrecommendAdapter.setData(recommendBookInfos);
            } else {
                this.mLlRecommend.setVisibility(View.GONE);
                this.mLlRecommendNot.setVisibility(View.VISIBLE);
            }
        }
        // Runs for a null result too, so the spinner always stops once the presenter answers with
        // a success.
        stopLoading();
    }

    @Override // com.baidu.wenku.book.bookdetail.view.contract.BookDetailView
    public void onGetBookDetailFail(Exception e) {
        stopLoading();
        this.mLoadingImageView.setVisibility(View.GONE);
        this.mNetErrorView.setVisibility(View.VISIBLE);
        this.mScrollView.setVisibility(View.GONE);
    }

    /**
     * Sharing depends on the presenter's last result; before details load, tapping share does
     * nothing.
     */
    private void shareBook() {
        BookDetailResult result = this.presenter.detailResult;
        if (result == null) {
            return;
        }
        WenkuBook mWenkuBook = new WenkuBook();
        mWenkuBook.mTitle = result.docInfo.title;
        // The share link is ShareUrls.shareDetailUrl with "&docid=" and the document id appended.
        mWenkuBook.shareUrl = ShareUrls.shareDetailUrl + "&docid=" + result.docInfo.docId;
        mWenkuBook.shareSmallPicUrl = result.docInfo.coverUrl;
        mWenkuBook.shareDes = result.docInfo.summary;
        showShareDialog(this, mWenkuBook, 9);
    }

    /**
     * Dims the window before the popup opens. Both onVisibilityChanged, whatever its arguments,
     * and onReset restore full opacity.
     */
    private void showShareDialog(final Activity activity, WenkuBook wenkuBook, int from) {
        setDimmed(activity, true);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(activity, from, wenkuBook, new ShareActions() {
            @Override // com.baidu.wenku.shareservicecomponent.listener.ShareActions
            public void onVisibilityChanged(boolean visibility, boolean reset) {
                BookDetailActivity.this.setDimmed(activity, false);
            }

            @Override // com.baidu.wenku.shareservicecomponent.listener.ShareActions
            public void onReset() {
                BookDetailActivity.this.setDimmed(activity, false);
            }
        }, true);
    }

    /**
     * Dimmed means window alpha 0.4, and not dimmed means 1.0.
     */
    private void setDimmed(Activity activity, boolean dimmed) {
        if (dimmed) {
            changeBackgroundAlpha(activity, 0.4f);
        } else {
            changeBackgroundAlpha(activity, 1.0f);
        }
    }

    // dims or restores the window behind the share dialog
    private void changeBackgroundAlpha(Activity activity, float alpha) {
        if (activity != null) {
            // The attributes are changed on a copy and written back with setAttributes, which is
            // what applies the new alpha to the window.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity, android.app.Activity
    public void onDestroy() {
        sBookEntity = null;
        BusinessServiceHub.getInstance().getBookOperationService().refreshAll();
        unregisterEvents();
        ShareManager.getInstance().clearCallback();
        super.onDestroy();
    }

    @Override // com.baidu.wenku.eventcomponent.EventHandler
    public void onEvent(Event event) {
        int eventType = event.getType();
        if (eventType == 57 || eventType == 58 || eventType == 65) {
            if (BookDataManager.getInstance().containsBook(this.mDocId)) {
                this.mbInShelf = true;
                this.shelfText.setText(getString(R.string.book_detail_remove_shelf));
                return;
            }
            this.shelfText.setText(getString(R.string.book_detail_add_shelf));
            this.mbInShelf = false;
        }
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1, 10103 and 10104 are forwarded to ShareManager with the result
        // code; every result still goes to the superclass.
        if (requestCode == 1 || requestCode == 10103 || requestCode == 10104) {
            ShareManager.getInstance().dispatchIntent(data, Integer.valueOf(resultCode));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
