/*
 * Builds a sale page for one chapter segment, showing the chapter title, a short text preview and
 * a pay button. The title is resolved on a background thread and applied on the UI thread. The
 * preview comes either from a preload cache or from a form POST whose JSON reply is cut down to
 * its first paragraphs. Loading starts when the view is attached, through message 101 on
 * uiHandler, and ends either as message 100 or as an error panel whose tap sends event 62 to
 * reload. Detaching clears isActive, drops queued messages, nulls uiHandler and unregisters the
 * event handler, so late callbacks leave the views alone.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdreader.charge.ChapterLocator;
import com.baidu.bdreader.controller.ReaderController;
import com.baidu.bdreader.model.BDJsonContentPreLoadModel;
import com.baidu.bdreader.model.BookContentLoader;
import com.baidu.bdreader.model.entity.BdjsonDownloadRequestEntity;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import com.baidu.wenku.readermodule.R;

/**
 * 售卖页
 */
public class BookPayLayout extends RelativeLayout {

    public Context mContext;

    public LinearLayout textContainer;
    public RelativeLayout emptyView;
    public RelativeLayout emptyCenter;
    public RelativeLayout bookPayContainer;
    public WKTextView bookTitleView;
    public WKTextView emptyBookTitleView;
    public WKTextView previewTextView;
    public WKTextView payButton;
    public WKTextView payMsgTitle;
    public RelativeLayout priceContainer;

    public WKTextView bookNameView;
    public WKTextView priceNumView;
    /**
     * Set asynchronously by loadChapterTitle, so it can still be null when triggerError first
     * fills the error panel.
     */
    public String chapterTitle;
    public BookEntity mBookEntity;
    /**
     * Both indices are passed to the preview cache lookup and the download request; chapterIndex
     * is sent as its decimal string.
     */
    public int chapterIndex = 0;
    public int segmentIndex = 0;

    /**
     * Set true only after the constructor has a book entity, and cleared on detach. Background
     * code checks it before touching views or sending requests.
     */
    public boolean isActive;
    public WKBook wkBook;

    /**
     * Written on the network callback thread and read on the UI thread when message 100 arrives.
     */
    public StringBuffer previewBuffer;

    /**
     * The title lookup starts before the null check, so it runs even without a book. With a null
     * entity initView never runs, so the runnable posted by triggerError finds emptyView null and
     * returns, and isActive stays false.
     */
    public BookPayLayout(Context context, BookEntity bookEntity, int chapterIndex, int segmentIndex, int absoluteIndex) {
        super(context);
        this.mContext = context;
        mBookEntity = bookEntity;
        this.chapterIndex = chapterIndex;
        this.segmentIndex = segmentIndex;
        loadChapterTitle(absoluteIndex);
        if (bookEntity == null) {
            triggerError();
            return;
        }
        isActive = true;
        wkBook = new WKBook(bookEntity.pmBookId);
        initView(context);
        bindBookInfo();

    }

