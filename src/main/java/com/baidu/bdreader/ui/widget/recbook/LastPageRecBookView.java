/*
 * Builds the reader's last-page panel, which holds a horizontal list of recommended books and a
 * row of share buttons for the current book. The (Context, BookEntity) constructor runs bind: it
 * stores the book and the Activity, inflates the layout, and wires every share button to one
 * shared ShareClickListener. It then asks RecBookRepository for recommendations, and
 * RecBookLoadCallback puts them into the adapter. The static accessors let that listener and the
 * share callbacks read this view's book, activity, adapter and text views. The other constructors
 * fill nothing, so every field except the share listener stays null.
 */
package com.baidu.bdreader.ui.widget.recbook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdreader.recbook.RecBookRepository;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

import java.util.ArrayList;

import com.baidu.wenku.readermodule.R;

public class LastPageRecBookView extends RelativeLayout implements OnItemClickListener {

    /**
     * Stays null unless bind sets it. initView inflates nothing for a null book, and initData
     * reads book.pmBookId, so bind needs a non-null book.
     */
    public BookEntity book = null;
    public RecyclerView recyclerView;
    public BookRecAdapter adapter;
    public Activity mActivity;
    //-------------------分享---------------------------
    public WKTextView wechatShareButton;
    public WKTextView weixinShareButton;
    public WKTextView qzoneShareButton;
    public WKTextView qqShareButton;
    public WKTextView weiboShareButton;
    public WKTextView shareTitleView;
    public WKTextView shareMsgView;
    public WKTextView contentHitView;
    /**
     * Read once when the class loads. Every icon download is written here under the fixed name
     * share_icon.png, so each share download writes the same file.
     */
    public static String shareIconDir = ReaderSettings.downloadDir;

    public RelativeLayout recLayout;

    /**
     * A single instance serves all five share buttons and tells them apart by the clicked view's
     * id.
     */
    public OnClickListener shareClickListener = new ShareClickListener(this);

    // Accessors used by the share and recommendation callbacks.
    public static BookEntity getBook(LastPageRecBookView view) {
        return view.book;
    }

    public static void downloadShareIconFor(LastPageRecBookView view, String shareIconUrl, BaseStringCallback callback) {
        view.downloadShareIcon(shareIconUrl, callback);
    }

    public static Activity getActivity(LastPageRecBookView view) {
        return view.mActivity;
    }

    public static WKTextView getShareTitleView(LastPageRecBookView view) {
        return view.shareTitleView;
    }

    public static BookRecAdapter getAdapter(LastPageRecBookView view) {
        return view.adapter;
    }

    public static WKTextView getContentHitView(LastPageRecBookView view) {
        return view.contentHitView;
    }

    public LastPageRecBookView(Context context, BookEntity book) {
        super(context);
        bind(context, book);
    }

    public LastPageRecBookView(Context context) {
        super(context);
    }

