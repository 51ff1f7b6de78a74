/*
 * Hosts one reader page. It inflates a layout with a header, a footer, a body view and an edit
 * layer, then places native views over the rendered body: images, galleries, annotation icons,
 * code blocks, link hit areas, cover art and line-mark points. drawResource takes a hashtable from
 * the layout side, drops it unless its screen index matches mScreenIndex, and sends it to an add
 * or onBind method. Each overlay is stored in resourceViews under a key built from screen index,
 * rectangle and content, so a repeated request is ignored. Tap-handling overlays are pushed to the
 * front of eventListeners. resetViewState or refreshBody(true) must run when the page content
 * changes, so that old overlays and listeners are removed before new ones arrive.
 */
package com.baidu.bdreader.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.chapter.entity.ChapterInfoModel;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.file.StringUtils2;
import com.baidu.bdlayout.layout.model.ChapterEntry;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.layout.entity.WKBook;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdreader.charge.ChapterLocator;
import com.baidu.bdreader.constants.ReaderStyleConstants;
import com.baidu.bdreader.layout.BookLayoutManager;
import com.baidu.bdreader.layout.LayoutBitmapFactory;
import com.baidu.bdreader.ui.listener.IReaderGoToBuyPageListener;
import com.baidu.bdreader.ui.widget.BDReaderBodyView;
import com.baidu.bdreader.ui.widget.BDReaderFooterView;
import com.baidu.bdreader.ui.widget.BDReaderHeaderView;
import com.baidu.bdreader.ui.widget.BDReaderImageView;
import com.baidu.bdreader.ui.widget.readerviewpager.ReaderPageAdapter;
import com.baidu.bdreader.ui.widget.readerviewpager.SlideFlipViewPager;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.book.ImageLoader2;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.AnnotationCardView;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderHrefView;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderLinemarkPoint;
import com.baidu.wenku.bdreader.ui.listener.BDReaderTapListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.baidu.wenku.readermodule.R;

/**
 * 阅读视图的根view，加载到Activity中的View
 * 
 */
public class BDReaderRootView extends BDReaderRootViewBase implements ReaderStyleConstants
{
    /** 夜间模式切换时间 */
    public final static int NIGHT_TRANSFER_DURING = 500;

    public View mRootView;
    /** 编辑相关的布局 */
    public RelativeLayout mEditRelativeLayout;
    /** Body显示区域 */
    public BDReaderBodyView bodyView;

    /** item点击事件 */
    public LinkedList<BDReaderTapListener> eventListeners = new LinkedList<BDReaderTapListener>();

    /** 翻页滚动过程中的page index */
    public volatile int mScreenIndex = 1;

    public ArrayList<String> pendingKeys = new ArrayList<String>();

    /**
     * Supplies the screen padding, the pre-file page offset, bookmarks, the real screen index and
     * the render engine used by the code-block click.
     */
    public BookLayoutManager layoutManager;

    /**
     * Consulted in refreshDocInfo to choose between a page-count footer and a percentage footer.
     */
    public ReaderPageAdapter pageStateProvider;

    /**
     * The constructor's context. Title updates, code-block clicks and link clicks act only when it
     * is a BDReaderActivity, and the GIF path checks it as an Activity.
     */
    public Context mContext;

    /** 延迟异步任务 */
    public DelayedTask delayTask;

    /** 是否全屏 */
    public boolean mIsFullScreen = false;

    /** 透传touch事件 */
    public boolean transparentTouch = false;

    public ArrayList<ContentChapter> chapters = null;

    /**
     * Maps an overlay key to its view. Every add and onBind method checks this table before
     * creating a view. clearResourceView and removeResourceView empty it. The link view's
     * changeColor and the buy and recommend page listeners also receive this same table.
     */
    public Hashtable<String, View> resourceViews = new Hashtable<String, View>();

    public BDReaderHeaderView headerView;
    public BDReaderFooterView footerView;

    public SlideFlipViewPager viewPager;

    /**
     * May be null; the annotation tap runnable checks it before showing the card.
     */
    public AnnotationCardView annotationCardView;

    /**
     * Holds 0 until a background has been applied, so the first refreshBackground call paints
     * directly and later calls animate. A theme color whose int value is 0 would keep taking the
     * direct path.
     */
    public int lastBackgroundColor = 0;

    /**
     * Last horizontal padding in dip applied by reSizeLayout. It starts at 0, so a padding of 0
     * dip never causes a re-pad.
     */
    public int lastPaddingHorizontal;

    /** 当前页面的类型 */
    public int pageType = 0;

    /**
     * Reports the screen this page currently stands for; resetViewState and resetScreenIndex
     * change it.
     */
    public int getScreenIndex() {
        return mScreenIndex;
    }

    /**
     * Only one DelayedTask is held at a time. A pending task is cancelled before it is replaced,
     * and because an AsyncTask cancelled before execute never reaches onPostExecute, its runnable
     * is skipped.
     */
    public void setDelayAsyncTaskEx(Runnable task) {
        // 启动一个新的异步任务之前，要结束前一个
        if (delayTask != null) {
            // cancel(true) would also interrupt a running background step, although doInBackground
            // returns at once.
            delayTask.cancel(true);
            delayTask = null;
        }
        delayTask = new DelayedTask(task);
    }

    /**
     * 页面内容切换时调用此方法，跟刷新整页有区别.
     *
     * @param screenIndex
     *            需要切换到的screenIndex
     */
    @Override
    public void resetViewState(int screenIndex) {
        // The new index is stored first, because bodyView.setScreenIndex and setTag below read it.
        mScreenIndex = screenIndex;
        // Touch pass-through and fullscreen are per-page states, so they are reset for the new
        // content.
        transparentTouch = false;
        mIsFullScreen = false;
        // 清空之前切换页面的资源view
        clearResourceView();
        // Overlays removed by clearResourceView were also registered as tap listeners, so the
        // listener list is emptied with them.
        cleanEventList();
        bodyView.setScreenIndex(mScreenIndex);
        // Drops the body's cached drawing so the next refresh renders the new screen.
        bodyView.cleanBodyCache();

        setDelayAsyncTaskEx(new Runnable() {

            @Override
            public void run() {

            }
        });
        // Runs the task queued just above. Its runnable runs on the main thread once the empty
        // background step finishes.
        doDelayTask();
        // Tags the view with its screen index as a boxed Integer.
        setTag(mScreenIndex);
        // Title and footer progress depend on mScreenIndex, so they are refreshed after the index
        // changes.
        refreshDocInfo();
    }

    /**
     * 重置screenIndex.
     * 
     * @param screenIndex
     *            要重置成的页码
     * @param oldScreenIndex
     *            上一个页码
     */
    @Override
    public void resetScreenIndex(int screenIndex, int oldScreenIndex) {
        // 保留相对关系，当前页卡右边和左边一页的关系
        mScreenIndex
                = screenIndex - (oldScreenIndex - mScreenIndex);
    }

    /**
     * Creates the view without running init, so bodyView, headerView, footerView and layoutManager
     * stay null. isPageReadey then returns false, and most other methods would fail.
     */
    public BDReaderRootView(Context context) {
        super(context);
    }

    /**
     * The fields are set before init because updateRootViewContent passes layoutManager and
     * mScreenIndex to the body and uses pageStateProvider through refreshDocInfo.
     */
    public BDReaderRootView(Context context, BookLayoutManager layoutManager,
            ReaderPageAdapter pageStateProvider, SlideFlipViewPager viewPager,
            AnnotationCardView annotationCardView, int screenIndex) {
        super(context);
        mContext = context;
        this.pageStateProvider = pageStateProvider;
        this.layoutManager = layoutManager;
        this.mScreenIndex = screenIndex;
        this.viewPager = viewPager;
        this.annotationCardView = annotationCardView;
        init();
    }

