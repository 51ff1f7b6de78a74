/*
 * Shows a chapter-purchase page inside the reader, with the chapter's title, price and word count,
 * a preview of its opening paragraphs, and a buy button. The constructor inflates the views and
 * starts a background catalog lookup, and its result is posted back to the UI thread. Attaching to
 * the window posts message 101, which loads the preview from the preload cache or by an async form
 * POST; the parsed result arrives through message 100. The isActive flag and the handler field are
 * shared between the UI thread and the background callbacks, and detaching clears both so late
 * results are dropped. A failed request puts an error view on the page, and tapping it finishes
 * the reader activity.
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
import com.baidu.bdreader.charge.ChapterLocator;
import com.baidu.bdreader.controller.ReaderController;
import com.baidu.bdreader.model.BDJsonContentPreLoadModel;
import com.baidu.bdreader.model.BookContentLoader;
import com.baidu.bdreader.model.entity.BdjsonDownloadRequestEntity;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.model.bean.CatalogEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;

import com.baidu.wenku.readermodule.R;

public class ChapterPayLayout extends RelativeLayout implements View.OnClickListener {
    private LinearLayout payLayout;
    private WKTextView titleView;
    private WKTextView preView;
    private WKTextView priceView;
    private WKTextView wordNumView;
    private WKTextView payButton;
    private WKTextView payMsgTitle;
    private Context mContext;
    private BookEntity mBookEntity;
    private ArrayList<CatalogEntity> catalogList;
    private CatalogEntity currentCatalog;
    private boolean isActive = false; //观察这个界面是否激活

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the view. Message 101 starts the preview load, and message 100 pushes the parsed preview
     * into preView.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    loadContent(fileIndex, paraIndex);
                    break;
                case 100:
                    updateContentView();
                    break;
            }
        }
    };

    /**
     * Written by the network callback and read only when message 100 is handled. It stays null if
     * no request succeeds, so message 100 then changes nothing.
     */
    private StringBuffer contentBuffer;
    private int fileIndex;
    private int paraIndex;

    /**
     * If bookEntity is null, only the error view is shown. isActive stays false and the view
     * fields stay null, so the later 101 load returns at its null-book check.
     */
    public ChapterPayLayout(Context context, BookEntity bookEntity, int fileIdx, int paraIdx) {
        super(context);
        mContext = context;
        mBookEntity = bookEntity;
        if (mBookEntity == null) {
            showError();
            return;
        }
        isActive = true;
        fileIndex = fileIdx;
        paraIndex = paraIdx;
        initView(context);
        loadCatalog(fileIndex);
    }

    // 获取当前章节目录
    private void loadCatalog(final int fileIdx) {

        //加载目录
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                // The locator's index is shifted down by one to address catalogList. A returned 3
                // selects entry 2, and a returned 0 becomes -1, which is rejected below.
                int chapterIdx = ChapterLocator.getInstance().getChapterIndex(fileIdx) - 1;
                catalogList = ReaderController.getInstance().getCatalogList();
                //章节索引可能越界，需要处理
                if (chapterIdx < 0 || catalogList == null || catalogList.size() == 0 || chapterIdx >= catalogList.size()) {
                    // A missing catalog or an out-of-range index leaves the title, price and
                    // word-count views as they were inflated.
                    return;
                }
                final CatalogEntity entity = catalogList.get(chapterIdx);
                // View updates must run on the UI thread. isActive is checked again there because
                // the view may have been detached while the lookup ran.
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ui线程进行数据刷新回调
                        if (!isActive || entity == null) {
                            return;
                        }
                        currentCatalog = entity;
                        updatePriceInfo();
                    }
                });

            }
        });
    }

    // 获取章节内容
    private void loadContent(int chapterIdx, int pageIdx) {
        // Called from message 101 with the fileIndex and paraIndex that were given to the
        // constructor.
        loadPageContent(chapterIdx, pageIdx);
    }

    private void loadPageContent(final int chapterIdx, final int pageIdx) {
        if (mBookEntity == null) {
            return;
        }
        // A preloaded preview skips the network and is shown as it is, without the indent that
        // parseContent adds.
        String word = BDJsonContentPreLoadModel.getInstance().getCachedWord(mBookEntity.pmBookId, chapterIdx, pageIdx);
        if (!TextUtils.isEmpty(word)) {
            showContent(word);
            return;
        }
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                // Makes sure the controller has a content loader before a download request is
                // built from it.
                if (ReaderController.getInstance().getContentLoader() == null) {
                    BookContentLoader contentLoader = new BookContentLoader();
                    ReaderController.getInstance().setContentLoader(contentLoader);
                }

                String cid = Integer.toString(chapterIdx);
                BdjsonDownloadRequestEntity entity = ReaderController.getInstance().buildDownloadRequest(mBookEntity, cid, pageIdx);

                // When no request can be built, message 100 is still sent. contentBuffer is then
                // still null, so updateContentView leaves the preview empty.
                if (entity == null || mBookEntity == null) {
                    //失败
                    Handler h = handler;
                    if (h != null) {
                        Message message = new Message();
                        message.what = 100;
                        h.sendMessage(message);
                    }
                    return;
                }

                // Skips the request if the view was detached while the request was being built.
                if (!isActive) {
                    return;
                }
                HttpRequestManager manager = HttpRequestManager.getInstance();
                manager.postFormAsync(entity.pmUri, entity.mBodyMap, new CodedCallback() {

                    @Override
                    public void onSuccess(int statusCode, String result) {
                        // Results that arrive after detach are dropped, so no view is touched once
                        // it has left the window.
                        if (!isActive) {
                            return;
                        }
                        try {
                            if (result != null) {
                                contentBuffer = parseContent(result);
                            }
                            Handler h = handler;
                            if (h != null) {
                                Message message = new Message();
                                message.what = 100;
                                h.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content) {
                        // A failed request adds the error view to the page.
                        showError();
                    }

                });

            }
        });
    }

    // 获取前三段内容
    private StringBuffer parseContent(String result) {
        // Starts with two full-width spaces as a first-line indent, so an empty or failed parse
        // still returns that indent.
        StringBuffer content = new StringBuffer("　　");
        if (result == null) {
            return content;
        }
        // Parse errors are swallowed, and any paragraphs appended before the error are returned.
        try {//解析过程可能会引起异常
            JSONObject jsonObject = JSONObject.parseObject(result);
            JSONArray contentArray = jsonObject.getJSONArray("c");
            int paraNum = 0;
            // The last array element is never examined. For entries [p, p, img, p, p], the loop
            // visits indices 0 to 3, appends entries 0, 1 and 3, and stops at the third paragraph.
            for (int i = 0; i < contentArray.size() - 1; i++) {
                JSONObject obj = contentArray.getJSONObject(i);
                if ("p".equals(obj.getString("t"))) {
                    String conStr = obj.getString("c");
                    if (!TextUtils.isEmpty(conStr)) {
                        // Paragraphs are joined with no separator between them.
                        content.append(conStr.trim());
                    }
                    // Empty paragraphs still count toward the limit of three.
                    paraNum++;
                    if (paraNum >= 3) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    private void showError() {
        // The error layout is inflated into this view and added to any content that was already
        // inflated.
        LayoutInflater.from(mContext).inflate(R.layout.view_network_error, this);
        WKTextView text = (WKTextView) findViewById(R.id.tv_network_error);
        text.setText(R.string.pay_chapter_layout_error);
        findViewById(R.id.rl_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap closes the reader only when the context is a BDReaderActivity; otherwise
                // it does nothing.
                if (mContext == null || !(mContext instanceof BDReaderActivity)) {
                    return;
                }
                ((BDReaderActivity) mContext).finish();
            }
        });
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_chapter_pay, this);
        payLayout = (LinearLayout) findViewById(R.id.chapter_pay_ly);
        titleView = (WKTextView) findViewById(R.id.chapter_title);
        titleView.setNormalText();
        preView = (WKTextView) findViewById(R.id.chapter_pre);
        priceView = (WKTextView) findViewById(R.id.price_num);
        wordNumView = (WKTextView) findViewById(R.id.chapter_word_num);
        payButton = (WKTextView) findViewById(R.id.chapter_pay_btn);
        payMsgTitle = (WKTextView) findViewById(R.id.chapter_pay_msg_title);
        payButton.setOnClickListener(this);
        // 设置背景颜色
        setBackgroundColor(getResources().getColor(ReaderThemeResources.getThemePageBackground()));

        // 判断是否为夜间模式，如果是夜间模式则修改购买按钮背景
        if(ReaderFlags.isNightMode){
            payButton.setBackgroundResource(R.drawable.book_pay_btn_night);
        }

        payMsgTitle.setVisibility(View.VISIBLE);
        payMsgTitle.setText(R.string.pay_book_layout_msg_title);

    }

    /**
     * Fills the header from the catalog entry chosen in loadCatalog. price and total_words are
     * passed as format arguments to the string resources.
     */
    private void updatePriceInfo() {
        if (currentCatalog == null) {
            return;
        }
        titleView.setText(currentCatalog.title);
        priceView.setText(String.format(getContext().getString(R.string.pay_chapter_layout_price), currentCatalog.price));
        wordNumView.setText(String.format(getContext().getString(R.string.pay_chapter_layout_worlds), currentCatalog.total_words));
    }

    private void updateContentView() {
        if (contentBuffer == null) {
            return;
        }
        preView.setText(contentBuffer.toString());
    }

    private void showContent(String word) {
        preView.setText(word);
    }

    @Override
    public void onClick(View v) {
        // Without a network, a not-available toast is shown. With a network, a toast says that
        // purchase is not supported yet.
        if (v.getId() == R.id.chapter_pay_btn) {
            //购买章节
            boolean isNetworkAvailable = NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().
                    getAppService().getAppContext());
            if (!isNetworkAvailable) {
                WenkuToast.showShort(ServiceLocator.getInstance().
                        getAppService().getAppContext(), R.string.network_not_available);
                return;
            }
            WenkuToast.showShort(ServiceLocator.getInstance().
                    getAppService().getAppContext(), "暂不支持购买哦");

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The preview load waits until the view is attached. Once onDetachedFromWindow has nulled
        // the handler, a later attach posts nothing.
        if (handler != null) {
            Message message = new Message();
            message.what = 101;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing isActive makes pending catalog and network callbacks return early. Removing
        // messages 100 and 101 and dropping the handler stops queued work from reaching the views.
        isActive = false;
        if (handler != null) {
            handler.removeMessages(101);
            handler.removeMessages(100);
            handler = null;
        }
    }

}
