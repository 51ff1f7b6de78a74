/*
 * Supplies the reader pages that the pager displays, and decides for each page count whether the
 * bottom ad is hidden, preloaded or shown. Every new page is built by createReaderView, which
 * stamps it with the stored reading time and battery level, so those setters must run before pages
 * are created. createPage first runs the ad logic in createPreviousPage, which returns null on
 * every path, and then builds a fresh page. bindPage reuses an existing page and applies only the
 * hide rule.
 */
package com.baidu.bdreader.ui.widget.readerviewpager;

import android.content.Context;
import android.os.Handler;

import com.baidu.bdreader.ad.BottomAdManager;
import com.baidu.bdreader.ad.PageTurnCounter;
import com.baidu.bdreader.layout.BookLayoutManager;
import com.baidu.bdreader.ui.BDReaderActivity;
import com.baidu.bdreader.ui.BDReaderRootView;
import com.baidu.bdreader.ui.BDReaderRootViewBase;
import com.baidu.wenku.bdreader.ui.AnnotationCardView;

/**
 * @ClassName ReaderPageAdapter
 * @Description 阅读器的自定义PageAdapter
 */
public class ReaderPageAdapter extends PageAdapterBase {

    /* 总页数 */
    public int mCount = 100;

    /* 剩余页数 */
    public int leftCount;

    /* 当前阅读时间时间戳 */
    public long readerTime;

    /* 当前电池剩余量 */
    public float batteryLevel;

    public boolean bottomAdEnabled = false;

    public boolean preLoaded = false;

    public boolean adLoading = false;

    public BookLayoutManager readerSettings;
    public SlideFlipViewPager flipPager;
    public Context mContext;
    public AnnotationCardView annotationCard;

    public ReaderPageAdapter(Context context, BookLayoutManager readerSettings, SlideFlipViewPager flipPager, AnnotationCardView ac) {
        this.mContext = context;
        this.annotationCard = ac;
        this.readerSettings = readerSettings;
        this.flipPager = flipPager;
    }

    public boolean isBottomAdEnabled() {
        return bottomAdEnabled;
    }

    public void setBottomAdEnabled(boolean bottomAdEnabled) {
        this.bottomAdEnabled = bottomAdEnabled;
    }

    /**
     * 设置预加载标记
     *
     * @param preLoaded
     */
    public void setPreLoaded(boolean preLoaded) {
        this.preLoaded = preLoaded;
    }

    /**
     * Non-positive values are ignored, so mCount keeps its last value. For example, setCount(0)
     * leaves the default of 100.
     */
    public void setCount(int count) {
        if (count > 0) {
            this.mCount = count;
        }
    }

    /**
     * 设置剩余页数
     *
     * @param leftCount
     */
    public void setLeftCount(int leftCount) {
        // The same guard applies here: leftCount can never be set back to 0 through this setter,
        // and it stays 0 until the first positive value.
        if (leftCount > 0) {
            this.leftCount = leftCount;
        }
    }

    /**
     * 设置当前阅读时间时间戳
     *
     * @param time
     */
    public void setReaderTime(long time) {
        readerTime = time;
    }

    /**
     * 设置当前电池剩余量
     *
     * @param level
     */
    public void setBatteryLevel(float level) {
        batteryLevel = level;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public int getLeftCount() {
        return leftCount;
    }

    @Override
    public BDReaderRootViewBase createPage(int count, int position) {
        // Because createPreviousPage always returns null, this always falls through to getPage
        // after the ad bookkeeping has run.
        BDReaderRootViewBase page = createPreviousPage(count, position);
        if (page != null) {
            return page;
        }
        return getPage(count);
    }

    @Override
    public BDReaderRootViewBase getPage(int count) {
        BDReaderRootViewBase page = createReaderView(count);
        return page;
    }

    public BDReaderRootView createReaderView(int count) {
        BDReaderRootView page = new BDReaderRootView(mContext, readerSettings, this, flipPager, annotationCard, count);
        // Only newly created pages receive the time and battery values here; pages that already
        // exist are not refreshed by this adapter.
        page.refreshReaderTimeView(readerTime);
        page.refreshReaderBatteryView(batteryLevel);
        return page;
    }

    @Override
    public void bindPage(BDReaderRootViewBase page, int count) {
        // The page's state is reset for the new count before the ad check runs. Only the hide path
        // applies on reuse, with no preloading or showing.
        page.resetViewState(count);
        if (count > 0 && this.mContext != null) {
            // mContext must be a BDReaderActivity whenever count is positive; otherwise this cast
            // throws ClassCastException.
            BDReaderActivity activity = (BDReaderActivity) this.mContext;
            if (!BottomAdManager.getInstance().isShowBottomAD(count, activity.isAdditionJson()) && activity != null) {
                activity.hideBottomAd();
            }
        }
    }

    /**
     * 根据页码处理底部广告的隐藏、预加载与展示，不创建额外页面
     *
     * @param count
     * @param position
     * @return 始终为null
     */
    @Override
    public BDReaderRootViewBase createPreviousPage(int count, int position) {
        if (count > 0 && this.mContext != null) {
            BDReaderActivity activity = (BDReaderActivity) this.mContext;
            // If no ad applies to this page count, the bar is hidden and the method stops here.
            if (!BottomAdManager.getInstance().isShowBottomAD(count, activity.isAdditionJson())) {
                if (activity != null) {
                    activity.hideBottomAd();
                }
                return null;
            }
            // Only ad type 2 goes through the page-turn counter; other types do nothing further in
            // this method.
            if (BottomAdManager.getInstance().getADType() == 2) {
                // 预加载
                if (activity == null) {
                    return null;
                }
                if (PageTurnCounter.getInstance().onPageTurn(position)) {
                    // The preload is posted to this thread's looper, so it runs after the current
                    // page change returns rather than inside it.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // mContext is checked again because the runnable runs later.
                            if (mContext != null) {
                                ((BDReaderActivity) mContext).preLoadBottomAD();
                            }
                        }
                    });
                    PageTurnCounter.getInstance().setEnabled(true);
                }

                // 展示或不再展示底部广告
                if (PageTurnCounter.getInstance().isThresholdReached(position)) {
                    // A successful show re-enables the counter and resets it so counting starts
                    // over. A failed show disables the counter instead.
                    if (activity.showBottomAD()) {
                        PageTurnCounter.getInstance().setEnabled(true);
                        PageTurnCounter.getInstance().reset();
                    } else {
                        PageTurnCounter.getInstance().setEnabled(false);
                    }
                }
            }
        }
        return null;
    }
}