    /**
     * 需要透传Touch事件.
     */
    @Override
    public void setTransparentTouch(boolean isActionUpEvent) {
        // When true, dispatchTouchEvent reports every event as unhandled without passing it to
        // children.
        transparentTouch = isActionUpEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Returning false means no child sees the event and the parent treats it as not consumed.
        if (transparentTouch) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * An AsyncTask can be executed only once, so the reference is cleared right after execute to
     * stop a second call from running it again.
     */
    public void doDelayTask() {
        if (delayTask != null) {
            delayTask.execute();
            delayTask = null;
        }
    }

    public RelativeLayout getEditLayout() {
        return mEditRelativeLayout;
    }

    private void init() {
        // Passing this as the root attaches the layout to this view, and inflate then returns the
        // root, so mRootView is this view.
        mRootView = LayoutInflater.from(getContext()).inflate(
                R.layout.bdreader_pro_root_view, this);
        mEditRelativeLayout = (RelativeLayout) mRootView
                .findViewById(R.id.bdreader_edit_view);
        bodyView = (BDReaderBodyView) mRootView
                .findViewById(R.id.bdreader_body_view);
        // The header and footer are looked up on this view; because the layout is attached here,
        // that is the same tree as mRootView.
        headerView = (BDReaderHeaderView) this
                .findViewById(R.id.bdreader_header_view);
        footerView = (BDReaderFooterView) this
                .findViewById(R.id.bdreader_footer_view);

        // Runs only after the child lookups above, since it calls methods on bodyView, headerView,
        // footerView and mEditRelativeLayout.
        updateRootViewContent();

        // Hole-screen styling is driven by a static flag on BDReaderActivity and is applied once
        // per page view.
        if (headerView != null && BDReaderActivity.isHoleScreen) {
            headerView.setHoleScreenStyle();
        }
    }

    /**
     * 动态调整排版宽度.
     */
    public void reSizeLayout() {
        // The padding model is read as [horizontal, vertical] in dip. It is fetched only for a
        // non-negative index; a negative index leaves model null and no change is made.
        int[] model = null;
        if (mScreenIndex >= 0) {
            model = layoutManager.getScreenPadding(mScreenIndex);
        }

        // Only a change in the horizontal value triggers a re-pad, so a new vertical value with
        // the same horizontal value is not applied.
        if (model != null && lastPaddingHorizontal != model[0]) {
            lastPaddingHorizontal = model[0];
            // The values are converted to pixels. For example 16 and 24 dip at density 2 give 32
            // and 48 px, applied as left/right 32 and top/bottom 48.
            int x = (int) ScreenUtils2.dipToPx(getContext(), model[0]);
            int y = (int) ScreenUtils2.dipToPx(getContext(), model[1]);

            mEditRelativeLayout.setPadding(x, y, x, y);
        }
    }

    /**
     * 刷新Root视图的内容，提供直接刷新页面调用.
     */
    private void updateRootViewContent() {
        // The body is given the manager, the index and this root before it draws; it uses the root
        // as its host.
        bodyView.setLayoutManager(layoutManager);
        bodyView.setScreenIndex(mScreenIndex);
        bodyView.setRootView(BDReaderRootView.this);

        // Queues and executes the delayed task the same way resetViewState does.
        setDelayAsyncTaskEx(new Runnable() {

            @Override
            public void run() {
            }
        });

        doDelayTask();
        setTag(mScreenIndex);
        // 刷新背景
        refreshBackground();

        // 刷新titie和百分比
        resetDocInfo();
        refreshDocInfo();
        // 刷新留存激活的显示状态
        setReaderReminderVisibility();
    }

    /**
     * 刷新屏幕缓存.
     */
    public void refreshScreenCache() {
        // The old cache is destroyed before building so getDrawingCache returns a snapshot of the
        // current content, not an older one. The snapshot is handed to LayoutBitmapFactory's
        // static slot.
        if (mEditRelativeLayout != null) {
            mEditRelativeLayout.setDrawingCacheEnabled(true);
            mEditRelativeLayout.destroyDrawingCache();
            mEditRelativeLayout.buildDrawingCache();
            LayoutBitmapFactory
                    .setCachedBitmap(mEditRelativeLayout.getDrawingCache());
        }
    }

    /**
     * 重新更新title内容.
     */
    private void updateTitleText() {
        // Returns early when there is no header or context. The title is changed only when the
        // context is a BDReaderActivity holding a loaded book.
        if (headerView == null || mContext == null) {
            return;
        }
        if (mContext instanceof BDReaderActivity) {
            WKBook wkBook = ((BDReaderActivity) mContext).mWkBook;
            if (wkBook == null) {
                return;
            }
            // Chapter lookup uses a book-wide index. For example, mScreenIndex 3 with 10 pre-file
            // pages looks up chapter info for screen 13.
            int scrrenIndex = mScreenIndex
                    + layoutManager.getPreFilePagingPageCount();
            ChapterInfoModel chapterInfoModel = ChapterLocator.getInstance()
                    .getChapterInfoModel(scrrenIndex);
            if (chapterInfoModel == null
                    || TextUtils.isEmpty(chapterInfoModel.title)) {
                // Falls back to the book title, plus "-" and the subtitle when a subtitle exists,
                // for example "Title-Part 2".
                headerView.setTitleText(TextUtils.isEmpty(wkBook.mSubTitle)
                        ? wkBook.mTitle : wkBook.mTitle + "-" + wkBook.mSubTitle);
            } else {
                headerView.setTitleText(chapterInfoModel.title);
            }
        }
    }

    /**
     * 刷新标题和百分比.
     */
    public void refreshDocInfo() {
        // With no footer nothing is refreshed, not even the title.
        if (footerView == null) {
            return;
        }
        updateTitleText();
        if (pageStateProvider.isBottomAdEnabled()) {
            // The page count is taken from the static left and right screen bounds. For example,
            // with bounds 5 and 24 and mScreenIndex 7, curIndex is 3 and pageSize is 20.
            int curIndex = mScreenIndex - BDReaderActivity.mLeftScreenCount
                    + 1;
            int pageSize = BDReaderActivity.mRightScreenCount
                    - BDReaderActivity.mLeftScreenCount + 1;
            footerView.setProgress(curIndex, pageSize);
        } else {
            // Without the bottom ad, the footer shows the read progress that ChapterLocator
            // computes for this screen.
            float percentage = ChapterLocator.getInstance()
                    .getReadProgress(mScreenIndex);
            footerView.setPercentage(percentage);
            footerView.refresh();
        }
        // Moves the footer to the top of its parent's drawing order so views added later do not
        // cover it.
        footerView.bringToFront();
    }

    public void resetDocInfo() {
        // The text color is derived from the theme's background color. Night mode overrides it
        // with the fixed textColor constant.
        int textColor = ReaderThemeManager.getInstance()
                .getThemeColor(ReaderThemeManager.getInstance().getBackgroundColor());

        if (ReaderFlags.isNightMode) {
            textColor = ReaderStyleConstants.textColor;
        }
        // Both bars get the same color and have their typeface reset, so they stay consistent
        // after a theme change.
        footerView.setTextColor(textColor);
        footerView.resetTypeface();
        headerView.setTextColor(textColor);
        headerView.resetTypeface();
    }

    public void refreshBackground() {
        // The page background color comes from the current theme resource.
        int bgColor = getResources()
                .getColor(ReaderThemeResources.getThemePageBackground());

        if (lastBackgroundColor == 0) {
            lastBackgroundColor = bgColor;
            mEditRelativeLayout.setBackgroundColor(bgColor);
        } else {
            // Later calls fade from the previous color to the new one with an ARGB evaluator over
            // 500 ms, easing in and out.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                    lastBackgroundColor, bgColor);
            valueAnimator.setDuration(NIGHT_TRANSFER_DURING);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mEditRelativeLayout.setBackgroundColor((int) animation.getAnimatedValue());
                    // The new color is stored inside the frame callback, so lastBackgroundColor
                    // changes only once the animation delivers frames. A second call before the
                    // first frame starts from the older color.
                    lastBackgroundColor = bgColor;
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * 清理资源中所有的view.
     */
    private void clearResourceView() {

        // Each stored overlay is removed from the edit layer, the table is cleared, and invalidate
        // runs once after all removals instead of once per view.
        if (resourceViews == null) {
            return;
        }

        // Iterates the Hashtable's values; the keys are not needed for removal.
        Enumeration<View> einum = resourceViews.elements();
        while (einum.hasMoreElements()) {
            View item = einum.nextElement();

            recycleView(item, mEditRelativeLayout);
        }

        // 清空接管的view
        resourceViews.clear();
        // 只刷新一次，加快刷新速度
        invalidate();
    }

    /**
     * 删除资源里面key对应的view.
     * 
     * @param key
     *            资源对应的Key
     */
    public void removeResourceView(String key) {
        // If the key is absent, remove returns null, and recycleView does nothing for null.
        if (resourceViews == null) {
            return;
        }

        View item = resourceViews.remove(key);

        recycleView(item, mEditRelativeLayout);

        // 只刷新一次，加快刷新速度
        invalidate();
    }

    /**
     * 清理资源view.
     * 
     * @param item
     *            要被清理的view
     * @param container
     *            要清理的view所在的父layout
     */
    public void recycleView(View item, ViewGroup container) {
        // Focus is cleared before removal when the item holds its container's focus. Any Throwable
        // during removal is swallowed, so a failed removal leaves the item attached without an
        // error.
        try // 删除包装的View
        {
            if (item != null && container != null ) {
                if (item == container.findFocus()) {
                    container.clearChildFocus(item);
                }
                container.removeView(item);
            }
        } catch (Throwable e) {

        }

    }

    /**
     * 刷新body.
     * 
     * @param refreshBody
     *            是否清空资源view并刷新整页body
     * @return 返回body刷新的结果
     */
    public boolean refreshBody(boolean refreshBody) {
        // 清空接管的资源view
        if (refreshBody) {
            // A full refresh first drops overlays and their tap listeners, because the body will
            // ask for them again as it draws.
            clearResourceView();
            cleanEventList();
        }

        if (bodyView != null) {
            // Returns the body's refresh result, or false when there is no body.
            return bodyView.refresh(refreshBody);
        }
        return false;
    }

    public void cleanBodyCache() {
        bodyView.cleanBodyCache();
    }

    public BDReaderBodyView getReaderBodyView() {
        return bodyView;
    }
    /**
     * 刷新底栏.
     */
    public void refreshReaderFooterView() {
        // Delegates to the footer's own refresh; nothing here changes footer values.
        footerView.refresh();
    }
    /**
     * 刷新时间.
     * 
     * @param curTime
     *            当前时间
     */
    public void refreshReaderTimeView(long curTime) {
        // Formats the time as 24-hour hours and minutes, for example "09:05".
        headerView.setTimeText(StringUtils2.formatDate("HH:mm", curTime));
    }

    public void refreshReaderBatteryView(float level) {
        // The battery level is passed to the header unchanged.
        headerView.setBatteryProgress(level);
    }

    public void hideReaderHeaderView() {
        // INVISIBLE keeps the header's space in the layout, unlike GONE.
        headerView.setVisibility(View.INVISIBLE);
    }

    public void showReaderHeaderView() {
        headerView.setVisibility(View.VISIBLE);
    }
    public void refreshReaderBatteryMode(boolean isCharging) {
        // Sets the header's battery icon to charging or not charging.
        headerView.setBatteryMode(isCharging);
    }
    /**
     * 开始云同步.
     */
    public void onStartCloudSync() {
        // Footer-only indicator; the sync itself runs elsewhere.
        footerView.onStartCloudSync();
    }

    /**
     * 停止云同步.
     */
    public void onStopCloudSync() {
        footerView.onStopCloudSync();
    }
    /**
     * 设置留存激活的显示状态
     */
    public void setReaderReminderVisibility() {
        // The footer decides the reminder's visibility itself.
        footerView.setReminderVisibility();
    }

    /* --------------------------------处理自定义的Event添加-------------------------------- */

    public void addCustomEventListener(BDReaderTapListener cb, int index) {

        // Index 0 puts the listener first and -1 puts it last. Any other value is a list position,
        // so a value above the list size throws IndexOutOfBoundsException. Overlays register with
        // 0, so the newest overlay comes first.
        if (index == 0) {
            eventListeners.addFirst(cb);
        } else if (index == -1) {
            eventListeners.addLast(cb);
        } else {
            eventListeners.add(index, cb);
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect this view.
     */
    public LinkedList<BDReaderTapListener> getEventList() {
        return eventListeners;
    }

    public void cleanEventList() {
        // Only the list is emptied; the listener views stay attached until clearResourceView
        // removes them.
        eventListeners.clear();
    }

    /**
     * 添加图片.
     * 
     * @param screenIndex
     *            屏索引
     * @param cmdRectIndex
     *            内容块索引
     * @param pic_align
     *            对齐方式
     * @param src
     *            资源路径
     */
    public void addImageView(int screenIndex, int cmdRectIndex, int pic_align,
            Rect rect, int originalWidth, String src) {

        String realSrc = src;
        if (src.indexOf("file://") != 0
                && pic_align != 5) {
            if (BDReaderActivity.getIResourceListener() != null) {
                // 对小图进行处理
                realSrc = BDReaderActivity.getIResourceListener()
                        .onParseSmallPic(src, cmdRectIndex);
            }
        }
        // For pic_align 4 a narrow box is widened about its center, up to a sixth of the usable
        // screen width, but never past the left edge. For example, with width 360 and paddings 20
        // and 20 the cap is 53. A box at 100..130 is 30 wide, so the offset is (53-30)/2 = 11 and
        // the box becomes 89..141. The rect is then grown 4 on every side, giving 85..145.
        if (pic_align == 4) {
            if (originalWidth > 0) {
                int adWidth = rect.right - rect.left;
                int maxImageWidth = (ScreenUtils2.getScreenWidthDip(
                        mContext.getApplicationContext())
                        - ReaderConsts.getPaddingLeft()
                        - ReaderConsts.getPaddingRight()) / 6;
                // 不能超过单个item的宽度
                if (adWidth < maxImageWidth && originalWidth > maxImageWidth) {
                    int offset = (maxImageWidth - adWidth) / 2;
                    // The offset is capped at rect.left so the left edge never goes below 0 from
                    // the widening.
                    if (offset > rect.left) {
                        offset = rect.left;
                    }
                    rect.left -= offset;
                    rect.right += offset;
                    pic_align = 4;
                }
            }
            rect.left -= 4;
            rect.top -= 4;
            rect.right += 4;
            rect.bottom += 4;
        }
        // The key joins the screen index, the four edges and the source with no separators. For
        // example, screen 3, rect 10,20,110,220 and "a.png" give "31020110220_a.png".
        String key = String.format("%s%s%s%s%s_%s", screenIndex,
                rect.left, rect.top, rect.right, rect.bottom, realSrc);

        // 索引idx，没有创建过，则添加包装的View
        if ((mScreenIndex != screenIndex)
                || resourceViews.containsKey(key)) {
            return;
        }

        // An empty resolved source, for example after the listener rewrote it, adds nothing.
        if (TextUtils.isEmpty(realSrc)) {
            return;
        }

        // These sizes are in dip, from the rect before conversion; they are used only for the load
        // request.
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        // Any source whose lowercased text contains ".gif" anywhere goes through the GIF branch.
        boolean isGif = realSrc.toLowerCase(Locale.getDefault())
                .contains(".gif");

        // This no-animator mode is chosen only when the picture has align 1, the page type is 1
        // and the box does not start at the left edge.
        boolean needNoAnimator = pic_align == 1
                && pageType == 1 && rect.left > 0;
        BDReaderImageView iv = new BDReaderImageView(mContext, isGif,
                needNoAnimator);

        iv.setBDReaderViewPager(viewPager, mScreenIndex);
        // Registered at the front of the tap list so it is checked before older listeners.
        addCustomEventListener(iv, 0);

        // 调整图片位置、大小
        Rect dstRect = ScreenUtils2.dip2px(mContext.getApplicationContext(),
                rect, null);

        // Before the edit layer has been laid out its width and height are 0, so the image size
        // below is clamped to 0.
        int rootWidth = mEditRelativeLayout.getWidth();
        int rootHeight = mEditRelativeLayout.getHeight();
        int paddingLeft = mEditRelativeLayout.getPaddingLeft();
        int paddingRight = mEditRelativeLayout.getPaddingRight();
        // The displayed size is capped at the layer size. For example, a 1200 px wide box on a
        // 1080 px layer is shown 1080 wide.
        int imageWidth = dstRect.width() > rootWidth ? rootWidth
                : dstRect.width();
        int imageHeight = (dstRect.height() <= rootHeight) ? dstRect.height()
                : rootHeight;
        iv.setImageSize(imageWidth, imageHeight);

        // A negative left (after adding the padding) or a negative top leaves the image without
        // any explicit position.
        if ((dstRect.left + paddingLeft < 0) || (dstRect.top < 0)) {
            // 左、上边界有任一负值则不设置其对齐方式
        } else {
            // diff is the room left on the right. For example, a layer 1080 wide with paddings 40
            // and 40 and a box 200 wide at left 900 gives 1080-40-900-200-40 = -100, so the image
            // is aligned to the right with -100.
            int diff = rootWidth - paddingRight - dstRect.left
                    - dstRect.width() - paddingLeft;
            if (diff < 0) { // 大于$(rootview)，按右边界对齐
                iv.setAlignRightPosition(diff, dstRect.top);
            } else { // 按左边界对齐
                iv.setAlignLeftPosition(dstRect.left, dstRect.top);
            }
        }

        // 判断取值范围的合理性
        if (width < 0 || height < 0) {
            // Negative dip sizes become 1 so loadSizedImage does not skip them; a size of exactly
            // 0 stays 0 and the load is skipped. This runs after setImageSize, so it affects only
            // the load request.
            if (width < 0) {
                width = 1;
            }
            if (height < 0) {
                height = 1;
            }
        }

        // Align 1 inserts the view at index 0, so it draws beneath every other child of the edit
        // layer.
        if (pic_align == 1) {
            mEditRelativeLayout.addView(iv, 0);
        } else {
            mEditRelativeLayout.addView(iv);
        }

        // 存储资源，用来触发touch事件
        resourceViews.put(key, iv);

        // 加载图片
        if (isGif) {
            // gif
            if (realSrc.contains("file://")) {
                realSrc.replace("file://", "");
            }
            ImageView imgInner = iv.getImageView();
            imgInner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            boolean running = true;
            // On API 17 and later the load is skipped when the hosting Activity is already
            // destroyed. On older versions it always proceeds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext != null
                    && mContext instanceof Activity
                    && ((Activity) mContext).isDestroyed()) {
                running = false;
            }

            if (running) {
                loadSizedImage(realSrc, iv, pic_align, width, height,
                        originalWidth);
            }
        } else {
            // 按钮
            if (pic_align == 5) {
                try {
                    // For align 5 the source is a drawable resource id in decimal text.
                    // Non-numeric text throws NumberFormatException, which is printed, and the
                    // view stays empty.
                    int drawableResId = Integer.parseInt(realSrc);
                    ((BDReaderImageView) iv).loadResid(drawableResId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                loadSizedImage(realSrc, iv, pic_align, width, height,
                        originalWidth);
            }
        }
    }

    /**
     * 请求图片数据.
     * 
     * @param picUrl
     *            图片地址
     * @param resView
     *            图片View
     * @param pic_align
     *            图片布局类型位
     * @param width
     *            资源呈现的宽度
     * @param height
     *            资源呈现的高度
     */
    private void loadSizedImage(String picUrl, BDReaderImageView resView,
            final int pic_align, final int width, final int height,
            final int originalWidth) {

        // A width or height below 1 dip skips the request, so zero-sized boxes never load.
        if (width < 1 || height < 1) {
            return;
        }

        // The callback receives the inner image view, the wrapper view, the align and both sizes,
        // in the order height then width.
        ImageLoader2.getInstance().loadBitmap(mContext, picUrl,
                new BDReaderRootView$9(this, resView.getImageView(), resView,
                        pic_align, height, width));
    }

    public String[] parseData(int cmdRectIndex, String data) {
        // Expects a JSON array. The item at cmdRectIndex must hold an array "c" whose first object
        // has "src". Slot 0 gets that src. Slot 1 gets the album text formatted with the outer
        // array's length. Any parse failure is swallowed, leaving the slots not yet reached as
        // null.
        String[] resultData = new String[2];
        try {
            JSONArray itemlist = new JSONArray(data);
            JSONObject object = itemlist.getJSONObject(cmdRectIndex);
            JSONArray jsonArray = object.getJSONArray("c");
            JSONObject jb = jsonArray.getJSONObject(0);
            String picUrl = jb.getString("src");
            resultData[0] = picUrl;
            // 图集有多少图的标识
            resultData[1] = String.format(getResources().getString(R.string.bdreader_album_text), itemlist.length() + "");
        } catch (Exception e) {
        }
        return resultData;
    }

    /**
     * 图集布局.
     * 
     * @param screenIndex
     *            屏索引
     * @param rect
     *            表示位置和大小
     * @param cmdRectIndex
     *            内容项的索引值
     * @param data
     *            内容项的值
     */
    public void addGalleryView(int screenIndex, Rect rect, int cmdRectIndex,
            String data) {
        // The key ends with the whole data string, so the same gallery data at the same rect on
        // the same screen is placed once.
        String key = String.format("%s%s%s%s%s_%s", screenIndex,
                rect.left, rect.top, rect.right, rect.bottom, data);
        // 索引idx，没有创建过，则添加包装的View
        if ((mScreenIndex != screenIndex)
                || resourceViews.containsKey(key)) {
            return;
        }
        String picUrl = "";
        // The picture URL stays empty when no resource listener is set; parseData is run again for
        // the text and again on each tap.
        if (BDReaderActivity.getIResourceListener() != null) {
            picUrl = BDReaderActivity.getIResourceListener()
                    .onParseGalleryPic(parseData(cmdRectIndex, data)[0]);

        }
        String text = parseData(cmdRectIndex, data)[1] + "";
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        Rect dstRect = ScreenUtils2.dip2px(mContext.getApplicationContext(),
                rect, null);

        // 添加包装的View
        View parentView = LayoutInflater.from(mContext).inflate(
                R.layout.bdreader_pro_widget_album_thumbnail, null);
        // The wrapper is sized and placed in pixels from the converted rect using top-left
        // margins.
        RelativeLayout.LayoutParams params
                = new RelativeLayout.LayoutParams(dstRect.width(), dstRect.height());
        params.setMargins(dstRect.left, dstRect.top, 0, 0);
        parentView.setLayoutParams(params);
        // 设置参数和添加到RootView中
        if (ReaderFlags.isNightMode) {
            parentView.setBackgroundColor(textColorWithAlpha);
        }
        BDReaderImageView iv = (BDReaderImageView) parentView
                .findViewById(R.id.bdreader_album_thumbnail_imageview);
        // The gallery image is tied to the view pager but not added to eventListeners, unlike
        // addImageView.
        iv.setBDReaderViewPager(viewPager, mScreenIndex);
        iv.setImageSize(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置图集text
        WKTextView textView = (WKTextView) parentView
                .findViewById(R.id.bdreader_album_thumbnail_textview);
        textView.setText(text);

        // 触发事件,跳转到详情页
        iv.setUpRunnable(new Runnable() {
            @Override
            public void run() {

                // Each tap re-parses the data to get the picture path passed to the gallery click.
                if (BDReaderActivity.getIResourceListener() != null) {
                    // 触发事件，跳转到图集详情页
                    BDReaderActivity.getIResourceListener().onGalleryClick(cmdRectIndex,
                            parseData(cmdRectIndex, data)[0]);
                }
            }
        });
        // 加载图片资源
        loadImage(picUrl, iv, width, height);

        // The view is added to the layer before it is recorded, so clearResourceView can find and
        // remove it.
        mEditRelativeLayout.addView(parentView);

        // 存储资源，用来触发touch事件
        resourceViews.put(key, parentView);
    }

    /**
     * 请求图片数据.
     * 
     * @param picUrl
     *            图片地址
     * @param resView
     *            图片View
     * @param width
     *            资源呈现的宽度
     * @param height
     *            资源呈现的高度
     */
    private void loadImage(String picUrl, BDReaderImageView resView,
            int width, int height) {

        ImageLoader2.getInstance().loadBitmap(mContext, picUrl,
                new BDReaderRootView$11(this, resView.getImageView(), resView));
    }

    /**
     * 绘制气泡图标(用于展示批注).
     * 
     * @param screenIndex
     *            屏索引
     * @param rect
     *            位置和大小
     * @param noteId
     *            批注id
     * @param extra
     *            扩展字段
     * @param data
     *            用于反显批注框的内容
     */
    public void addAnnotationView(int screenIndex, Rect rect, int noteId,
            String extra, String data) {
        // The key uses extra, not data, so two notes at the same rect with the same extra share
        // one icon.
        String key = String.format("%s%s%s%s%s_%s", screenIndex,
                rect.left, rect.top, rect.right, rect.bottom, extra);

        // 索引idx，没有创建过，则添加包装的View
        if ((mScreenIndex != screenIndex)
                || resourceViews.containsKey(key)) {
            return;
        }

        Rect dstRect = ScreenUtils2.dip2px(mContext.getApplicationContext(),
                rect, null);

        // The icon is sized and placed exactly on the converted rect with no extra margin.
        BDReaderImageView iv = new BDReaderImageView(mContext);
        iv.CANCELLENGTH = Integer.MAX_VALUE;
        iv.setPadding(0, 0, 0, 0);
        iv.setBDReaderViewPager(viewPager, mScreenIndex);
        // Registered at the front of eventListeners so it receives taps before older listeners.
        addCustomEventListener(iv, 0);

        iv.setImageSize(dstRect.width() + 0, dstRect.height() + 0);
        iv.setAlignLeftPosition(dstRect.left - 0, dstRect.top - 0);

        iv.setUpRunnable(new Runnable() {

            @Override
            public void run() {

                // 显示批注气泡框
                if (annotationCardView != null) {
                    // The card is positioned from the icon's window coordinates and size. Night
                    // mode is read when the tap happens, not when the icon was built.
                    int[] location = new int[2];
                    iv.getImageView().getLocationInWindow(location);
                    annotationCardView.showOrHide(location[0], location[1], iv.getImageView().getWidth(),
                            iv.getImageView().getHeight(), data, noteId, extra, ReaderFlags.isNightMode);
                }
            }
        });
        // 图标
        if (ReaderFlags.isNightMode) {
            iv.loadResid(R.drawable.bdreader_annotation_night);
        } else {
            iv.loadResid(R.drawable.bdreader_annotation_day);

        }

        mEditRelativeLayout.addView(iv);

        // 存储资源，用来触发touch事件
        resourceViews.put(key, iv);
    }

    /**
     * 绘制代码块.
     * 
     * @param screenIndex
     *            屏索引
     * @param cmdRectIndex
     *            内容块索引
     * @param rect
     *            代码块占的范围
     * @param textRect
     *            代码块内部文字占的范围
     * @param style
     *            对齐格式
     * @param data
     *            代码块内容
     */
    public void addCodeButtonView(int screenIndex, int cmdRectIndex, Rect rect,
            Rect textRect, int style, String data) {
        // Keyed by rect and the full code text; the text rect and style are not part of the key.
        String key = String.format("%s%s%s%s%s_%s", screenIndex,
                rect.left, rect.top, rect.right, rect.bottom, data);
        // 索引idx，没有创建过，则添加包装的View
        if ((mScreenIndex != screenIndex)
                || resourceViews.containsKey(key)) {
            return;
        }

        Rect dstRect = ScreenUtils2.dip2px(mContext.getApplicationContext(),
                rect, null);

        View parentView = LayoutInflater.from(mContext).inflate(
                R.layout.bdreader_pro_widget_code_button, null);
        // The container's background is the theme's shadow color.
        parentView.setBackgroundColor(ReaderThemeResources.getShadowColor());

        ImageButton ib = (ImageButton) parentView.findViewById(R.id.ib_open);
        if (ReaderFlags.isNightMode) {
            ib.setImageResource(R.drawable.bdreader_ic_code_enlarge_night);
        } else {
            ib.setImageResource(R.drawable.bdreader_ic_code_enlarge);
        }

        ib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The click passes the original dip rect, not the pixel rect, together with the
                // render engine, the block index and the code text.
                if (BDReaderActivity.getIResourceListener() != null && mContext instanceof BDReaderActivity) {
                    BDReaderActivity.getIResourceListener().onCodeButtonClick((BDReaderActivity) mContext,
                            rect.left, rect.top, layoutManager.getRenderEngine(), rect, cmdRectIndex, data);
                }
            }
        });
        int resId = ReaderThemeResources.getVerticalCodeDrawable();
        BDReaderImageView iv = (BDReaderImageView) parentView
                .findViewById(R.id.iv_transparent_horizontal);
        iv.getImageView().setImageResource(resId);
        iv.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);

        resId = ReaderThemeResources.getHorizontalCodeDrawable();
        BDReaderImageView iv1 = (BDReaderImageView) parentView
                .findViewById(R.id.iv_transparent_vertical);
        iv1.getImageView().setImageResource(resId);
        iv1.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);

        Drawable drawable;
        if (ReaderFlags.isNightMode) {
            drawable = getResources().getDrawable(
                    R.drawable.bdreader_ic_code_enlarge_night);
        } else {
            drawable = getResources().getDrawable(
                    R.drawable.bdreader_ic_code_enlarge);
        }

        // 调整按钮和容器的大小和位置
        int iconHeight = drawable.getIntrinsicHeight();

        // The container starts at the converted rect.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                dstRect.width(), dstRect.height());
        params.setMargins(dstRect.left, dstRect.top, 0, 0);

        // When the enlarge icon is taller than the block, the container grows to the icon height
        // and is shifted up to stay centered. For example, an icon 96 px tall, a block 60 px tall
        // and top 200 give height 96 and top margin 200-18 = 182.
        if (iconHeight > dstRect.height()) {
            params.height = iconHeight;
            params.topMargin = dstRect.top
                    - (iconHeight - dstRect.height()) / 2;

            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) ib
                    .getLayoutParams();
            // In the tall case the button sits on the bottom edge; otherwise it keeps a 10 px
            // bottom margin. Both cases keep a 10 px right margin.
            flParams.bottomMargin = 0;
            flParams.rightMargin = 10;
            ib.setLayoutParams(flParams);

        } else {
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) ib
                    .getLayoutParams();
            flParams.bottomMargin = 10;
            flParams.rightMargin = 10;
            ib.setLayoutParams(flParams);
        }

        parentView.setLayoutParams(params);
        // A tap anywhere on the container triggers the same action as the button.
        parentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (BDReaderActivity.getIResourceListener() != null && mContext instanceof BDReaderActivity) {
                    BDReaderActivity.getIResourceListener().onCodeButtonClick((BDReaderActivity) mContext,
                            rect.left, rect.top, layoutManager.getRenderEngine(), rect, cmdRectIndex, data);
                }
            }
        });

        // The container is added before it is recorded, matching the other add methods.
        mEditRelativeLayout.addView(parentView);
        resourceViews.put(key, parentView);
    }

    /**
     * 触发超链接.
     * 
     * @param screenIndex
     *            屏索引
     * @param cmdRectIndex
     *            内容块索引
     * @param rect
     *            链接占的范围
     * @param type
     *            超链接类型
     * @param id
     *            超链接动态解析ID
     * @param tolerance
     *            横向响应范围容差
     * @param toleranceY
     *            纵向响应范围容差
     * @param data
     *            超链接URL
     */
    public void addHrefView(int screenIndex, int cmdRectIndex, Rect rect,
            int type, int id, int tolerance, int toleranceY, String data) {
        // The key uses the link id instead of the URL, so one link split across several rects gets
        // one view per rect.
        String key = String.format("%s%s%s%s%s_%s%s", screenIndex,
                rect.left, rect.top, rect.right, rect.bottom, "@id:", id);

        // 索引idx，没有创建过，则添加包装的View
        if ((mScreenIndex != screenIndex)
                || resourceViews.containsKey(key)) {
            return;
        }
        // 调整位置、大小
        Rect dstRect = ScreenUtils2.dip2px(mContext.getApplicationContext(),
                rect, null);
        int imgLeftDis = dstRect.left;
        int imgTopDis = dstRect.top;

        // The tolerances arrive in dip and are converted to pixels before they widen the hit area.
        tolerance = (int) ScreenUtils2.dipToPx(mContext.getApplicationContext(),
                tolerance);
        toleranceY = (int) ScreenUtils2.dipToPx(mContext.getApplicationContext(),
                toleranceY);

        // 存储资源，用来触发touch事件
        BDReaderHrefView iv = new BDReaderHrefView(mContext);
        iv.setScreenIndex(mScreenIndex);
        addCustomEventListener(iv, 0);

        // Alpha 0 hides the area until changeColor sets it, while the view can still receive
        // touches.
        iv.setAlpha(0);
        // The hit box grows by the tolerance on each side. For example, a 100x40 px box at
        // (50,300) with tolerances 8 px and 4 px becomes 116x48 at (42,296).
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                dstRect.width() + tolerance * 2, dstRect.height()
                        + toleranceY * 2);
        params.setMargins(imgLeftDis - tolerance, imgTopDis - toleranceY, 0, 0);
        iv.setLayoutParams(params);

        iv.setDownRunnable(new Runnable() {

            @Override
            public void run() {

                // 按下时高亮同一链接的所有点击区域
                iv.changeColor(type, 0.2f, data, id, resourceViews);
            }
        });

        iv.setCancelRunnable(new Runnable() {

            @Override
            public void run() {

                // Cancel clears the highlight on every area of the link without opening it.
                iv.changeColor(type, 0.0f, data, id, resourceViews);
            }
        });

        iv.setUpRunnable(new Runnable() {

            @Override
            public void run() {
                // Release first clears the highlight, then opens the URL through the resource
                // listener when the context is a BDReaderActivity.
                iv.changeColor(type, 0.0f, data, id, resourceViews);
                if (BDReaderActivity.getIResourceListener() != null && mContext instanceof BDReaderActivity) {
                    BDReaderActivity.getIResourceListener().onHrefButtonClick((BDReaderActivity) mContext, data);
                }
            }
        });

        // The view is added to the layer before it is recorded in resourceViews.
        mEditRelativeLayout.addView(iv);
        // 存储资源，用来触发touch事件
        resourceViews.put(key, iv);
    }

    public void onBindNotationView(int screenIndex, Rect rect,
            int cmdRectIndex, int noteRectId, String data, int[][] points,
            boolean isNight) {
        String key = String.format("%s%s%s%s%s_%s%s",
                screenIndex, rect.left, rect.top, rect.right,
                rect.bottom, "@noteRectId:", noteRectId);
        if ((mScreenIndex == screenIndex)
                && resourceViews.containsKey(key)) {
        }

    }

    /**
     * 绘制锚点.
     * 
     * @param anchor
     *            锚点
     * @param screenIndex
     *            屏索引
     * @param cx
     *            x坐标
     * @param cy
     *            y坐标
     * @param markId
     * @param isNight
     *            是否是夜间模式
     * @param text
     *            文字内容
     */
    public void onBindLinemarkPoint(Object anchor, int screenIndex, int cx,
            int cy, int markId, boolean isNight, String text) {
        // Keyed by screen, center point and mark id.
        String key = String.format("%s%s%s_%s%s", screenIndex, cx, cy,
                "@markId:", markId);

        if ((mScreenIndex != screenIndex)
                || resourceViews.containsKey(key)) {
            return;
        }

        // The point view is bound to its screen, id, text and center before it is added; it is not
        // placed in eventListeners.
        BDReaderLinemarkPoint iv = new BDReaderLinemarkPoint(getContext());
        iv.bindData(screenIndex, markId, text, cx, cy);
        iv.setUpRunnable(new Runnable() {

            @Override
            public void run() {

            }
        });

        // The view is added to the layer and recorded for later removal.
        mEditRelativeLayout.addView(iv);
        resourceViews.put(key, iv);
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * 绘制全屏或者非全屏效果.
     * 
     * @param screenIndex
     *            屏索引
     * @param isFullScreen
     *            true(全屏) false取消全屏)
     */
    public void onBindFullViewState(int screenIndex, boolean isFullScreen) {
        // Only the page whose index matches changes its header and footer visibility.
        if (mScreenIndex != screenIndex) {
            return;
        }
        // Fullscreen hides both bars with INVISIBLE; leaving fullscreen shows them again.
        mIsFullScreen = isFullScreen;
        if (mIsFullScreen) {
            footerView.setVisibility(View.INVISIBLE);
            headerView.setVisibility(View.INVISIBLE);
        } else { // 显示底栏
            footerView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绘制全屏或者非全屏封面图片.
     * 
     * @param screenIndex
     *            开始切换到的屏索引
     * @param isFullScreen
     *            true(全屏) false取消全屏)
     * @param src
     *            封面图的地址
     */
    public void onBindCoverPage(int screenIndex, boolean isFullScreen,
            String src) {
        String key = (screenIndex + src) + isFullScreen;
        if ((mScreenIndex != screenIndex)
                || resourceViews.containsKey(key)) {
            return;
        }

        // The flag is stored before any early return, so a missing local file still leaves the
        // page marked fullscreen with its bars hidden.
        mIsFullScreen = isFullScreen;

        if (mIsFullScreen) {
            footerView.setVisibility(View.INVISIBLE);
            headerView.setVisibility(View.INVISIBLE);
            BDReaderImageView iv = new BDReaderImageView(getContext());
            iv.setBDReaderViewPager(viewPager, mScreenIndex);
            iv.setImageSize(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addCustomEventListener(iv, 0);

            // A local source is checked on disk, and the cover is skipped if the file is missing.
            // A remote source is rewritten by the resource listener, or becomes empty when there
            // is none.
            if (src.indexOf("file://") == 0) {
                // 本地文件不存在则不加载
                String imgPath = src.substring("file://".length());
                if (!FileUtils2.isFileExist(new File(imgPath))) {
                    return;
                }
            } else if (BDReaderActivity.getIResourceListener() != null) {
                src = BDReaderActivity.getIResourceListener()
                        .onParseSmallPic(src, 0);
            } else {
                src = "";
            }

            ImageLoader2.getInstance().loadBitmap(mContext, src,
                    new BDReaderRootView$6(this, iv.getImageView(), iv));
            // Index 0 puts the cover beneath all other overlays.
            mEditRelativeLayout.addView(iv, 0);

            // 存储资源，用来触发touch事件
            resourceViews.put(key, iv);

        } else { // 显示底栏
            footerView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 绘制购买页、推荐页.
     * 
     * @param type
     *            页面类型
     * @param screenIndex
     *            开始切换到的屏索引
     * @param subIndex
     *            购买页面时候的对应的子章节
     */
    public void onBindPageTypeState(int type, int screenIndex, int subIndex) {
        // Only the page with the matching index reacts. Type 6 hands the edit layer to the
        // buy-page listener and type 5 to the recommend-page listener. The type is stored in
        // pageType, which addImageView later reads.
        if (mScreenIndex != screenIndex) {
            return;
        }
        pageType = type;

        if (type == 6) {

            ArrayList<ChapterEntry> info = BDReaderActivity.getDictFileInfo();
            // subIndex must be below the static mDictFileInfos size before the entry is read from
            // info.
            if (info != null
                    && BDReaderActivity.mDictFileInfos.size() > 0
                    && subIndex < BDReaderActivity.mDictFileInfos.size()) {

                // tx and ty come from the chapter entry and also form the "tx-ty" key passed to
                // the listener.
                int tx = info.get(subIndex).tx;
                int ty = info.get(subIndex).ty;
                // The bookmarks bracketing this screen and the real screen index give the listener
                // its position in the book.
                WKBookmark fatherMark = layoutManager.getBookmarkForScreen(
                        mScreenIndex, true);
                WKBookmark markInfo = layoutManager
                        .getScreenEndBookmark(mScreenIndex);

                int realScreenIndex = layoutManager
                        .toRealScreenIndex(mScreenIndex);

                // 购买页
                IReaderGoToBuyPageListener listener = BDReaderActivity
                        .getIReaderGoToBuyPageListener();
                if (listener != null) {
                    // The listener receives the edit layer and resourceViews, so its views can be
                    // added and tracked for clearing like the built-in overlays.
                    listener.onGoToBuy(mContext, mEditRelativeLayout,
                            tx, ty, subIndex,
                            realScreenIndex, tx + "-" + ty,
                            resourceViews, fatherMark, markInfo);
                }
            }
        } else if (type == 5) {
            // 推荐页
            if (BDReaderActivity.getIReaderGoToRecommandPageListener() != null) {
                BDReaderActivity
                        .getIReaderGoToRecommandPageListener()
                        .onGoToRecommandPage(mContext, mEditRelativeLayout,
                                resourceViews);
            }

        }
    }

    /**
     * 根据资源类型绘制页面上的资源.
     * 
     * @param m
     *            资源参数
     */
    public void drawResource(Hashtable<Object, Object> m) {
        // The type string comes from entry 10170. A missing entry leaves it empty, and no branch
        // matches.
        String type = "";
        if (m.containsKey(10170)) {
            type = (String) m.get(10170);
        }

        String src = "";

        int screenIndex = 0;
        if (m.containsKey(10020)) {
            screenIndex = (Integer) m
                    .get(10020);
        }

        // Entries for other screens are dropped here before any parsing. A map without entry 10020
        // counts as screen 0.
        if (mScreenIndex != screenIndex) {
            return;
        }

        int cmdRectIndex = 0;
        if (m.containsKey(10160)) {
            cmdRectIndex = (Integer) m
                    .get(10160);
        }

        /* --------------------------------页面类型-------------------------------- */

        if (type.equals("pagetype")) {
            // This local pageType hides the field; onBindPageTypeState writes the field.
            // cmdRectIndex is passed on as the sub-chapter index.
            int pageType = 0;
            if (m.containsKey(10500)) {
                pageType = (Integer) m
                        .get(10500);
            }
            onBindPageTypeState(pageType, screenIndex, cmdRectIndex);
            return;
        }

        /* --------------------------------绘制图片-------------------------------- */

        if (type.equals("image")) {
            int pic_align = 0;
            if (m.containsKey(10151)) {
                pic_align = (Integer) m.get(10151);
            }

            if (m.containsKey(10180)) {
                src = (String) m.get(10180);
            }

            int originalWidth = 0;
            if (m.containsKey(10490)) {
                originalWidth = (Integer) m
                        .get(10490);
            }

            int left = 0;
            if (m.containsKey(10120)) {
                left = (Integer) m.get(10120);
            }

            int top = 0;
            if (m.containsKey(10130)) {
                top = (Integer) m.get(10130);
            }

            int right = 0;
            if (m.containsKey(10140)) {
                // Right and bottom are built from width and height added to left and top. For
                // example, left 10 and width 100 give right 110. A missing width leaves right at 0
                // even when left is set.
                right = (Integer) m.get(10140) + left;
            }

            int bottom = 0;
            if (m.containsKey(10150)) {
                bottom = (Integer) m.get(10150) + top;
            }

            // 显示图片
            addImageView(screenIndex, cmdRectIndex, pic_align, new Rect(left,
                    top, right, bottom), originalWidth, src);
            return;
        }

        /* --------------------------------绘制图集-------------------------------- */

        if (type.equals("gallery")) {
            src = "";
            int rank = 0;
            if (m.containsKey(10190)) {
                // The rank, not cmdRectIndex, is passed to addGalleryView as its item index.
                rank = (Integer) m.get(10190);
            }

            if (m.containsKey(10180)) {
                src = (String) m.get(10180);
            }

            int left = 0;
            if (m.containsKey(10120)) {
                left = (Integer) m.get(10120);
            }

            int top = 0;
            if (m.containsKey(10130)) {
                top = (Integer) m.get(10130);
            }

            int right = 0;
            if (m.containsKey(10140)) {
                right = (Integer) m.get(10140) + left;
            }

            int bottom = 0;
            if (m.containsKey(10150)) {
                bottom = (Integer) m.get(10150) + top;
            }

            // 显示图集
            addGalleryView(screenIndex,
                    new Rect(left, top, right, bottom), rank, src);

            return;
        }

        /* --------------------------------绘制按钮-------------------------------- */

        if (type.equals("button")) {
            src = "";
            if (m.containsKey(10180)) {
                src = (String) m.get(10180);
            }

            int left = 0;
            if (m.containsKey(10120)) {
                left = (Integer) m.get(10120);
            }

            int top = 0;
            if (m.containsKey(10130)) {
                top = (Integer) m.get(10130);
            }

            int right = 0;
            if (m.containsKey(10140)) {
                right = (Integer) m.get(10140) + left;
            }

            int bottom = 0;
            if (m.containsKey(10150)) {
                bottom = (Integer) m.get(10150) + top;
            }

            // 显示按钮
            addButtonView(screenIndex, new Rect(left, top, right, bottom), src);
            return;
        }

        /* --------------------------------绘制代码块-------------------------------- */

        if (type.equals("codebutton")) {
            if (m.containsKey(10180)) {
                src = (String) m.get(10180);
            }
            int style = 0;
            if (m.containsKey(10370)) {
                style = (Integer) m.get(10370);
            }

            Rect textRect = new Rect();
            if (type.equals("codebutton")) {
                // These four text-rect entries are unboxed without containsKey checks, so a map
                // missing any of them throws NullPointerException.
                int left = (Integer) m.get(10330);
                int top = (Integer) m.get(10340);
                int width = (Integer) m.get(10350);
                int height = (Integer) m.get(10360);
                textRect = new Rect(left, top, width + left, height + top);
            }

            int left = 0;
            if (m.containsKey(10120)) {
                left = (Integer) m.get(10120);
            }
            int top = 0;
            if (m.containsKey(10130)) {
                top = (Integer) m.get(10130);
            }
            int right = 0;
            if (m.containsKey(10140)) {
                right = (Integer) m.get(10140) + left;
            }
            int bottom = 0;
            if (m.containsKey(10150)) {
                bottom = (Integer) m.get(10150) + top;
            }

            // 显示代码块
            addCodeButtonView(screenIndex, cmdRectIndex, new Rect(left, top,
                    right, bottom), textRect, style, src);
            return;
        }

        /* --------------------------------绘制气泡图标-------------------------------- */

        if (type.equals("annotation")) {
            int noteId = 0;
            if (m.containsKey(10460)) {
                noteId = (Integer) m.get(10460);
            }

            String data = "";
            if (m.containsKey(10180)) {
                data = (String) m.get(10180);
            }

            String extra = "";
            if (m.containsKey(10470)) {
                extra = (String) m.get(10470);
            }

            int left = 0;
            if (m.containsKey(10120)) {
                left = (Integer) m.get(10120);
            }
            int top = 0;
            if (m.containsKey(10130)) {
                top = (Integer) m.get(10130);
            }
            int right = 0;
            if (m.containsKey(10140)) {
                right = (Integer) m.get(10140) + left;
            }
            int bottom = 0;
            if (m.containsKey(10150)) {
                bottom = (Integer) m.get(10150) + top;
            }

            // 显示气泡，用于展示批注
            addAnnotationView(screenIndex, new Rect(left, top, right, bottom),
                    noteId, extra, data);

            return;
        }

        /* --------------------------------绘制超链接-------------------------------- */

        if (type.equals("href")) {
            // Entry 10111 becomes the link id and 10370 the link type; the call below passes them
            // to addHrefView in that swapped order.
            int type1 = 0;
            if (m.containsKey(10111)) {
                type1 = (Integer) m.get(10111);
            }

            String data = "";
            if (m.containsKey(10180)) {
                data = (String) m.get(10180);
            }
            int _type1 = 0;
            if (m.containsKey(10370)) {
                _type1 = (Integer) m.get(10370);
            }
            int xb = 0;
            // Entries 10112 and 10113 are the horizontal and vertical hit tolerances, in dip.
            if (m.containsKey(10112)) {
                xb = (Integer) m.get(10112);
            }

            int ym = 0;
            if (m.containsKey(10113)) {
                ym = (Integer) m.get(10113);
            }

            int left = 0;
            if (m.containsKey(10120)) {
                left = (Integer) m.get(10120);
            }
            int top = 0;
            if (m.containsKey(10130)) {
                top = (Integer) m.get(10130);
            }
            int right = 0;
            if (m.containsKey(10140)) {
                right = (Integer) m.get(10140) + left;
            }

            int bottom = 0;
            if (m.containsKey(10150)) {
                bottom = (Integer) m.get(10150) + top;
            }

            addHrefView(screenIndex, cmdRectIndex, new Rect(left, top,
                    right, bottom), _type1, type1, xb, ym, data);
            return;
        }

        /* --------------------------------绘制全屏与否-------------------------------- */
        if (type.equals("fullscreen")) {
            boolean isFullScreen = false;
            if (m.containsKey(10380)) {
                // The flag is unboxed from a Boolean, so a value of another type throws
                // ClassCastException.
                isFullScreen = (Boolean) m
                        .get(10380);
            }

            onBindFullViewState(screenIndex, isFullScreen);
            return;
        }

        /* --------------------------------绘制封面全屏与否-------------------------------- */
        if (type.equals("coverpage")) {
            boolean isFullScreen = false;
            if (m.containsKey(10380)) {
                isFullScreen = (Boolean) m
                        .get(10380);
            }

            if (m.containsKey(10180)) {
                src = (String) m.get(10180);
            }

            // The cover branch reads the same fullscreen entry and adds the source from 10180.
            onBindCoverPage(screenIndex, isFullScreen, src);

            return;
        }

        if (type.equals("edit_notation")) {
            if (m.containsKey(10152)) {
                m.get(10152);
            }
            if (m.containsKey(10153)) {
                ((Boolean) m
                        .get(10153))
                                .booleanValue();
            }
            if (m.containsKey(10154)) {
                ((Integer) m
                        .get(10154))
                                .intValue();
            }
        } else if (type.equals("edit_selection")) {
            if (m.containsKey(10152)) {
                m.get(10152);
            }
            if (m.containsKey(10153)) {
                ((Boolean) m
                        .get(10153))
                                .booleanValue();
            }
            if (m.containsKey(10154)) {
                ((Integer) m
                        .get(10154))
                                .intValue();
            }
        } else if (type.equals("bind_retrieval")) {
            if (m.containsKey(10152)) {
                m.get(10152);
            }
        } else if (type.equals("bind_notation")) {
            if (m.containsKey(10111)) {
                ((Integer) m
                        .get(10111))
                                .intValue();
            }
            if (m.containsKey(10152)) {
                m.get(10152);
            }
            if (m.containsKey(10155)) {
                String color = (String) m.get(10155);
            }
            if (m.containsKey(101591)) {
                boolean lineState = ((Boolean) m
                        .get(101591))
                                .booleanValue();
            }
        } else if (type.equals("bind_linemark_point")) {
            // For line-mark points, 10111 gives the mark id, 10130 and 10150 give the center x and
            // y, 10155 gives the text, and 101591 gives the night flag.
            int rank = 0;
            if (m.containsKey(10111)) {
                rank = ((Integer) m.get(10111)).intValue();
            }

            Object hrefs = null;
            if (m.containsKey(10156)) {
                hrefs = m.get(10156);
            }

            String color = "";
            if (m.containsKey(10155)) {
                color = (String) m.get(10155);
            }

            boolean lineState = false;
            if (m.containsKey(101591)) {
                lineState = ((Boolean) m
                        .get(101591))
                                .booleanValue();
            }

            int cx = 0;
            if (m.containsKey(10130)) {
                cx = ((Integer) m
                        .get(10130))
                                .intValue();
            }
            int cy = 0;
            if (m.containsKey(10150)) {
                cy = ((Integer) m
                        .get(10150))
                                .intValue();
            }

            // The anchor from 10156 is passed through but is not used by onBindLinemarkPoint.
            onBindLinemarkPoint(hrefs, screenIndex, cx, cy, rank, lineState,
                    color);
        } else if (type.equals("save_notation")) {

        } else if (type.equals("finish_page_render")) {

        }
    }

    /**
     * 判断页面是否已可用.
     * 
     * @param flipOfferIndex
     *            true检查右边界，false检查左边界
     */
    @Override
    public boolean isPageReadey(boolean flipOfferIndex) {
        // Readiness uses the controller's static current index, not this page's index. Flipping
        // forward is refused once it reaches the right swap index, and flipping back is refused at
        // or below the left swap index. For example, with right swap 20 and current 20 the answer
        // is false.
        if (layoutManager != null && bodyView != null) {
            if (flipOfferIndex) {
                int curScreenIndex = ReaderController2.mScreenIndex;
                if (curScreenIndex >= BDReaderActivity.mSwapRightScreenIndex) {
                    return false;
                }
            } else {
                int curScreenIndex = ReaderController2.mScreenIndex;
                if (curScreenIndex <= BDReaderActivity.mSwapLeftScreenIndex) {
                    return false;
                }
            }

            // Inside the bounds, the page is ready only once its body has been refreshed.
            return bodyView.hasRefresh();
        }
        return false;
    }

    /**
     * 返回反映的索引值.
     * 
     * @return 返回页码
     */
    @Override
    public int getPageIndex() {
        // Same value as getScreenIndex.
        return mScreenIndex;
    }

    /**
     * 绘制按钮.
     * 
     * @param screenIndex
     *            屏索引
     * @param rect
     *            按钮位置大小
     * @param data
     *            按钮内容
     */
    public void addButtonView(int screenIndex, Rect rect, String data) {
    }

    @Override
    public boolean isAdView() {
        // This root view always reports that it is not an ad page.
        return false;
    }

    public void onBindChaperFeedAd(int arg2, int arg3, BDReaderActivity item) {

    }

    /**
     * doInBackground returns at once. The runnable then runs in onPostExecute on the main thread,
     * after the current main-thread work. A task cancelled before it finishes calls onCancelled
     * instead, so its runnable never runs.
     */
    class DelayedTask extends AsyncTask<Void, Void, Void> {

        public Runnable mRunnable;

        public DelayedTask(Runnable runnable) {
            mRunnable = runnable;
        }

        @Override
        public Void doInBackground(Void... arg0) {
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // A null runnable is allowed and is skipped.
            if (mRunnable != null) {
                mRunnable.run();
            }
        }
    }

    /**
     * Static accessors give other classes the context and body of a given root view without
     * reaching into its fields directly.
     */
    public static Context getReaderContext(BDReaderRootView rootView) {
        return rootView.mContext;
    }

    public static BDReaderBodyView getPreDrawView(BDReaderRootView rootView) {
        return rootView.bodyView;
    }
}
