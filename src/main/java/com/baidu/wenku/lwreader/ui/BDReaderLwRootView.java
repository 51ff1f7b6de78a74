/*
 * Hosts one reader screen: a root layout holding a note-paint layer and an edit layer, onto which
 * positioned child views are placed for images, tables, code blocks, links, annotations, note
 * rectangles, galleries, covers and a buy-book panel. Subclasses supply binding, background and
 * body refresh through the abstract methods, and the base class routes touches, layout height and
 * page info to them. Page-relative rectangles in dip are converted to pixels with the reader
 * padding offset before each view is positioned. Tap-aware child views are pushed onto a shared
 * listener list, and bitmap loads finish in the two inner listener classes, which size the bitmap
 * before it is shown.
 */
package com.baidu.wenku.lwreader.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.layout.entity.resource.WKRXImageStruct;
import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.bdlayout.ui.widget.YueduText;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.book.ImageLoader2;
import com.baidu.wenku.bdreader.book.RectHitHelper;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;
import com.baidu.wenku.bdreader.ui.BDReaderEditNotePaintView;
import com.baidu.wenku.bdreader.ui.BDReaderNoteRectButton;
import com.baidu.wenku.bdreader.ui.PageRefreshListener;
import com.baidu.wenku.bdreader.ui.ReaderFlags;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderHrefView;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderTableView;
import com.baidu.wenku.bdreader.ui.listener.BDReaderTapListener;
import com.baidu.wenku.lwreader.BookReaderManager;
import com.baidu.wenku.reader.R;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;

