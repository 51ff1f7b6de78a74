package com.baidu.wenku.bdreader.plugin.ui.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.bdreader.ReaderMenuManager;
import com.baidu.wenku.bdreader.base.storage.BookMarkDao;
import com.baidu.wenku.bdreader.book.BookMarkFactory;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.bdreader.menu.BDReaderMenu;
import com.baidu.wenku.bdreader.plugin.formats.pdf.EncryptedPdfFileReader;
import com.baidu.wenku.bdreader.plugin.formats.pdf.EncryptedPdfSource;
import com.baidu.wenku.bdreader.plugin.formats.pdf.PdfMenuManager;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.zaltero.general.FileRead;
import com.zaltero.general.FileReadNative;
import com.zaltero.general.ObjectRef;
import com.zaltero.general.PdfDocNative;
import com.zaltero.general.RtNative;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import component.toolkit.utils.toast.WenkuToast;

/**
 * PDF 阅读页：ViewPager 逐页显示 PDFPage，菜单复用 BDReaderMenu（FROM_PDF）。
 * 加密且未付费的文档只显示试读页数，翻到最后一页时提示购买。
 */
public class PDFActivity extends Activity {
    private static final String TAG = "PDFActivity";
    private static final int MSG_CHECK_PAID = 1;
    private static final long GUIDE_DURATION = 3000;

    public WenkuBook mBook;
    public BDReaderMenu mControlMenu;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private PdfPageAdapter pageAdapter;
    private List<PDFPage> pageViews;
    private List<BookMark> bookMarks = new ArrayList<>();
    private ObjectRef document;
    private FileRead fileRead;
    private EncryptedPdfFileReader pdfLimiter;
    private String fileName;
    private int pageCount;
    private int currentPage;
    private boolean hasPaid;
    private boolean pdfEncrypted;
    private boolean purchasePrompted;

    // 翻页状态：用于识别在最后一页继续拖动
    private boolean canNavigate = true;
    private float lastOffset;
    private int pendingPosition;
    private int lastPosition;
    private int lastPageIndex;
    private int previousPosition;
    private int saveCount;

    // 首次打开的翻页引导动画
    private View theoneParent;
    private AnimationDrawable animationDrawable;
    private boolean animating;
    private float downX, downY;

    private Handler handler = new PDFActivity$7(this);