    private void loadChapterTitle(final int absoluteIndex) {
        TaskExecutor2.executeTask(new Runnable() {

            @Override
            public void run() {
                String title = null;
                // Falls back to the book name when there is no chapter model or its title is
                // empty. With neither, s stays null and the UI step changes nothing.
                ChapterInfoModel chapterInfoModel = ChapterLocator.getInstance().getChapterInfoModel(absoluteIndex);
                if (chapterInfoModel != null && !TextUtils.isEmpty(chapterInfoModel.title)) {
                    title = chapterInfoModel.title;
                } else {
                    title = mBookEntity != null ? mBookEntity.pmBookName : null;
                }

                final String s = title;
                // View updates must run on the UI thread, so the result is handed over here.
                TaskExecutor2.runTaskOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (s != null) {
                            chapterTitle = s;
                            // isActive is false after detach and when the constructor had no book,
                            // so the views are left untouched in both cases.
                            if (isActive) {
                                if (mBookEntity != null && bookTitleView != null) {
                                    bookTitleView.setText(chapterTitle);
                                } else if (mBookEntity == null && emptyBookTitleView != null) {
                                    emptyBookTitleView.setText(chapterTitle);
                                }
                            }
                        }
                    }
                });

            }
        });
    }

    private void loadContent(final int chapterIndex, final int segmentIndex) {
        if (mBookEntity == null) {
            triggerError();
            return;
        }
        // A cached preview from the preloader is shown at once and skips the network entirely.
        String preReadWord = BDJsonContentPreLoadModel.getInstance().getCachedWord(mBookEntity.pmBookId, chapterIndex, segmentIndex);
        if (!TextUtils.isEmpty(preReadWord)) {
            showPreview(preReadWord);
            return;
        }

        TaskExecutor2.executeTask(new Runnable() {

            @Override
            public void run() {
                // Creates the shared content loader if none exists yet, before the request is
                // built.
                if (ReaderController.getInstance().getContentLoader() == null) {
                    BookContentLoader loader = new BookContentLoader();
                    ReaderController.getInstance().setContentLoader(loader);
                }

                String chapter = "" + chapterIndex;
                final BdjsonDownloadRequestEntity entity = ReaderController.getInstance().buildDownloadRequest(mBookEntity, chapter, segmentIndex);

                try {
                    // An empty URI on wkBook or a missing request entity goes to the error panel
                    // instead of a request.
                    if (!TextUtils.isEmpty(wkBook.mUri) && entity != null && mBookEntity != null) {
                        // Checked again because the view may have been detached while this task
                        // waited in the executor.
                        if (!isActive) {
                            return;
                        }
                        HttpRequestManager.getInstance().postFormAsync(entity.pmUri, entity.mBodyMap, new CodedCallback() {

                            @Override
                            public void onFailure(int statusCode, String content) {
                                // Runs off the UI thread; triggerError moves the UI work back
                                // through uiHandler.
                                triggerError();
                            }

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                if (!isActive) {
                                    return;
                                }

                                try {
                                    // 解析
                                    if (content != null) {
                                        // A null body leaves previewBuffer as it was, and message
                                        // 100 is still sent; refreshPreview ignores a null buffer.
                                        previewBuffer = parseContentPreview(content);
                                    }

                                    // uiHandler is null after detach, in which case the parsed
                                    // text is kept but never shown.
                                    if (uiHandler != null) {
                                        Message msg = new Message();
                                        msg.what = 100;
                                        uiHandler.sendMessage(msg);
                                    }
                                } catch (Exception e) {
                                    triggerError();
                                }
                            }
                        });
                    } else {
                        triggerError();
                        return;
                    }
                } catch (Exception e) {
                    triggerError();
                }
            }
        });
    }

    private void showPreview(String preReadWord) {
        emptyView.setVisibility(View.GONE);
        textContainer.setVisibility(View.VISIBLE);
        previewTextView.setText(preReadWord);
    }

    /**
     * Returns a buffer that starts with two ideographic spaces as a first-line indent, followed by
     * the trimmed text of up to four entries tagged "p" from the "c" array, joined with no
     * separator. Malformed JSON or a missing array is caught and yields just the indent.
     */
    private StringBuffer parseContentPreview(String content) {
        StringBuffer previewContext = new StringBuffer()
                .append("\u3000\u3000");
        if (TextUtils.isEmpty(content)) {
            return previewContext;
        }

        // 取前四段正文作为试读预览
        try {
            JSONObject contentJson = JSONObject.parseObject(content);
            JSONArray contentArray = contentJson.getJSONArray("c");
            int loop = 0;
            // The bound size - 1 means the last array element is never examined. Example: for tags
            // p, img, p, p, p, p the loop visits indices 0 to 4, counts p at 0, 2, 3 and 4, and
            // breaks after the fourth.
            for (int i = 0; i < contentArray.size() - 1; i++) {
                JSONObject oneJson = contentArray.getJSONObject(i);
                String tag = oneJson.getString("t");
                if ("p".equals(tag)) {
                    String wordContent = oneJson.getString("c");
                    if (!TextUtils.isEmpty(wordContent)) {
                        previewContext.append(wordContent.trim());
                    }
                    // Counted even when its text is empty, so an empty paragraph still uses one of
                    // the four slots.
                    loop++;
                    if (loop > 3) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return previewContext;
    }

    /**
     * Callable from background threads because the UI work is posted to uiHandler. Once uiHandler
     * is null after detach, the call does nothing.
     */
    private void triggerError() {
        if (uiHandler != null) {
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    // 直接告知失败
                    if (emptyView == null) {
                        // emptyView is null when initView never ran, which happens when the
                        // constructor got no book.
                        return;
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    textContainer.setVisibility(View.GONE);
                    emptyBookTitleView.setText(chapterTitle);
                    // Tapping the error panel sends event 62, which mOnEventListener turns into a
                    // fresh loadContent.
                    emptyCenter.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            EventDispatcher.getInstance().sendEvent(new Event(62, null));
                        }
                    });
                }
            });
        }

    }

    /**
     * Inflates the layout into this view, caches the child views and sets the starting state. The
     * error panel is hidden, the pay button shows its disabled label, and the message title is
     * shown in place of the book name and price rows.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_book_pay, this);

        textContainer = (LinearLayout) findViewById(R.id.text_view);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        emptyCenter = (RelativeLayout) findViewById(R.id.empty_center);
        emptyView.setVisibility(View.GONE);
        bookPayContainer = (RelativeLayout) findViewById(R.id.book_pay_ly);
        bookTitleView = (WKTextView) findViewById(R.id.book_title);
        bookTitleView.setNormalText();
        emptyBookTitleView = (WKTextView) findViewById(R.id.empty_book_title);
        previewTextView = (WKTextView) findViewById(R.id.book_pre);
        payButton = (WKTextView) findViewById(R.id.book_pay_btn);
        payMsgTitle = (WKTextView) textContainer.findViewById(R.id.book_pay_msg_title);
        priceContainer = (RelativeLayout) findViewById(R.id.rl_price_container);
        payButton.setText(mContext.getString(R.string.pay_book_layout_btn_disable));
        bookNameView = (WKTextView) findViewById(R.id.book_name);
        priceNumView = (WKTextView) findViewById(R.id.price_num);
        payButton.setOnClickListener(payClickListener);

        setBackgroundColor(getResources().getColor(ReaderThemeResources.getThemePageBackground()));

        payMsgTitle.setVisibility(View.VISIBLE);
        bookNameView.setVisibility(View.GONE);
        priceContainer.setVisibility(View.GONE);
        payMsgTitle.setText(R.string.pay_book_layout_msg_title);

        // Night mode only changes colors here; day colors come from the layout.
        if (ReaderFlags.isNightMode) {
            int nightColor = getResources().getColor(R.color.night_pre);
            bookTitleView.setTextColor(nightColor);
            previewTextView.setTextColor(nightColor);
            payButton.setBackgroundResource(R.drawable.book_pay_buy_selector_night);
        }
    }

    /**
     * Fills the name and price text even though initView hid those rows. Empty values leave the
     * layout's defaults in place.
     */
    private void bindBookInfo() {
        if (mBookEntity == null) {
            return;
        }

        if (!TextUtils.isEmpty(mBookEntity.pmBookName)) {
            bookNameView.setText(mContext.getString(R.string.pay_book_layout_book_name, mBookEntity.pmBookName));
        }

        if (!TextUtils.isEmpty(mBookEntity.pmBookCurrentPrice)) {
            priceNumView.setText(mContext.getString(R.string.pay_book_layout_price, mBookEntity.pmBookCurrentPrice));
        }
    }

    public OnClickListener payClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Network availability is checked before the view id, so any click while offline shows
            // the no-network toast.
            if (!NetworkUtils2.isNetworkAvailable(ServiceLocator
                    .getInstance().getAppService()
                    .getAppContext())) {
                WenkuToast.showShort(ServiceLocator
                        .getInstance().getAppService()
                        .getAppContext(), R.string.network_not_available);
                return;
            }

            // With a network, pressing the pay button only shows a toast saying purchase is not
            // supported yet.
            if (v.getId() == R.id.book_pay_btn) {
                WenkuToast.showShort(ServiceLocator
                        .getInstance().getAppService()
                        .getAppContext(), "暂不支持购买哦");
            }
        }
    };

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * view. It is already non-null when the constructor calls triggerError.
     */
    public Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by the network callback after parsing; switches from the error panel to the
                // preview text.
                case 100:
                    emptyView.setVisibility(View.GONE);
                    textContainer.setVisibility(View.VISIBLE);
                    refreshPreview();
                    break;
                // Sent from onAttachedToWindow so that loading begins only once the view is
                // attached.
                case 101:
                    loadContent(chapterIndex, segmentIndex);
                    break;
                default:
                    break;

            }
        }
    };

    public EventHandler mOnEventListener = new EventHandler() {
        @Override
        public void onEvent(Event event) {
            if (event == null) {
                return;
            }

            // 62: 重新加载试读内容
            if (event.getType() == 62) {
                // After detach uiHandler is null, so a late event does not start a load.
                if (uiHandler != null) {
                    loadContent(chapterIndex, segmentIndex);
                }
            }
        }
    };

    /**
     * 刷新试读预览
     */
    private void refreshPreview() {
        if (previewBuffer != null) {
            previewTextView.setText(previewBuffer.toString());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (uiHandler != null) {
            // Posting 101 instead of calling loadContent directly defers the load to a later loop
            // pass, where removeMessages on detach can still cancel it.
            Message msg = new Message();
            msg.what = 101;
            uiHandler.sendMessage(msg);
            // Registered on attach and removed on detach, so an instance stops reacting to
            // event 62 after its first detach.
            EventDispatcher.getInstance().addEventHandler(62, mOnEventListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared first so that background tasks and the network callback see the detach and stop.
        isActive = false;
        if (uiHandler != null) {
            uiHandler.removeMessages(101);
            uiHandler.removeMessages(100);
            // Nulling the handler turns later triggerError calls and result messages into no-ops.
            uiHandler = null;
        }
        EventDispatcher.getInstance().removeEventHandler(62, mOnEventListener);
    }
}