public abstract class BDReaderLwRootView extends BDReaderNormalViewBase {
    /**
     * Inflated content of this view; every lookup in initView goes through it, so it must be set
     * before the edit layer or note view are used.
     */
    public View mBDReaderRootView;
    public BDReaderLwBodyView mBDReaderBodyView;
    public RelativeLayout mEditRelativeLayout;
    public BDReaderEditNotePaintView mBdReaderEditNotePaintView;
    /**
     * Handler bound to the main looper, so posted work such as image view creation runs on the UI
     * thread whichever thread asks for it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Tap listeners for this screen; child views added by the add* methods insert themselves at
     * the head, so the most recently added view comes first.
     */
    public LinkedList<BDReaderTapListener> tapListeners = new LinkedList<>();
    public Context mContext;
    public PageRefreshListener mBDReaderBaseBodyView;
    /**
     * Layout width of the formatted page; zero makes updateRootViewContent ignore formatScale and
     * use a scale of 1.0.
     */
    public int formatWidth;
    /**
     * Height of the laid-out body, filled by refreshBodyView only in vertical page mode.
     */
    public int formatHeight;
    public float formatScale = 1.0f;
    public boolean isBindData = false;
    public boolean mIsFullScreen = false;
    public View lineView;
    /**
     * Field initializers run after the superclass constructor, so getContext() is already valid
     * here; only double taps are acted on, and they are forwarded to onViewDoubleTap.
     */
    public GestureDetector gestureDetector =
            new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    onViewDoubleTap(e);
                    return super.onDoubleTap(e);
                }
            });
    public ImageView mBottomGradientView;
    public View mBuyBookLayout;

    /**
     * Only this constructor inflates the layout through initView; the others call the abstract
     * init, so subclasses using them do their own setup.
     */
    public BDReaderLwRootView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BDReaderLwRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Records the screen position before init, so subclass setup can already read mScreenIndex.
     */
    public BDReaderLwRootView(Context context, int position) {
        super(context);
        this.mContext = context;
        this.mScreenIndex = position;
        init();
    }

    public BDReaderLwRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Turns off click sound and haptics but stays clickable so onTouchEvent keeps getting the full
     * gesture stream for double-tap detection.
     */
    private void initView() {
        setSoundEffectsEnabled(false);
        setHapticFeedbackEnabled(false);
        setClickable(true);
        mBDReaderRootView = LayoutInflater.from(getContext()).inflate(R.layout.lw_bdreader_root_view, this);
        mEditRelativeLayout = mBDReaderRootView.findViewById(R.id.bdreader_edit_view);
        mBdReaderEditNotePaintView = mBDReaderRootView.findViewById(R.id.bdreader_note_view);
        lineView = mBDReaderRootView.findViewById(R.id.line_view);
        // The divider line is shown only while the reader reports it is animating, decided once at
        // inflation time.
        if (ReaderController2.isAnimating) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }
    }


    public abstract boolean bindViewData(int screen, boolean ismRest);

    public abstract void clearItemResourceView();

    public abstract ImageView.ScaleType getNormalImageScaleType(boolean isFullScreen);

    public abstract void init();

    public abstract void onViewDoubleTap(MotionEvent e);

    public abstract void postProcessingAddImage(BDReaderImageView currentImageView, int screen);

    public abstract void refreshBackground();

    public abstract void refreshBody(boolean isFullScreen);

    public void refreshRootViewState() {

    }

    public void onItemViewAttachedToWindow() {

    }

    public void onItemViewDetachedFromWindow() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each event is fed to the gesture detector first for double-tap detection, and the superclass
     * result is returned whatever the detector did.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * 判断是否已经绑定了数据
     *
     * @return
     */
    public boolean getIsBindData() {
        return isBindData;
    }

    /**
     * A bound screen with a body view only needs a repaint with the current background index;
     * otherwise existing resource views are cleared and the subclass binds the screen from scratch
     * with ismRest false.
     */
    public void tryToRebindData(int screen) {
        if (isBindData && mBDReaderBaseBodyView != null) {
            mBDReaderBaseBodyView.refresh(ReaderThemeResources.getBackgroundIndex());
        } else {
            clearItemResourceView();
            bindViewData(screen, false);
        }
    }

    /**
     * Does nothing until the reader has a book status. The passed height is applied only while
     * animating or in vertical page mode, and a height of zero becomes MATCH_PARENT.
     */
    public void refreshViewHeight(int layoutHeight) {
        if (ReaderController2.bookStatus == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (ReaderController2.isAnimating
                || ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            layoutParams.height = layoutHeight;
        }

        if (layoutParams.height == 0) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        boolean scrollFlag = false;
        // In a RecyclerView and not animating, the first screen gets a 50 px top margin and asks
        // for a compensating -50 scroll; every other case clears the margins.
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            if (!ReaderController2.isAnimating) {
                if (mScreenIndex == 0) {
                    ((RecyclerView.LayoutParams) layoutParams).setMargins(0, 50, 0, 0);
                    scrollFlag = true;
                } else {
                    ((RecyclerView.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
                    scrollFlag = false;
                }
            } else {
                ((RecyclerView.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
            }
        }
        setLayoutParams(layoutParams);
        // The -50 scroll happens only when the manager's smoothScroll flag is on and the UI
        // controller and its pager listener exist.
        if (BookReaderManager.getInstance().smoothScroll
                && scrollFlag
                && LayoutFacade.getInstance().getUiStore().uiController != null
                && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
            LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().toScrollOffset(-50);
        }
        // Any non-zero height consumes the smoothScroll request, so the offset scroll runs at most
        // once per request; zero leaves the flag armed.
        if (layoutHeight != 0) {
            BookReaderManager.getInstance().smoothScroll = false;
        }
    }

    /**
     * Repaints only if the given screen is this view's screen, letting callers broadcast a refresh
     * to every page view.
     */
    public void refreshBodyView(int screen) {
        if (screen == mScreenIndex && mBDReaderBaseBodyView != null) {
            mBDReaderBaseBodyView.refresh(ReaderThemeResources.getBackgroundIndex());
        }
    }


    public void refreshBodyView() {
        if (ReaderController2.bookStatus == null) {
            return;
        }
        // Vertical mode keeps the height returned by preparePage and resets the scale to 1; other
        // modes prepare the page without keeping a result.
        if (ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            //竖向翻页时记录实际排出的bodyView高度
            formatHeight = PageViewManager.getInstance().preparePage(mScreenIndex, true);
            formatScale = 1f;
        } else {
            PageViewManager.getInstance().preparePage(mScreenIndex, false);
        }
    }

    /**
     * refresh root view
     */
    public void updateRootViewContent() {
        if (mBDReaderBaseBodyView == null) {
            return;
        }
        // formatWidth of zero means no format was measured, so the body is given a neutral scale
        // of 1.0.
        if (formatWidth == 0) {
            mBDReaderBaseBodyView.setPageInfo(mScreenIndex, 1.0f);
        } else {
            mBDReaderBaseBodyView.setPageInfo(mScreenIndex, formatScale);
        }
        // The screen index is stored as the view tag so the view can be matched to its screen
        // later.
        setTag(mScreenIndex);
        refreshBackground();
    }

    public void refreshManifierCache(Canvas canvas, Rect screenRect, Paint pointPaint) {
        mBdReaderEditNotePaintView.refreshManifierCache(canvas, screenRect, pointPaint);
    }

    /**
     * 清除页面上添加的资源视图
     */
    @Override
    public void clearResourceView() {
        // The buy-book panel is removed and its reference cleared so onGoToLastPageRecommendBook
        // will create and add a new one next time.
        if (mBuyBookLayout != null) {
            mEditRelativeLayout.removeView(mBuyBookLayout);
        }
        resetCacheNoteData();
        mBdReaderEditNotePaintView.removeAllViews();
        mBuyBookLayout = null;
        // Clearing the whole edit layer also drops images, tables, links and note buttons added by
        // the add* methods, while tap listeners stay in tapListeners until cleanEventList.
        mEditRelativeLayout.removeAllViews();
        invalidate();
    }


    /**
     * 编辑笔记
     *
     * @param screen
     * @param rect
     * @param isDrawLine
     * @param noteState
     */
    public void onEditNotetion(int screen, Object rect, boolean isDrawLine, int noteState) {
        mBdReaderEditNotePaintView.onEditNotetion(rect, isDrawLine, noteState);
    }

    public void resetCacheNoteData() {
        mBdReaderEditNotePaintView.resetCacheNoteData();
    }

    /**
     * 编辑划线
     *
     * @param screen
     * @param rect
     * @param isDrawLine
     * @param noteState
     */
    public void onEditSelection(int screen, Object rect, boolean isDrawLine, int noteState) {
        mBdReaderEditNotePaintView.onEditSelection(rect, isDrawLine, noteState);
    }

    public void onBindRetrieval(Object rect, boolean isBind) {
        mBdReaderEditNotePaintView.onBindRetrieval(rect, isBind);
    }

    /**
     * 清除检索内容
     */
    public void clearRetrievalView() {
        resetCacheNoteData();
        mBdReaderEditNotePaintView.removeAllViews();
    }

    public void hideNoteView() {
        mBdReaderEditNotePaintView.hideNoteView();
    }

    public void addButtonView(Rect rect, String url) {
    }

    /**
     * pos 0 inserts at the head, -1 appends, any other value is a LinkedList index and must lie
     * within 0..size or add throws IndexOutOfBoundsException.
     */
    public void addCustomEventListener(BDReaderTapListener l, int pos) {
        if (tapListeners == null) {
            return;
        }
        if (pos == 0) {
            tapListeners.addFirst(l);
        } else if (pos == -1) {
            tapListeners.addLast(l);
        } else {
            tapListeners.add(pos, l);
        }
    }

    public LinkedList<BDReaderTapListener> getEventList() {
        return tapListeners;
    }

    public void cleanEventList() {
        tapListeners.clear();
    }

    public void beginXReaderImageRender() {

    }

    /**
     * Resolves the final image URL, may widen the rectangle for element type 4, then posts
     * creation of the image view to the main thread so the caller's thread never touches the view
     * tree.
     */
    public void addImageView(int screen, int parentEleType, Rect rect, int nameType, String actualImageUrl,
                             int contentIndex, int picNewWidth, int picNewHeight) {
        String imageUrl;
        // A registered resource listener may rewrite the URL using the screen, element type,
        // rectangle and target size; without one the layout's URL is used as is.
        if (ListenerRegistry.getInstance().getListenerBundle() != null
                && ListenerRegistry.getInstance().getListenerBundle().resourceListener != null) {
            imageUrl = ListenerRegistry.getInstance().getListenerBundle().resourceListener.resolveImageSrc(actualImageUrl, screen,
                    parentEleType, rect, nameType, picNewWidth, picNewHeight);
        } else {
            imageUrl = actualImageUrl;
        }

        // Element type 4 gets special rectangle handling; note that rect is the caller's object
        // and is changed in place, and the posted runnable later reads those changed values.
        if (parentEleType == 4) {
            int apiVersion = Build.VERSION.SDK_INT;
            // nameType must be positive and the platform newer than GINGERBREAD_MR1 before narrow
            // images are widened.
            if (nameType > 0 && apiVersion > Build.VERSION_CODES.GINGERBREAD_MR1) {
                int rectWidth = rect.right - rect.left;
                // One sixth of the usable width: a 360 dip screen with 20 dip padding each side
                // gives (360-40)/6 = 53.
                int screenWidth = (ScreenUtils2.getScreenWidthDip(mContext.getApplicationContext()) - ReaderConsts.getPaddingLeft() - ReaderConsts.getPaddingRight()) / 6;
                // Widening applies when the image is narrower than that sixth and nameType exceeds
                // it. Example: width 30, nameType 60, sixth 53 gives offset (53-30)/2 = 11 per
                // side.
                if (rectWidth < screenWidth && nameType > screenWidth) {
                    int offset = (screenWidth - rectWidth) / 2;
                    // The offset is capped at rect.left so the rectangle never starts left of
                    // zero; with left 5 the offset of 11 becomes 5, giving left 0 and right +5.
                    if (offset > rect.left) {
                        offset = rect.left;
                    }

                    rect.left -= offset;
                    rect.right += offset;
                    parentEleType = 4;
                }
            }

            // Every type-4 rectangle then grows by 4 on each side, widened or not.
            rect.left -= 4;
            rect.top -= 4;
            rect.right += 4;
            rect.bottom += 4;
        }

        // An empty resolved URL aborts only after the rectangle was already changed.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // Any URL containing ".gif" in lower case, even in a query string, takes the GIF path.
        final boolean isGif = imageUrl.toLowerCase(Locale.getDefault()).contains(".gif");
        final int elementType = parentEleType;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BDReaderImageView imageView = new BDReaderImageView(getContext());
                imageView.setScreenIndex(mScreenIndex);

                //计算出实际的宽和高
                Point offset = ReaderConsts.getPaddingOffset();
                // The dip rectangle is shifted by the reader padding and converted to pixels; its
                // size is the view size given to the loader.
                Rect rect1 = ScreenUtils2.dip2px(mContext.getApplicationContext(), rect, offset);
                int imageWidth = rect1.right - rect1.left;
                int imageHeight = rect1.bottom - rect1.top;
                imageView.setImageSize(imageWidth, imageHeight);
                // Put at the head of the tap list so the newest image gets taps first.
                addCustomEventListener(imageView, 0);

                // GIFs get their URL handed straight to the view and skip postProcessingAddImage
                // and the bitmap loader; other images are customised by the subclass, scaled to
                // rect1 and loaded asynchronously.
                if (isGif) {
                    imageView.setGifUrl(imageUrl);
                    imageView.setPosition(rect1.left, rect1.top);
                    mEditRelativeLayout.addView(imageView);
                } else {
                    postProcessingAddImage(imageView, screen);
                    imageView.setScaleRect(rect1);
                    imageView.setPosition(rect1.left, rect1.top);

                    mEditRelativeLayout.addView(imageView);
                    loadImage(imageUrl, imageView, nameType, imageWidth, imageHeight, elementType);
                }
            }
        });
    }


    /**
     * 正常的图片加载
     *
     * @param imageUrl
     * @param imageView
     * @param nameType
     * @param imageWidth
     * @param imageHeight
     * @param elementType
     */
    private void loadImage(String imageUrl, BDReaderImageView imageView, int nameType, int imageWidth, int imageHeight, int elementType) {
        // Zero or negative sizes mean nothing would be visible, so no load is started.
        if (imageWidth < 1 || imageHeight < 1) {
            return;
        }
        // The image view itself serves as the recycle provider, letting the listener read back
        // sizes set with setImageSize.
        ImageViewRecycleProvider recyclerProvider = imageView;
        ImageLoader2.getInstance().loadBitmap(mContext, imageUrl, new ImageProcessListener(imageView, recyclerProvider, nameType, imageHeight, imageWidth));
    }


    /**
     * 加载keyimage
     *
     * @param imageUrl
     * @param desImgUrl
     * @param imageView
     * @param layoutWidth
     * @param layoutHeight
     */
    private void loadKeyedImage(String imageUrl, String desImgUrl, BDReaderImageView imageView, int layoutWidth, int layoutHeight) {
        // Needs both URLs and a view; the two URLs are joined with '#' into one key, the view is
        // cropped to fill, and display mode 3 is handed to the loader.
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(desImgUrl) && imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageLoader2.getInstance().displayImage(mContext, imageUrl + "#" + desImgUrl, 3, imageView);
        }
    }

    public void finishXReaderImageRender() {
    }

    public void receiveXReaderImageMessage(WKRXImageStruct imageInfo, int nX, int nY) {
    }

    /**
     * Expects a JSON array whose entry at contentIndex holds a "c" array; the first item's "src"
     * becomes result[0] and the label built from the outer array's length becomes result[1].
     */
    public String[] parseData(int contentIndex, String content) {
        JSONArray array;
        String[] result = new String[2];
        // Any parse failure is swallowed, so either slot may stay null; callers must check each
        // one. Example: two entries with "src" "a.png" at index 0 give {"a.png", label formatted
        // with "2"}.
        try {
            array = new JSONArray(content);
            JSONArray array2 = array.getJSONObject(contentIndex).getJSONArray("c");
            String imgUrl = array2.getJSONObject(0).getString("src");
            result[0] = imgUrl;
            String descText = String.format(getResources().getString(R.string.bdreader_album_text), array.length() + "");
            result[1] = descText;
        } catch (Exception e) {
        }
        return result;
    }

    public void addTableButtonView(int contentIndex, Rect rect, String url) {
        Point offset = ReaderConsts.getPaddingOffset();
        Rect rect1 = ScreenUtils2.dip2px(mContext.getApplicationContext(), rect, offset);
        // The table view gets the reader's current book, chapter and reader type plus
        // contentIndex, and is sized and placed by margins to the converted rectangle.
        BDReaderTableView tableView = new BDReaderTableView(mContext, url, ReaderController2.bookId, ReaderController2.chapterId, ReaderController2.readerType, contentIndex);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rect1.width(), rect1.height());
        layoutParams.setMargins(rect1.left, rect1.top, 0, 0);
        tableView.setLayoutParams(layoutParams);
        mEditRelativeLayout.addView(tableView);
    }

    /**
     * 追加code view
     *
     * @param contentIndex
     * @param rect         原始需要绘制的rect
     * @param rect1        添加view的rect
     * @param nameType
     * @param url
     */
    public void addCodeButtonView(int contentIndex, Rect rect, Rect rect1, int nameType, String url) {
        // rect2 is the pixel rectangle used for placement, while rect1 is passed untouched to the
        // click handler.
        Point offset = ReaderConsts.getPaddingOffset();
        Rect rect2 = ScreenUtils2.dip2px(mContext.getApplicationContext(), rect, offset);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        BDReaderImageView horizontalImageView = null;
        BDReaderImageView verticalImageView = null;

        //初始化按钮
        View codeView = inflater.inflate(R.layout.bdreader_widget_code_button, null);
        // The shadow colour backs the whole code block, and the translucent horizontal and
        // vertical images are stretched with FIT_XY over their edges.
        codeView.setBackgroundColor(ReaderThemeResources.getShadowColor());
        final ImageButton button = (ImageButton) codeView.findViewById(R.id.ib_open);
        button.setImageResource(R.drawable.bdreader_ic_code_enlarge);

        // The code area's rect1, type and content go to the reader's resource listener.
        button.setOnClickListener(new BDReaderLwRootView$8(this, mScreenIndex, rect1, nameType, url));

        // The horizontal and vertical overlays both use theme drawables, so they follow the
        // current day or night theme.
        horizontalImageView = (BDReaderImageView) codeView.findViewById(R.id.iv_transparent_horizontal);
        horizontalImageView.setImageResource(ReaderThemeResources.getHorizontalCodeDrawable());
        horizontalImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        verticalImageView = (BDReaderImageView) codeView.findViewById(R.id.iv_transparent_vertical);
        verticalImageView.setImageResource(ReaderThemeResources.getVerticalCodeDrawable());
        //垂直scaleType
        verticalImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //计算按钮图片的实际高度
        Drawable btnDrawable = ReaderFlags.isNightMode ?
                getResources().getDrawable(R.drawable.bdreader_ic_code_enlarge_night) :
                getResources().getDrawable(R.drawable.bdreader_ic_code_enlarge);
        // The button's natural height comes from the day or night variant by the current mode and
        // decides whether the block must be enlarged.
        int btnHeight = btnDrawable.getIntrinsicHeight();

        //定义codeview的布局relativelayout，并设置到view中
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(rect2.width(), rect2.height());
        layoutParams0.setMargins(rect2.left, rect2.top, 0, 0);

        if (btnHeight > rect2.height()) {
            //按钮高于区域时，按比例放大区域并居中
            layoutParams0.width = (layoutParams0.width * btnHeight) / layoutParams0.height;
            // Example: a 200x40 block with a 60 px button becomes 300x60, since the width is first
            // scaled by 60/40 against the old height.
            layoutParams0.height = btnHeight;
            // The top margin moves up by half the added height, 40 to 60 shifts it 10 px, so the
            // enlarged block stays centred on the original one.
            int yMargin = rect2.top - (btnHeight - rect2.height()) / 2;
            layoutParams0.topMargin = yMargin;

            //重新调整button位置
            FrameLayout.LayoutParams layoutParams10 = (FrameLayout.LayoutParams) button.getLayoutParams();
            layoutParams10.bottomMargin = 0;
            layoutParams10.rightMargin = 10;
            button.setLayoutParams(layoutParams10);
        } else {
            // A block tall enough for the button keeps its size and places the button 10 px from
            // the bottom and right edges; the enlarged case uses 0 from the bottom.
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) button.getLayoutParams();
            layoutParams1.bottomMargin = 10;
            layoutParams1.rightMargin = 10;
            button.setLayoutParams(layoutParams1);
        }

        codeView.setLayoutParams(layoutParams0);
        // An empty click listener makes the block consume taps so they do not fall through to the
        // page beneath.
        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mEditRelativeLayout.addView(codeView);
    }

    public void addHrefView(int contentIndex, Rect rect, int toParagraph, int fromParagraph, int paddingX, int paddingY, String href) {
        Point offset = ReaderConsts.getPaddingOffset();
        Rect rect1 = ScreenUtils2.dip2px(mContext.getApplicationContext(), rect, offset);
        // Padding is given in dip and converted to pixels, then added on both sides to enlarge the
        // touch area around the link text.
        int intPaddingX = (int) ScreenUtils2.dipToPx(mContext.getApplicationContext(), paddingX);
        int intPaddingY = (int) ScreenUtils2.dipToPx(mContext.getApplicationContext(), paddingY);

        BDReaderHrefView hrefView = new BDReaderHrefView(mContext);
        hrefView.setScreenIndex(mScreenIndex);
        addCustomEventListener(hrefView, 0);
        // The link view is fully transparent; it exists only to catch taps over text already drawn
        // on the page.
        hrefView.setAlpha(0.0f);
        // Example: a 100x20 px link with 8 px padding becomes a 116x36 px view whose margins are
        // moved 8 px up and left.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rect1.width() + intPaddingX * 2, rect1.height() + intPaddingY * 2);
        layoutParams.setMargins(rect1.left - intPaddingX, rect1.top - intPaddingY, 0, 0);
        hrefView.setLayoutParams(layoutParams);

        hrefView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mEditRelativeLayout.addView(hrefView);
    }

    public void addAnnotationView(Rect rect, int contentIndex, String noteId, String content) {
        int offset = 0;
        // Marks with contentIndex under 24 get 24 - contentIndex dip of padding, so 20 gives 4
        // dip; 24 and above get none.
        if (contentIndex < 24) {
            offset = 24 - contentIndex;
        }
        offset = (int) ScreenUtils2.dipToPx(getContext(), offset);
        Point rectOffset = ReaderConsts.getPaddingOffset();
        Rect rect1 = ScreenUtils2.dip2px(mContext.getApplicationContext(), rect, rectOffset);
        BDReaderImageView annotationImageView = new BDReaderImageView(mContext);

        annotationImageView.setPadding(offset, offset, offset, offset);
        annotationImageView.setScreenIndex(mScreenIndex);

        addCustomEventListener(annotationImageView, 0);
        // The padding enlarges the image size and shifts its position outward on every side, so
        // the drawn icon stays put while the tap area grows.
        annotationImageView.setImageSize(rect1.width() + offset * 2, rect1.height() + offset * 2);
        annotationImageView.setPosition(rect1.left - offset, rect1.top - offset);
        annotationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        annotationImageView.loadResid(R.drawable.bdreader_annotation_day);
        mEditRelativeLayout.addView(annotationImageView);
    }

    /**
     * Each note rectangle becomes a button drawn in its colour; its click handler is given the
     * whole grid so it can work on every rectangle of the note.
     */
    private void addNoteRectButton(Rect rect, int color, int screenId, String noteId, int[][] gridResult, boolean hasNote) {
        BDReaderNoteRectButton button = new BDReaderNoteRectButton(mContext);
        button.bindData(screenId, rect, color);
        button.setOnClickListener(new BDReaderLwRootView$11(this, button, gridResult));
        mEditRelativeLayout.addView(button);
    }

    /**
     * 绑定划线数据
     *
     * @param baseRect
     * @param screenId
     * @param noteId
     * @param hasNote
     */
    public void onBindNotationViews(Object baseRect, int screenId, String noteId, boolean hasNote) {
        // Each grid row must hold six ints read as group, left, top, width, height and colour;
        // rows that are null or of another length are skipped.
        int[][] gridResult = RectHitHelper.toGridOrNull(baseRect);
        if (gridResult != null) {
            int lastGroupId = -1;

            // Only the first group counts: the first valid row sets lastGroupId and the loop stops
            // at the first row of another group. Example: groups 3,3,5,3 yield two buttons.
            for (int i = 0; i < gridResult.length; i++) {
                if (gridResult[i] == null || gridResult[i].length != 6) {
                    continue;
                }
                Rect rect = new Rect(gridResult[i][1], gridResult[i][2], gridResult[i][1] + gridResult[i][3], gridResult[i][2] + gridResult[i][4]);
                // 只处理与第一组相同分组的矩形
                if (lastGroupId == -1) {
                    lastGroupId = gridResult[i][0];
                }
                if (lastGroupId != gridResult[i][0]) {
                    break;
                }
                addNoteRectButton(rect, gridResult[i][5], screenId, noteId, gridResult, hasNote);
            }
        }
    }

    public void onBindLinemarkPoint(Object linemarkPoint, int screen, int textIndex, int fontSize, boolean isBlueColor, String url) {
    }

    public void onBindFullViewState(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
    }

    /**
     * 绑定封面页，使用整张封面图
     *
     * @param isFullScreen
     * @param contentIndex
     * @param url
     */
    public void onBindCoverPage(boolean isFullScreen, int contentIndex, String url) {
        mIsFullScreen = isFullScreen;
        // Without a registered resource listener the URL stays empty and is passed to the loader
        // as it is.
        String currentUrl = "";
        final BDReaderImageView coverImageView = new BDReaderImageView(getContext());
        coverImageView.setScreenIndex(mScreenIndex);
        // MATCH_PARENT for both sizes makes the cover fill the edit layer rather than a page
        // rectangle.
        coverImageView.setImageSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addCustomEventListener(coverImageView, 0);

        /* url过滤 */
        if (ListenerRegistry.getInstance().getListenerBundle() != null
                && ListenerRegistry.getInstance().getListenerBundle().resourceListener != null) {
            currentUrl = ListenerRegistry.getInstance().getListenerBundle().resourceListener.resolveImageSrc(url, contentIndex, 0, null, 0, 0, 0);
        }

        ImageViewRecycleProvider recyclerProvider = coverImageView;
        // The cover is loaded without a target size, so NoSizeImageProcessListener chooses the
        // scaling.
        ImageLoader2.getInstance().loadBitmap(mContext, currentUrl, new NoSizeImageProcessListener(coverImageView, recyclerProvider));
        mEditRelativeLayout.addView(coverImageView);
    }

    public void onGoToLastPageRecommendBook() {

        if (mContext != null) {
            // The panel is created only once per view; a null result from the manager means
            // nothing is added and the next call tries again.
            if (mBuyBookLayout == null) {
                mBuyBookLayout = BookReaderManager.getInstance().createBuyBookView(mContext);
                if (mBuyBookLayout == null) {
                    return;
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mBuyBookLayout.setLayoutParams(layoutParams);
                mEditRelativeLayout.addView(mBuyBookLayout);
            }
        }
    }

    public void addGalleryView(Rect rect, int contentIndex, String content) {
        String desText = "";

        // parseData may leave either slot null; the label is appended only when present, so the
        // caption falls back to an empty string.
        String[] result = parseData(contentIndex, content);
        if (result[1] != null) {
            desText += result[1];
        }

        //构建最外层的view
        int width = rect.right - rect.left;
        // width and height are taken from the raw rectangle before conversion to pixels.
        int height = rect.bottom - rect.top;
        //计算出实际需要绘制内容的rect
        Point offset = ReaderConsts.getPaddingOffset();
        Rect rect1 = ScreenUtils2.dip2px(mContext.getApplicationContext(), rect, offset);
        //初始化image的大背景
        View galleryView = LayoutInflater.from(mContext).inflate(R.layout.bdreader_widget_album_thumbnail, null);
        //设置layoutparam，方便定位
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rect1.width(), rect1.height());
        layoutParams.setMargins(rect1.left, rect1.top, 0, 0);
        galleryView.setLayoutParams(layoutParams);
        //设置背景图
        BDReaderImageView thumbnailImageView = (BDReaderImageView) galleryView.findViewById(R.id.bdreader_album_thumbnail_imageview);
        // Size -1 marks the thumbnail as not yet sized, so the sizes read back from it stay at -1
        // until the image is loaded.
        thumbnailImageView.setScreenIndex(mScreenIndex);
        //先设置为-1，图片加载完成后再设置实际大小
        thumbnailImageView.setImageSize(-1, -1);
        //设置文件缩略名
        YueduText fileTextView = (YueduText) galleryView.findViewById(R.id.bdreader_album_thumbnail_textview);
        fileTextView.setText(desText);
        //加载image资源
        loadImageWithoutSize(result[0], thumbnailImageView, width, height);
        //将image添加到relativelayout中
        mEditRelativeLayout.addView(galleryView);
    }

    /**
     * The image view doubles as the recycle provider; the sizing is left to
     * NoSizeImageProcessListener.
     */
    private void loadImageWithoutSize(String url, BDReaderImageView imageView, int width, int height) {
        ImageViewRecycleProvider recyclerProvider = imageView;
        ImageLoader2.getInstance().loadBitmap(mContext, url, new NoSizeImageProcessListener(imageView, recyclerProvider));
    }

    public void onBindPageTypeState(int pageType, int subType) {
        // Page type 5 is the only type handled here; it adds the buy-book panel.
        if (pageType == 5) {
            onGoToLastPageRecommendBook();
        }
    }

    public void drawResource() {
        // Posts a runnable built with this view onto the main-thread handler, so any drawing it
        // does happens on the UI thread.
        mHandler.post(new BDReaderLwRootView$3(this));
    }

    /**
     * 绑定事件并绘制事件
     */
    public void drawResource(Hashtable<Object, Object> htbResource) {
        // The operation name is read from key 10170 and the page index from key 10020; missing
        // keys leave an empty name and page 0.
        String op = "";
        if (htbResource.containsKey(10170)) {
            Object operatorObj = htbResource.get(10170);
            op = (String) operatorObj;
        }

        int nPageIndex = 0;
        if (htbResource.containsKey(10020)) {
            nPageIndex = (Integer) htbResource.get(10020);
        }

        // Only events for this screen whose operation passes isEditAction go on; of those,
        // edit_notation, edit_selection and bind_retrieval have a branch here.
        if (mScreenIndex == nPageIndex && isEditAction(op)) {
            if (op.equals("edit_notation")) {
                Object rect = null;
                if (htbResource.containsKey(10152)) {
                    rect = htbResource.get(10152);
                }

                // Both edit branches need a rectangle at key 10152 and stop quietly without one;
                // the line flag defaults to true and the note state to 0.
                if (rect == null) {
                    return;
                }

                boolean isDrawLine = true;
                if (htbResource.containsKey(10153)) {
                    isDrawLine = ((Boolean) htbResource.get(10153)).booleanValue();
                }
                int noteState = 0;
                if (htbResource.containsKey(10154)) {
                    noteState = (Integer) htbResource.get(10154);
                }

                onEditNotetion(nPageIndex, rect, isDrawLine, noteState);
            } else if (op.equals("edit_selection")) {
                // Same key handling as edit_notation but routed to the selection editor.
                Object rect = null;
                if (htbResource.containsKey(10152)) {
                    rect = htbResource.get(10152);
                }

                if (rect == null) {
                    return;
                }

                boolean isDrawLine = true;
                if (htbResource.containsKey(10153)) {
                    isDrawLine = ((Boolean) htbResource.get(10153)).booleanValue();
                }
                int noteState = 0;
                if (htbResource.containsKey(10154)) {
                    noteState = (Integer) htbResource.get(10154);
                }

                onEditSelection(nPageIndex, rect, isDrawLine, noteState);
            }


            // Checked independently of the branches above, so it is evaluated even after an edit
            // operation ran.
            if (op.equals("bind_retrieval")) {
                Object rect = null;
                if (htbResource.containsKey(10152)) {
                    rect = htbResource.get(10152);
                }

                if (rect == null) {
                    return;
                }
                // The boolean at key 10800 is negated: a stored true unbinds the retrieval
                // highlight and false binds it.
                boolean isBind = !(Boolean) htbResource.get(10800);
                onBindRetrieval(rect, isBind);
            }
        }
    }


    /**
     * 是否是编辑事件
     *
     * @param op
     * @return
     */
    private boolean isEditAction(String op) {
        // Exact, case-sensitive string comparison; an empty operation matches none and is
        // rejected.
        return op.equals("edit_notation")
                || op.equals("edit_selection")
                || op.equals("bind_notation")
                || op.equals("bind_linemark_point")
                || op.equals("save_notation")
                || op.equals("bind_retrieval");
    }

    /**
     * 图片异步加载回调
     */
    public class ImageProcessListener extends ImageLoadListener {
        /**
         * The same view passed as the load target, cast back so the finished bitmap can be shown
         * on it.
         */
        private BDReaderImageView imageView;
        private ImageViewRecycleProvider recycleProvider;
        /**
         * Threshold compared with the source height to decide whether the height is rescaled from
         * the smaller ratio.
         */
        private int nameType;
        //图片高度
        private int desHeight;
        //图片宽度
        private int desWidth;


        /**
         * The target size is taken as height then width, the reverse of the order loadImage
         * receives them in.
         */
        public ImageProcessListener(Object object, ImageViewRecycleProvider recycleProvider, int nameType, int desHeight, int desWidth) {
            super(object);

            this.imageView = (BDReaderImageView) object;
            this.recycleProvider = recycleProvider;
            this.nameType = nameType;
            this.desHeight = desHeight;
            this.desWidth = desWidth;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        protected void onLoadingFailedBase(String imageUri, View view, FailReason failReason) {
        }

        @Override
        protected void onLoadingCompleteBase(String imageUri, View view, ImageLoadedInfo imageLoadedInfo) {
            // destWidth and destHeight start at 0 and are returned as 0 by the early exits unless
            // set later; the final provider check can still replace them.
            Bitmap srcBitmap = imageLoadedInfo.loadedImage;
            //高度变化比例
            float scaleHeight = 0.0f;
            //宽度变化比例
            float scaleWidth = 0.0f;
            //最后缩放的高度
            int destHeight = 0;
            //最后缩放的宽度
            int destWidth = 0;

            int sourceHeight = srcBitmap.getHeight();
            int sourceWidth = srcBitmap.getWidth();

            // 如果宽高都小于目标宽高,则直接调用显示
            if (sourceHeight < desHeight && sourceWidth < desWidth) {
                // A bitmap smaller than the target in both directions is shown with the sizes at
                // 0, leaving the final size to the view.
                displayImageBitmap(destWidth, destHeight, srcBitmap);
                return;
            }

            // 原图高度很小且目标高度不超过原图两倍时直接显示
            if (sourceHeight <= 30 && desHeight <= sourceHeight * 2) {
                // Very short images, 30 px or less, whose target is at most twice their height are
                // also shown unscaled; height 20 with target 40 qualifies.
                displayImageBitmap(destWidth, destHeight, srcBitmap);
                return;
            }


            // Square sources use the width ratio for both directions but leave the destination
            // sizes at 0.
            if (sourceWidth == sourceHeight) {
                scaleWidth = scaleHeight = desWidth / (float) sourceWidth;
            } else {
                //分别计算原图与目标图长、宽变化的比例
                scaleHeight = desHeight / (float) sourceHeight;
                // The smaller ratio wins so the image fits the target. Example: source 400x200,
                // target 200x150 gives width 0.5 and height 0.75, so 0.5 is used.
                scaleWidth = desWidth / (float) sourceWidth;
                double tmpLen = 0.0f;
                // 取较小的缩放比例为基准
                if (scaleWidth <= scaleHeight) {
                    scaleHeight = scaleWidth;
                    // With nameType 300 above source height 200, tmpLen is (300-200)*0.5 = 50 and
                    // the height becomes (int)(200*0.5+0.5) = 100; the stored desHeight field is
                    // overwritten too.
                    if (sourceHeight < nameType) {
                        tmpLen = (nameType - sourceHeight) * scaleHeight;
                        desHeight = (int) ((sourceHeight * scaleHeight) + 0.5f);
                        destHeight = desHeight > 1 ? desHeight : 1;
                    }
                } else {
                    scaleWidth = scaleHeight;
                }

                // A tmpLen within one pixel of zero keeps the target width; otherwise the width is
                // rescaled, 400*0.5 rounds to 200, and desWidth is overwritten as well.
                if (tmpLen < 1 && tmpLen > -1) {
                    destWidth = desWidth;
                } else {
                    desWidth = (int) ((sourceWidth * scaleWidth) + 0.5f);
                    destWidth = desWidth > 1 ? desWidth : 1;
                }
            }

            // 已设置过宽高时直接使用
            if (recycleProvider.getImageWidth() != -1 && recycleProvider.getImageHeight() != -1) {
                // Sizes already set on the provider override the computed ones; addImageView sets
                // them before loading, so any values other than -1 take precedence.
                destWidth = recycleProvider.getImageWidth();
                destHeight = recycleProvider.getImageHeight();
            }

            displayImageBitmap(destWidth, destHeight, srcBitmap);
        }

        @Override
        protected void onLoadingStartedBase(String imageUri, View view) {
        }

        private void displayImageBitmap(int destWidth, int destHeight, Bitmap srcBitmap) {
            // The provider is marked post-processed before the view rescales the bitmap
            // asynchronously to the chosen size.
            recycleProvider.setPostProcess(true);
            imageView.loadBitmapAsync(srcBitmap, destWidth, destHeight);
        }
    }


    /**
     * 图片异步加载回调（不指定大小）
     */
    public class NoSizeImageProcessListener extends ImageLoadListener {
        /**
         * The same image view, also read through the provider interface to flag post-processing.
         */
        private ImageViewRecycleProvider recycleProvider;
        private BDReaderImageView imageView;

        /**
         * The view is handed to the base class as the load target.
         */
        public NoSizeImageProcessListener(BDReaderImageView imageView, ImageViewRecycleProvider recycleProvider) {
            super(imageView);
            this.imageView = imageView;
            this.recycleProvider = recycleProvider;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        protected void onLoadingFailedBase(String imageUri, View view, FailReason failReason) {
        }

        @Override
        protected void onLoadingCompleteBase(String imageUri, View view, ImageLoadedInfo imageLoadedInfo) {
            Bitmap bitmap = imageLoadedInfo.loadedImage;
            // A failed decode yields a null bitmap and the view is left as it was.
            if (bitmap == null) {
                return;
            }
            Bitmap resultBitmap = null;
            int srcHeight = bitmap.getHeight();
            int srcWidth = bitmap.getWidth();
            // Images under 250 px in both directions are shown as they are; larger ones are scaled
            // by orientation.
            if (srcHeight < 250 && srcWidth < 250) {
                resultBitmap = bitmap;
            } else if (srcWidth < srcHeight) {
                // Taller than wide goes to the portrait scaler; wider or square images of 250 px
                // and up go to the landscape scaler.
                resultBitmap = BitmapUtils.scalePortraitBitmap(bitmap, mContext.getApplicationContext());
            } else {
                resultBitmap = BitmapUtils.scaleLandscapeBitmap(bitmap, mContext.getApplicationContext());
            }
            // A scaler returning null leaves the view unchanged and not flagged as post-processed.
            if (resultBitmap != null) {
                recycleProvider.setPostProcess(true);
                imageView.setImageBitmap(resultBitmap);
            }
        }

        @Override
        protected void onLoadingStartedBase(String imageUri, View view) {
        }
    }
}