    public LastPageRecBookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LastPageRecBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Order matters here. book and mActivity must be set before initView, because initView checks
     * book and updateBackground returns early without mActivity. initData runs last because it
     * uses the adapter and the text views that initView looks up. A context that is not an
     * Activity makes the cast throw ClassCastException.
     */
    private void bind(Context context, BookEntity book) {
        this.book = book;

        this.mActivity = (Activity) context;

        // Starts transparent. Because mActivity is already set, updateBackground inside initView
        // then replaces this with the theme page colour.
        this.setBackgroundColor(Color.parseColor("#00000000"));

        initView(context);

        initData();
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly to it, which is
     * why the later findViewById calls on this view find them.
     */
    private void setContentView(int layoutResID) {
        if (getContext() != null) {
            LayoutInflater.from(getContext()).inflate(layoutResID, this);
        }
    }

    /**
     * Only a non-null book causes the layout to be inflated. Without it the view has no children,
     * so contentHitView resolves to null and nothing else is wired.
     */
    private void initView(Context context) {
        if (context == null) {
            return;
        }
        if (book != null) {
            setContentView(R.layout.layout_book_rec_share_page);
            recLayout = findViewById(R.id.rec_layout);
            //--------------------推荐---------------------------
            recyclerView = findViewById(R.id.rv_rec_share_page_booklist);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            // The horizontal orientation lays the recommended books out in a single row that
            // scrolls sideways.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);

            // Starts empty. RecBookLoadCallback replaces the list through setDataList when the
            // recommendations arrive, and the view passes itself in as the item click target.
            adapter = new BookRecAdapter(new ArrayList<>(), this);
            recyclerView.setAdapter(adapter);
            //----------------------分享--------------------------------
            wechatShareButton = findViewById(R.id.ic_wechat_share);
            // Each button is null-checked, so a layout may leave out any share channel without
            // breaking binding.
            if (wechatShareButton != null) {
                wechatShareButton.setOnClickListener(shareClickListener);
            }
            weixinShareButton = findViewById(R.id.ic_weixin_share);
            if (weixinShareButton != null) {
                weixinShareButton.setOnClickListener(shareClickListener);
            }
            qzoneShareButton = findViewById(R.id.ic_qzone_share);
            if (qzoneShareButton != null) {
                qzoneShareButton.setOnClickListener(shareClickListener);
            }
            qqShareButton = findViewById(R.id.ic_qq_share);
            if (qqShareButton != null) {
                qqShareButton.setOnClickListener(shareClickListener);
            }
            weiboShareButton = findViewById(R.id.ic_weibo_share);
            if (weiboShareButton != null) {
                weiboShareButton.setOnClickListener(shareClickListener);
            }
            shareTitleView = findViewById(R.id.recomm_share_title);
            shareMsgView = findViewById(R.id.recomm_share_msg);
        }
        // Looked up even when nothing was inflated. In that case it is null, which
        // RecBookLoadCallback.onError tolerates.
        contentHitView = findViewById(R.id.recContentHit);
        updateBackground();
    }

    /**
     * Picks the title and hint colours from ReaderFlags.isNightMode and passes the same flag on to
     * the adapter. It dereferences shareTitleView, contentHitView and adapter without checks, so
     * it must run after initView has inflated the layout.
     */
    private void applyNightMode() {
        if (ReaderFlags.isNightMode) {
            shareTitleView.setTextColor(Color.parseColor("#999DA8"));
            contentHitView.setTextColor(Color.parseColor("#999DA8"));
        } else {
            shareTitleView.setTextColor(Color.parseColor("#000A26"));
            contentHitView.setTextColor(Color.parseColor("#333B51"));
        }
        adapter.setNightMode(ReaderFlags.isNightMode);
    }

    /**
     * Requests recommendations for book.pmBookId with a callback bound to this view, sets the
     * fixed share message, and then applies the night-mode colours.
     */
    private void initData() {
        /* 推荐数据 */
        RecBookRepository.getInstance().loadRecBooks(book.pmBookId, new RecBookLoadCallback(this));
        /* 分享数据 */
        if (shareMsgView != null) {
            shareMsgView.setText(R.string.reader_recomm_share_msg);
        }
        applyNightMode();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * Paints both the inner recommendation layout and this view with the theme's page background
     * colour resource. It does nothing until bind has stored the Activity.
     */
    private void updateBackground() {
        if (mActivity == null) {
            return;
        }
        if (recLayout != null) {
            recLayout.setBackgroundColor(getResources().getColor(ReaderThemeResources.getThemePageBackground()));
        }
        this.setBackgroundColor(getResources().getColor(ReaderThemeResources.getThemePageBackground()));
    }

    @Override
    public void onItemClick(String bookId) {
        if (getContext() != null) {
            BusinessServiceHub.getInstance().getBookOperationService().saveBookProgress(bookId, "read");
        }
    }

    //------------------分享--------------

    private void downloadShareIcon(String shareIconUrl, BaseStringCallback callback) {
        if (callback == null) {
            return;
        }
        // 下载分享的图标
        if (TextUtils.isEmpty(shareIconUrl)) {
            callback.onFailure(-1, "");
            return;
        }
        HttpRequestManager.getInstance().downloadFileAsync(shareIconUrl, shareIconDir, "share_icon.png", false, callback);
    }
}