    public static void openPDF(Context context, WenkuBook book) {
        if (context == null || book == null) {
            return;
        }
        if (WenkuBookQueue.getInstance().getCurrentBook() != book) {
            WenkuBookQueue.getInstance().replaceBook(book);
        }
        Intent intent = new Intent(context, PDFActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 引擎库由 PDF 插件提供，调用引擎前先加载；加载失败同打不开文档一样退出（mBook 为空，onDestroy 不再调用引擎）
        if (!BusinessServiceHub.getInstance().getWenkuServiceApi().isEditMode()) {
            finish();
            return;
        }
        mBook = WenkuBookQueue.getInstance().getCurrentBook();
        if (mBook == null || mBook.getFile() == null || !mBook.getFile().exists()) {
            finish();
            return;
        }
        fileName = mBook.getFile().getAbsolutePath();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        PDFPage.init(dm.widthPixels, dm.heightPixels);
        RtNative.initMemoryManager(new PDFActivity$5(this));
        initViews();

        PdfMenuManager.getInstance().setListener(new PDFActivity$1(this));
        ReaderMenuManager.getInstance().setMenuCommonListener(new PDFActivity$10(this));
        ReaderMenuManager.getInstance().setBookMarkCatalogListener(new PDFActivity$11(this));
        List<BookMark> stored = BookMarkDao.getInstance().getBookMarks(mBook.mWkId, mBook.mPath);
        if (stored != null) {
            bookMarks.addAll(stored);
        }

        if (!openDocument()) {
            finish();
            return;
        }
        int start = 0;
        if (mBook.mPosition != null) {
            try {
                start = Integer.parseInt(mBook.mPosition);
            } catch (NumberFormatException e) {
                start = 0;
            }
        }
        loadPages(Math.max(0, Math.min(start, pageCount - 1)));
        startGuideAnimation();
    }

    private void initViews() {
        FrameLayout root = new FrameLayout(this);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        pageChangeListener = new PDFActivity$12(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mControlMenu = new BDReaderMenu(this);
        mControlMenu.setFrom(BDReaderMenu.FROM_PDF);
        root.addView(mControlMenu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ImageView guide = new ImageView(this);
        guide.setImageResource(R.drawable.frames_placeholder);
        guide.setVisibility(View.GONE);
        guide.setOnClickListener(new PDFActivity$8(this));
        guide.setOnTouchListener(new PDFActivity$9(this));
        theoneParent = guide;
        animationDrawable = (AnimationDrawable) guide.getDrawable();
        root.addView(guide, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        setContentView(root);
    }

    /**
     * 打开文档：加密文件经解密源读取，试读文档的页数限制在 limit 内。
     */
    private boolean openDocument() {
        if (pdfLimiter == null) {
            pdfLimiter = new EncryptedPdfFileReader();
        }
        try {
            pdfLimiter.loadBook(mBook);
        } catch (IOException e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        pdfEncrypted = pdfLimiter.source != null;
        hasPaid = pdfLimiter.isUnlimited();
        fileRead = pdfEncrypted ? new EncryptedFileRead(pdfLimiter.source) : new FileReadNative(fileName);
        document = new ObjectRef();
        int ret = PdfDocNative.openDocument(fileRead, null, document);
        if (ret != 0) {
            LogUtils2.e(TAG, "open document error:" + ret);
            document = null;
            return false;
        }
        pageCount = PdfDocNative.getPageCount(document);
        int limit = pdfLimiter.getLimit();
        if (pdfEncrypted && !hasPaid && limit > 0 && limit < pageCount) {
            pageCount = limit;
        }
        return true;
    }

    private void closeDocument() {
        PDFPage.stopAll();
        if (document != null) {
            PdfDocNative.closeDocument(document);
            document = null;
        }
        try {
            if (fileRead != null) {
                fileRead.close();
            }
            if (pdfLimiter != null) {
                pdfLimiter.close();
            }
        } catch (IOException e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        fileRead = null;
        pdfLimiter = null;
    }

    private void loadPages(int page) {
        pageViews = new ArrayList<>();
        pageAdapter = new PdfPageAdapter();
        pageAdapter.setPages(pageViews);
        viewPager.setAdapter(pageAdapter);
        showPage(page);
    }

    /**
     * 跳到第 page 页（从 0 起），不足的页面先补齐，并备好下一页供翻页。
     */
    private void showPage(int page) {
        if (page < 0 || page >= pageCount) {
            return;
        }
        for (int i = pageViews.size(); i <= page + 1 && i < pageCount; i++) {
            PDFPage pdfPage = new PDFPage(this);
            pdfPage.setPageNum(i);
            pageViews.add(pdfPage);
        }
        pageAdapter.setPages(pageViews);
        pageAdapter.notifyDataSetChanged();
        currentPage = page;
        viewPager.setCurrentItem(page, false);
        // 同翻页停下时一样更新进度条和书签按钮
        pageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
    }

    /**
     * 付费状态变化后重新打开文档，停在当前页。
     */
    private void reloadPdfCopy() {
        int page = currentPage;
        closeDocument();
        PDFPage.init(PDFPage.screenWidth, PDFPage.screenHeight);
        if (!openDocument()) {
            finish();
            return;
        }
        loadPages(Math.min(page, pageCount - 1));
    }

    private void promptPurchase() {
        purchasePrompted = true;
        Bundle data = new Bundle();
        data.putString("docTitle", mBook.mTitle);
        data.putString("docSize", String.valueOf(mBook.mPageNum));
        mControlMenu.showPayDialog(true, data);
    }

    public ObjectRef getDocument() {
        return document;
    }

    /**
     * 书签位置记页码（从 1 起），同 PPT 阅读器的书签，书签列表按它显示第 N 页。
     */
    private BookMark findBookmark(int page) {
        String position = String.valueOf(page + 1);
        for (BookMark bookMark : bookMarks) {
            if (position.equals(bookMark.mPosition)) {
                return bookMark;
            }
        }
        return null;
    }

    public boolean checkBookMarkexists() {
        return findBookmark(currentPage) != null;
    }

    public boolean addBookmark() {
        if (document == null || checkBookMarkexists()) {
            return false;
        }
        String percentage = Float.toString((currentPage + 1) / (float) pageCount);
        BookMark bookMark = BookMarkFactory.createBookMark(this, mBook.mWkId, percentage,
                mBook.mTitle, String.valueOf(currentPage + 1));
        bookMark.mPath = mBook.mPath;
        bookMarks.add(bookMark);
        TaskExecutor2.executeTask(new BookMarkSaveTask(bookMark));
        WenkuToast.showShort(this, getString(R.string.add_bookmark_success));
        return true;
    }

    /**
     * 当前页有书签则删除，否则添加。
     */
    private boolean toggleBookmark() {
        BookMark bookMark = findBookmark(currentPage);
        if (bookMark == null) {
            return addBookmark();
        }
        bookMarks.remove(bookMark);
        TaskExecutor2.executeTask(new PDFActivity$13(this, bookMark));
        return true;
    }

    public void onBookPositionSelected(String position) {
        try {
            showPage(Integer.parseInt(position) - 1);
        } catch (NumberFormatException e) {
            LogUtils2.e(TAG, "bad position:" + position);
        }
    }

    private void reportEvent(String type, String wkId, String title) {
        if ("add".equals(type)) {
            StatisticsApi.onEventByResId("xreader", R.string.stat_add_bookmark);
        }
    }

    private void saveProgress() {
        if (saveCount == 0 || pageCount <= 0) {
            return;
        }
        ProgressInfo progressInfo = new ProgressInfo();
        progressInfo.mWKId = mBook.mWkId;
        progressInfo.mPath = mBook.mPath;
        progressInfo.mTitle = mBook.mTitle;
        progressInfo.mType = mBook.mType;
        progressInfo.mDate = System.currentTimeMillis();
        progressInfo.mPercentage = Float.toString((currentPage + 1) * 100f / pageCount);
        progressInfo.mPosition = String.valueOf(currentPage);
        TaskExecutor2.executeTask(new PDFActivity$6(this, mBook, progressInfo));
        saveCount = 0;
    }

    /**
     * 首次打开时播放翻页引导，点按或超时后停止。
     */
    private void startGuideAnimation() {
        SharedPreferences sp = getSharedPreferences("pdf_reader", MODE_PRIVATE);
        if (sp.getBoolean("guide_shown", false) || pageCount < 2) {
            return;
        }
        sp.edit().putBoolean("guide_shown", true).apply();
        animating = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bdreader_guide_scale_anim);
        animation.setAnimationListener(new PDFActivity$14(this));
        handler.post(new PDFActivity$2(this, animation));
        handler.post(new PDFActivity$3(this));
        handler.postDelayed(new PDFActivity$4(this), GUIDE_DURATION);
    }

    private void stopAnimation() {
        if (!animating) {
            return;
        }
        theoneParent.clearAnimation();
        animationDrawable.stop();
        theoneParent.setVisibility(View.GONE);
        animating = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mControlMenu != null && !mControlMenu.isShow()
                && Math.abs(ev.getX() - downX) < 3 && Math.abs(ev.getY() - downY) < 3) {
            // 轻点页面弹出菜单
            mControlMenu.show();
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        if (mControlMenu != null && mControlMenu.isShow()) {
            mControlMenu.hide(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (purchasePrompted) {
            // 从支付返回：重新校验付费状态并刷新文档
            purchasePrompted = false;
            handler.sendEmptyMessage(MSG_CHECK_PAID);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBook != null) {
            saveProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mBook == null) {
            return;
        }
        ReaderMenuManager.getInstance().setMenuCommonListener(null);
        ReaderMenuManager.getInstance().setBookMarkCatalogListener(null);
        PdfMenuManager.getInstance().setListener(null);
        closeDocument();
        RtNative.destroyMemoryManager();
    }

    /**
     * ViewPager 的页面：实例化时开始渲染，移除时释放位图。
     */
    public static class PdfPageAdapter extends PagerAdapter {
        private List<PDFPage> pages = new ArrayList<>();

        public void setPages(List<PDFPage> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PDFPage page = pages.get(position);
            container.addView(page);
            page.render();
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PDFPage page = (PDFPage) object;
            container.removeView(page);
            page.release();
        }
    }

    /**
     * 加密 PDF 的解密数据源，按块交给文档引擎。
     */
    public static class EncryptedFileRead implements FileRead {
        private final EncryptedPdfSource source;

        public EncryptedFileRead(EncryptedPdfSource source) {
            this.source = source;
        }

        @Override
        public int getSize() {
            return (int) new File(source.localPath).length();
        }

        @Override
        public int readBlock(byte[] buffer, int offset, int index, int size) {
            byte[] block = new byte[size];
            int read = source.readBytes(block, index, size);
            if (read > 0) {
                System.arraycopy(block, 0, buffer, offset, read);
            }
            return read;
        }

        @Override
        public void close() {
        }
    }

    /**
     * 书签写库（readType 0）。
     */
    public static class BookMarkSaveTask implements Runnable {
        private final BookMark bookMark;

        public BookMarkSaveTask(BookMark bookMark) {
            this.bookMark = bookMark;
        }

        @Override
        public void run() {
            BookMarkDao.getInstance().saveBookMark(bookMark, 0, false);
        }
    }

    // 以下为内部类使用的访问方法

    public static int getPageCount(PDFActivity activity) {
        return activity.pageCount;
    }

    public static void showPage(PDFActivity activity, int page) {
        activity.showPage(page);
    }

    public static String getFileName(PDFActivity activity) {
        return activity.fileName;
    }

    public static EncryptedPdfFileReader getPdfLimiter(PDFActivity activity) {
        return activity.pdfLimiter;
    }

    public static void setPdfLimiter(PDFActivity activity, EncryptedPdfFileReader pdfLimiter) {
        activity.pdfLimiter = pdfLimiter;
    }

    public static void setHasPaid(PDFActivity activity, boolean hasPaid) {
        activity.hasPaid = hasPaid;
    }

    public static boolean isHasPaid(PDFActivity activity) {
        return activity.hasPaid;
    }

    public static boolean isPdfEncrypted(PDFActivity activity) {
        return activity.pdfEncrypted;
    }

    public static void callReloadPdfCopy(PDFActivity activity) {
        activity.reloadPdfCopy();
    }

    public static void callPromptPurchase(PDFActivity activity) {
        activity.promptPurchase();
    }

    public static boolean callToggleBookmark(PDFActivity activity) {
        return activity.toggleBookmark();
    }

    public static void reportEventStatic(PDFActivity activity, String type, String wkId, String title) {
        activity.reportEvent(type, wkId, title);
    }

    public static List<BookMark> getBookMarks(PDFActivity activity) {
        return activity.bookMarks;
    }

    public static boolean isCanNavigate(PDFActivity activity) {
        return activity.canNavigate;
    }

    public static void setCanNavigate(PDFActivity activity, boolean canNavigate) {
        activity.canNavigate = canNavigate;
    }

    public static float getLastOffset(PDFActivity activity) {
        return activity.lastOffset;
    }

    public static void setLastOffset(PDFActivity activity, float lastOffset) {
        activity.lastOffset = lastOffset;
    }

    public static int getPendingPosition(PDFActivity activity) {
        return activity.pendingPosition;
    }

    public static void setPendingPosition(PDFActivity activity, int pendingPosition) {
        activity.pendingPosition = pendingPosition;
    }

    public static int getLastPosition(PDFActivity activity) {
        return activity.lastPosition;
    }

    public static void setLastPosition(PDFActivity activity, int lastPosition) {
        activity.lastPosition = lastPosition;
    }

    public static int getLastPageIndex(PDFActivity activity) {
        return activity.lastPageIndex;
    }

    public static void setLastPageIndex(PDFActivity activity, int lastPageIndex) {
        activity.lastPageIndex = lastPageIndex;
    }

    public static int getPreviousPosition(PDFActivity activity) {
        return activity.previousPosition;
    }

    public static void setPreviousPosition(PDFActivity activity, int previousPosition) {
        activity.previousPosition = previousPosition;
    }

    public static ViewPager getViewPager(PDFActivity activity) {
        return activity.viewPager;
    }

    public static int nextSaveCount(PDFActivity activity) {
        return ++activity.saveCount;
    }

    public static int getCurrentPage(PDFActivity activity) {
        return activity.currentPage;
    }

    public static void setCurrentPage(PDFActivity activity, int currentPage) {
        activity.currentPage = currentPage;
    }

    public static List<PDFPage> getPageViews(PDFActivity activity) {
        return activity.pageViews;
    }

    public static void setPageViews(PDFActivity activity, List<PDFPage> pageViews) {
        activity.pageViews = pageViews;
    }

    public static PdfPageAdapter getPageAdapter(PDFActivity activity) {
        return activity.pageAdapter;
    }

    public static View getTheoneParent(PDFActivity activity) {
        return activity.theoneParent;
    }

    public static AnimationDrawable getAnimationDrawable(PDFActivity activity) {
        return activity.animationDrawable;
    }

    public static void setAnimating(PDFActivity activity, boolean animating) {
        activity.animating = animating;
    }

    public static void callStopAnimation(PDFActivity activity) {
        activity.stopAnimation();
    }
}
