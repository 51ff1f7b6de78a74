/*
 * Abstract container for one reader screen: it inflates a root layout holding an edit overlay and
 * a note paint view, then places page resources into the overlay (images, album thumbnails,
 * annotation icons, tables, code blocks, hidden link areas, note buttons, a cover image and an
 * end-of-book layout) at positions converted from dip rects to pixels. Interactive children are
 * also pushed to the head of a tap listener list, while a gesture detector sends single taps to a
 * shared listener and double taps to the subclass. Notes, selections and search results arrive as
 * keyed bundles in drawResource and are passed on to the note paint view. Height and refresh logic
 * read shared state in ReaderController2 and PageViewManager, and subclasses supply init, data
 * binding, background and image post-processing.
 */
package com.baidu.wenku.bdreader.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.layout.entity.resource.WKRXImageStruct;
import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.YueduText;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.book.ImageLoader2;
import com.baidu.wenku.bdreader.book.RectHitHelper;
import com.baidu.wenku.bdreader.listeners.ListenerRegistry;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderHrefView;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderTableView;
import com.baidu.wenku.bdreader.ui.listener.BDReaderTapListener;
import com.baidu.wenku.reader.R;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Locale;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 顶层外框View，所有视图的父容器
 */
public abstract class BDReaderRootView extends BDReaderNormalViewBase {
    /**
     * Kept from the constructor and used for inflating, image loading and dip conversions; the
     * cover view alone is built from getContext().
     */
    public Context mContext;
    /**
     * Scale passed to the body view by updateRootViewContent once formatWidth is non-zero;
     * refreshBodyView resets it to 1 in vertical mode.
     */
    public float formatScale = 1.0f;
    /**
     * Page height returned by PageViewManager.preparePage, recorded only in vertical paging mode.
     */
    public int formatHeight;
    /**
     * Zero means no format width has been set, and updateRootViewContent then uses a scale of 1
     * whatever formatScale holds.
     */
    public int formatWidth;
    /**
     * When true, tryToRebindData only refreshes the body view instead of clearing resources and
     * binding again.
     */
    public boolean isBindData = false;
    public BDReaderBodyView mBDReaderBodyView;
    public BDReaderEditNotePaintView mBdReaderEditNotePaintView;
    public boolean mIsFullScreen = false;
    public View mBuyBookLayout;
    public View mBDReaderRootView, lineView;
    public RelativeLayout mEditRelativeLayout;
    /**
     * Bound to the main looper, so work posted here (image views from addImageView,
     * drawResource()) runs on the UI thread even when the caller is on another thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Ordered tap targets for this screen; each add method inserts at index 0, so the newest
     * resource view comes first.
     */
    public LinkedList<BDReaderTapListener> listeners = new LinkedList<>();
    /**
     * This is built during field initialization, after the super constructor, so getContext() is
     * already set. A confirmed single tap goes to the shared view listener, a double tap to this view.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext()
            .getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (BookReaderManager.sViewListener != null) {
                BookReaderManager.sViewListener.handleSingleTap(e, BDReaderRootView.this);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onViewDoubleTap(e);
            return true;
        }
    });

    /**
     * Body view that receives page info and background refreshes; each use is guarded by a null
     * check.
     */
    public PageRefreshListener mBDReaderBaseBodyView;
    /**
     * At most one gradient is kept here; showGradientView removes the previous one before creating
     * a new one.
     */
    public ImageView mBottomGradientView;

    /**
     * This and the next two constructors call the subclass init(); in Java it runs before the
     * subclass's own field initializers, so init cannot rely on values those initializers set.
     */
    public BDReaderRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        this.init();

    }

    public BDReaderRootView(Context context, int screenIndex) {
        super(context);
        mContext = context;
        this.mScreenIndex = screenIndex;
        this.init();
    }

    public BDReaderRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.init();
    }

    /**
     * Unlike the other constructors, this one calls initView rather than init, so the root layout
     * is inflated only on this path unless a subclass's init does it.
     */
    public BDReaderRootView(Context context) {
        super(context);
        mContext = context;
        this.initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    private void initView() {
        setSoundEffectsEnabled(false);
        setHapticFeedbackEnabled(false);
        setClickable(true);
        // Inflating with this as the root attaches the layout's children to this view, and the
        // returned view is this view, so the lookups below search this view's own children.
        mBDReaderRootView = LayoutInflater.from(getContext()).inflate(R.layout.bdreader_root_view, this);
        mEditRelativeLayout = mBDReaderRootView.findViewById(R.id.bdreader_edit_view);
        mBdReaderEditNotePaintView = mBDReaderRootView.findViewById(R.id.bdreader_note_view);
        lineView = mBDReaderRootView.findViewById(R.id.line_view);

        // The visibility is read once at inflation; a later change to
        // ReaderController2.isAnimating does not update it here.
        if (ReaderController2.isAnimating) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    public abstract void init();


    public abstract void refreshBackground();


    public abstract void refreshBody(boolean immediately);

    public abstract void postProcessingAddImage(BDReaderImageView imageView, int index);

    public abstract void onViewDoubleTap(MotionEvent e);

    public abstract void clearItemResourceView();

    public void refreshRootViewState() {

    }

    public void onItemViewAttachedToWindow() {

    }

    public void onItemViewDetachedFromWindow() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector so it can see the full down/up sequence a tap needs;
        // its result is ignored and super decides what is consumed.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * 获得数据是否绑定
     */
    public boolean getIsBindData() {
        return isBindData;
    }

    /**
     * 将数据绑定到View
     */
    public abstract boolean bindViewData(int index, boolean force);

    /**
     * Cheap path: an already bound screen with a body view only gets its background refreshed.
     * Otherwise all resource views are cleared first, so bindViewData without force starts from an
     * empty overlay.
     */
    public void tryToRebindData(int index) {
        if (isBindData && mBDReaderBaseBodyView != null) {
            mBDReaderBaseBodyView.refresh(ReaderThemeResources.getBackgroundIndex());
            return;
        } else {
            clearItemResourceView();
            bindViewData(index, false);
        }
    }


    /**
     * 刷新View的高度
     */
    public void refreshViewHeight(int offset) {
        // Without book status the layout params are left unchanged.
        if (ReaderController2.bookStatus == null)
            return;
        ViewGroup.LayoutParams param = getLayoutParams();

        // The height follows the offset only while animating or in vertical paging; in other modes
        // the existing height is kept.
        if (ReaderController2.isAnimating
                || ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {

            param.height = offset;

        }

        // A zero height, for example offset 0 in vertical mode, would make the view invisible, so
        // it becomes MATCH_PARENT instead.
        if (param.height == 0) {
            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        boolean lastPage = false;
        // Only RecyclerView items get margins: when not animating, screen index 0 gets a 50 px top
        // margin and every other screen gets none; while animating all margins are zero.
        if (param instanceof RecyclerView.LayoutParams) {
            if (!ReaderController2.isAnimating) {
                if (mScreenIndex == 0) {
                    lastPage = true;
                    ((RecyclerView.LayoutParams) param).setMargins(0, 50, 0, 0);
                } else {
                    lastPage = false;
                    ((RecyclerView.LayoutParams) param).setMargins(0, 0, 0, 0);
                }
            } else {
                ((RecyclerView.LayoutParams) param).setMargins(0, 0, 0, 0);
            }
        }

        setLayoutParams(param);

        // When a smooth scroll is pending and screen 0 has just received its 50 px margin, the
        // pager scrolls by -50, the same amount.
        if (BookReaderManager.getInstance().smoothScroll) {
            if (lastPage) {
                if (LayoutFacade.getInstance().getUiStore().uiController != null
                        && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() != null) {
                    LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().toScrollOffset(-50);
                }
            }
        }

        // Any non-zero offset ends the pending smooth scroll, so the -50 scroll can happen at most
        // once per pending request.
        if (offset != 0) {
            BookReaderManager.getInstance().smoothScroll = false;
        }

    }

    /**
     * 刷新背景
     */
    public void refreshBodyView(int index) {
        // Only the screen whose index matches reacts, so the same call can be broadcast to every
        // screen.
        if (index == mScreenIndex) {
            if (mBDReaderBaseBodyView != null) {
                mBDReaderBaseBodyView.refresh(ReaderThemeResources.getBackgroundIndex());
            }
        }
    }

    public void refreshBodyView() {
        if (ReaderController2.bookStatus == null)
            return;
        // In vertical mode the prepared page height is kept as formatHeight and the scale is reset
        // to 1; in other modes the value preparePage returns is discarded.
        if (ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            formatHeight = PageViewManager.getInstance().preparePage(mScreenIndex, true);
            formatScale = 1;
        } else {
            PageViewManager.getInstance().preparePage(mScreenIndex, false);
        }
    }

    public void beginXReaderImageRender() {

    }

    public void finishXReaderImageRender() {

    }

    public void receiveXReaderImageMessage(WKRXImageStruct value, int status, final int id) {

    }

    public void updateRootViewContent() {
        if (mBDReaderBaseBodyView == null)
            return;

        // Example: formatWidth 0 and formatScale 0.8 still sends scale 1; formatWidth 720 sends
        // 0.8.
        if (formatWidth == 0) {
            mBDReaderBaseBodyView.setPageInfo(mScreenIndex, 1);
        } else {
            mBDReaderBaseBodyView.setPageInfo(mScreenIndex, formatScale);
        }

        // The tag is the screen index, which lets other code find this view by its screen.
        setTag(mScreenIndex);
        refreshBackground();
    }

    /**
     * 刷新Canvas视图
     */
    public void refreshManifierCache(final Canvas canvas, final Rect areaRect, final Paint paint) {
        mBdReaderEditNotePaintView.refreshManifierCache(canvas, areaRect,
                paint);
    }


    public void addButtonView(Rect rect, String id) {

    }

    /**
     * 清除所有的资源View
     */
    @Override
    public void clearResourceView() {
        // The layout is removed before the mBuyBookLayout reference is cleared; setting it to null
        // lets onGoToLastPageRecommendBook add a new one later.
        if (mBuyBookLayout != null) {
            mEditRelativeLayout.removeView(mBuyBookLayout);
        }
        resetCacheNoteData();
        mBdReaderEditNotePaintView.removeAllViews();
        mBuyBookLayout = null;
        // This empties the whole overlay, including every view the add methods placed there; the
        // tap listener list is not touched, and cleanEventList empties it.
        mEditRelativeLayout.removeAllViews();
        invalidate();
    }

    /**
     * 处理下划线类型
     */
    public void onEditNotetion(int screenIndex, Object noteData, boolean hasNote, int noteId) {
        // screenIndex is not passed on; the note paint view receives only the note data, the flag
        // and the id.
        mBdReaderEditNotePaintView.onEditNotetion(noteData,
                hasNote, noteId);

    }

    /**
     * 在编辑笔记之后，更新笔记
     */
    public void resetCacheNoteData() {
        mBdReaderEditNotePaintView.resetCacheNoteData();
    }

    /**
     * 处理划选类型
     */
    public void onEditSelection(int screenIndex, Object noteData, boolean hasNote, int noteId) {
        mBdReaderEditNotePaintView.onEditSelection(noteData,
                hasNote, noteId);
    }

    /**
     * 处理查询类型
     */
    public void onBindRetrieval(Object noteData, boolean hasNote) {
        mBdReaderEditNotePaintView.onBindRetrieval(noteData,
                hasNote);
    }

    /**
     * 清除查询视图
     */
    public void clearRetrievalView() {
        resetCacheNoteData();
        mBdReaderEditNotePaintView.removeAllViews();
    }

    /**
     * 删除笔记时，隐藏笔记
     */
    public void hideNoteView() {
        mBdReaderEditNotePaintView.hideNoteView();
    }

    /**
     * 注册新的view到list
     *
     * @param listener
     * @param position 位置（0标示将对象插入到list的头部，-1，标示将对象插入到list的尾部，其余按索引插入）
     */
    public void addCustomEventListener(BDReaderTapListener listener, int position) {
        // The list is created with the field, so this guard only matters if the field is later set
        // to null.
        if (listeners == null)
            return;

        if (position == 0) {
            listeners.addFirst(listener);
        } else if (position == -1) {
            listeners.addLast(listener);
        } else {
            // LinkedList.add throws IndexOutOfBoundsException for an index larger than the size or
            // a negative one other than -1.
            listeners.add(position, listener);
        }
    }

    /**
     * 获取注册view集合
     */
    public LinkedList<BDReaderTapListener> getEventList() {
        return listeners;
    }

    /**
     * 清除所有的事件监听
     */
    public void cleanEventList() {
        listeners.clear();
    }

    /**
     * 处理图像类型的元素
     */
    public void addImageView(int screenIndex, int imgType, Rect rect, int aspect, String src, int textAlign,
                             int attributes, int position) {
        // A registered resource listener may rewrite the source first, and every later check,
        // including the empty check and the gif test, uses the rewritten value.
        if (ListenerRegistry.getInstance().getListenerBundle() != null
                && ListenerRegistry.getInstance().getListenerBundle().resourceListener != null) {
            src = ListenerRegistry.getInstance().getListenerBundle().resourceListener.resolveImageSrc(src, screenIndex,
                    imgType, rect, aspect, attributes, position);
        }
        // The rect object passed by the caller is changed in place, both by the widening below and
        // by the 4-unit outset.
        if (imgType == 4) { // 只有文本图片才需要此操作
            int currentVersion = Build.VERSION.SDK_INT;
            if (aspect > 0 && currentVersion > Build.VERSION_CODES.GINGERBREAD_MR1) {
                int width = rect.right - rect.left;
                // niceWidth is one sixth of the text width in dip. Example: screen 360, paddings
                // 20 and 20 give 320 / 6 = 53; an image 30 wide with aspect 100 gets offset (53 -
                // 30) / 2 = 11 on each side, cut to rect.left when that is smaller (left 5 gives
                // offset 5).
                int niceWidth = (ScreenUtils2.getScreenWidthDip(mContext.getApplicationContext())
                        - ReaderConsts.getPaddingLeft() - ReaderConsts.getPaddingRight()) / 6;
                if ((width < niceWidth) && (aspect > niceWidth)) {
                    int offset = (niceWidth - width) / 2;
                    // Capping the offset at rect.left keeps the widening from pushing the left
                    // edge below zero; the right edge grows by the same capped amount so the image
                    // stays centred.
                    offset = offset > rect.left ? rect.left : offset;
                    rect.left -= offset;
                    rect.right += offset;
                    imgType = 4;
                }
            }

            // Each side is pushed out by 4 dip before the dip-to-pixel conversion, for both the
            // widened and the unwidened cases.
            rect.left -= 4;
            rect.top -= 4;
            rect.right += 4;
            rect.bottom += 4;
        }

        if (TextUtils.isEmpty(src))
            return;

        // The gif test is a substring match on the lowercased source, so ".GIF" anywhere in it
        // also counts. Gifs are loaded straight from the source; everything else goes through a
        // URL lookup keyed by the source.
        final boolean isGif = src.toLowerCase(Locale.getDefault()).contains(".gif");
        final Rect tempRect = rect;
        final int screenNum = screenIndex;
        final int aspectTemp = aspect;
        final int imgTypeTemp = imgType;
        final String srcTemp = src;
        // 在主线程中创建图片视图并加载图片
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BDReaderImageView imageView = new BDReaderImageView(mContext);

                // The subclass post-processes the view with the image type before it is sized,
                // positioned and registered.
                postProcessingAddImage(imageView, imgTypeTemp);

                addCustomEventListener(imageView, 0);

                Rect newRect = ScreenUtils2.dip2px(mContext.getApplicationContext(), tempRect,
                        ReaderConsts.getPaddingOffset());

                imageView.setScreenIndex(screenNum);
                imageView.setImageSize(newRect.width(), newRect.height());
                imageView.setPosition(newRect.left, newRect.top);

                // The view is tagged with the resolved source, which the loaders can use to tell
                // which image the view shows.
                imageView.setTag(srcTemp);

                if (isGif) {
                    loadImageByUrl(srcTemp, imageView, aspectTemp, newRect.width(), newRect.height(), imgTypeTemp);
                } else {
                    String url = ImageLoader2.getInstance().getImageUrlByKey(srcTemp);
                    loadImageByUrlAndKey(url, srcTemp, imageView, aspectTemp, imgTypeTemp);
                }

                // The view is added right after loading starts, so it appears in the overlay
                // before its bitmap arrives.
                mEditRelativeLayout.addView(imageView);
            }
        });
    }

    public abstract ImageView.ScaleType getNormalImageScaleType(boolean isImage);

    /**
     * @param imgUrl          数据地址
     * @param imageView       视图
     * @param aspect
     * @param maxWidth        图片宽度
     * @param maxHeight       图片高度
     */
    private void loadImageByUrl(String imgUrl, final BDReaderImageView imageView, int aspect, int maxWidth, int maxHeight, int pos) {
        // A zero or negative target size would make the scale factors below zero or invalid, so
        // nothing is loaded.
        if (maxHeight < 1 || maxWidth < 1) {
            return;
        }

        final ImageView finalImageView = imageView;
        final BDReaderImageView contentItem = imageView;
        final int paramHeight = maxHeight;
        final int paramWidth = maxWidth;
        final int paramType = aspect;

        ImageLoader2.getInstance().loadBitmap(mContext, imgUrl, new BitmapImageViewTarget(finalImageView) {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            protected void setResource(Bitmap resource) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                if (paramHeight < 1 || paramWidth < 1) {
                    return;
                }

                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                    finalImageView.setImageDrawable(drawable);
                    Matrix mt = contentItem.getImageMatrix();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Scaling: target 200x100 and bitmap 400x400 give scaleX 0.5 and scaleY 0.25.
                    // For any aspect other than 1 both become 0.25 (a 100x100 fit); aspect 1 keeps
                    // them separate and stretches to 200x100.
                    float scaleX = (float) paramWidth / width;
                    float scaleY = (float) paramHeight / height;

                    if (paramType != 1) {
                        scaleX = Math.min(scaleX, scaleY);
                        scaleY = scaleX;
                    }

                    mt.setScale(scaleX, scaleY);
                    contentItem.setImageMatrix(mt);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        // Each center flag is true only when scaling leaves that dimension's pixel
                        // size unchanged after truncation, as with a factor of 1.
                        boolean centerHorizontal = (width == ((int) (width * scaleX)));
                        boolean centerVertical = (height == ((int) (height * scaleY)));
                        fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                        contentItem.setShouldCenterHorizontal(centerHorizontal);
                        contentItem.setShouldCenterVertical(centerVertical);
                        // The view fills its parent with centred gravity, and the center flags
                        // tell it which axes to centre the bitmap on.
                        contentItem.setLayoutParams(fl);
                    }

                }

            }
        });
    }

    private void loadImageByUrlAndKey(String url, String key, BDReaderImageView imageView, int aspect, int pos) {
        // With an empty URL, meaning the key had no URL mapped to it, the view stays empty.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || imageView == null) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The loader gets one combined string, URL, then "#", then the key; for example URL "u"
        // with key "k" gives "u#k".
        ImageLoader2.getInstance().displayImage(mContext, url + "#" + key, 3, imageView);
    }

    /**
     * 解析JSON串
     */
    public String[] parseData(int index, String json) {
        // Both slots stay null on any parse failure, such as invalid JSON, an index out of range,
        // or a missing "c" array or "src" key; any exception is swallowed.
        String[] ret = new String[2];
        try {
            // Example: [{"c":[{"src":"a"}]},{"c":[{"src":"b"}]}] with index 1 returns "b" and the
            // album label filled with "2", the number of entries in the whole array, not the
            // chosen index.
            JSONArray jsonArray = new JSONArray(json);
            JSONObject object = jsonArray.getJSONObject(index);
            JSONArray array = object.getJSONArray("c");
            JSONObject item = array.getJSONObject(0);
            ret[0] = item.getString("src");
            ret[1] = String.format(getResources().getString(
                    R.string.bdreader_album_text), jsonArray.length() + "");
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 处理组图类型的元素
     */
    public void addGalleryView(Rect rect, int num, String src) {
        // A null label, from content that does not parse, leaves the text empty.
        String label = parseData(num, src)[1];
        String text = label != null ? label : "";
        // These sizes are taken from the dip rect before conversion and passed to loadImageSimple.
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;

        Rect newRect = ScreenUtils2.dip2px(mContext.getApplicationContext(),
                rect, ReaderConsts.getPaddingOffset());

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.bdreader_widget_album_thumbnail, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                newRect.width(), newRect.height());
        param.setMargins(newRect.left, newRect.top, 0, 0);
        view.setLayoutParams(param);

        // The night background is skipped while animating, so the thumbnail keeps its layout
        // background in that state.
        if (ReaderFlags.isNightMode && !ReaderController2.isAnimating) {
            view.setBackgroundColor(ReaderThemeManager.getInstance().getTextColor2());
        }

        BDReaderImageView iv = view
                .findViewById(R.id.bdreader_album_thumbnail_imageview);
        iv.setScreenIndex(mScreenIndex);
        // A size of -1 by -1 is passed for the thumbnail, as with the cover image in
        // onBindCoverPage.
        iv.setImageSize(-1, -1);
        YueduText tv = view
                .findViewById(R.id.bdreader_album_thumbnail_textview);
        tv.setText(text);

        // The JSON is parsed a second time here for the image source, which is null when parsing
        // fails.
        loadImageSimple(parseData(num, src)[0], iv, width, height);

        mEditRelativeLayout.addView(view);
    }

    private void loadImageSimple(String imgUrl, final BDReaderImageView imageView, int width, int height) {
        final ImageView finalImageView = imageView;

        ImageLoader2.getInstance().loadBitmap(mContext, imgUrl, new BitmapImageViewTarget(finalImageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // The bitmap is shown only when it has non-zero width and height; there is no
                // scaling here, unlike loadImageByUrl.
                BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                    finalImageView.setImageDrawable(drawable);
                }
            }
        });
    }

    /**
     * 处理书评
     */
    public void addAnnotationView(Rect rect, int num, String url, String questionId) {
        // The padding shrinks as num grows: num 16 gives 24 - 16 = 8 dip on each side, and num 24
        // or more gives none.
        int scale = num < 24 ? 24 - num : 0;
        int place = (int) ScreenUtils2.dipToPx(getContext(), scale);

        Rect newRect = ScreenUtils2.dip2px(mContext.getApplicationContext(),
                rect, ReaderConsts.getPaddingOffset());

        BDReaderImageView iv = new BDReaderImageView(mContext);
        iv.setPadding(place, place, place, place);
        iv.setScreenIndex(mScreenIndex);
        addCustomEventListener(iv, 0);
        // The view grows by twice the padding and moves up and left by the padding, so the icon
        // stays centred on the original rect while the touch area gets larger.
        iv.setImageSize(newRect.width() + place * 2, newRect.height() + place
                * 2);
        iv.setPosition(newRect.left - place, newRect.top - place);
        // The click handler receives the view, URL, num and question id.
        iv.setOnClickListener(new BDReaderRootView$7(this, iv, url, num, questionId));
        if (ReaderFlags.isNightMode) {
            iv.loadResid(R.drawable.bdreader_annotation_night);
        } else {
            iv.loadResid(R.drawable.bdreader_annotation_day);
        }
        mEditRelativeLayout.addView(iv);
    }

    /**
     * 处理表格
     */
    public void addTableButtonView(int num, Rect rt, String content) {

        // The table's size and top-left margin come straight from the converted rect; the table
        // view itself gets the current book, chapter and reader type from ReaderController2.
        Rect newRect = ScreenUtils2.dip2px(mContext.getApplicationContext(),
                rt, ReaderConsts.getPaddingOffset());

        BDReaderTableView view = new BDReaderTableView(mContext, content,
                ReaderController2.bookId, ReaderController2.chapterId,
                ReaderController2.readerType, num);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                newRect.width(), newRect.height());
        param.setMargins(newRect.left, newRect.top, 0, 0);
        view.setLayoutParams(param);
        mEditRelativeLayout.addView(view);
    }

    /**
     * 处理代码
     */
    public void addCodeButtonView(int num, Rect rt, Rect innerRect, int position, String htmlContent) {

        Rect newRect = ScreenUtils2.dip2px(mContext.getApplicationContext(),
                rt, ReaderConsts.getPaddingOffset());
        // These copies are handed to the click handlers created for both the open button and the
        // whole view.
        final int screenIndex = num;
        final Rect finalRt = innerRect;
        final int pos = position;
        final String html = htmlContent;

        View view = LayoutInflater.from(mContext).inflate(R.layout.bdreader_widget_code_button,
                null);

        view.setBackgroundColor(ReaderThemeResources.getShadowColor());
        ImageButton btn = view.findViewById(R.id.ib_open);

        if (ReaderFlags.isNightMode) {
            btn.setImageResource(R.drawable.bdreader_ic_code_enlarge_night);
        } else {
            btn.setImageResource(R.drawable.bdreader_ic_code_enlarge);
        }

        btn.setOnClickListener(new BDReaderRootView$8(this, screenIndex, finalRt, pos, html));

        BDReaderImageView iv = view.findViewById(R.id.iv_transparent_horizontal);
        int d = ReaderThemeResources.getVerticalCodeDrawable();
        iv.setImageResource(d);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        BDReaderImageView iv2 = view.findViewById(R.id.iv_transparent_vertical);
        int d2 = ReaderThemeResources.getHorizontalCodeDrawable();
        iv2.setImageResource(d2);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        Drawable btnDrawable;

        if (ReaderFlags.isNightMode) {
            btnDrawable = getResources().getDrawable(R.drawable.bdreader_ic_code_enlarge_night);
        } else {
            btnDrawable = getResources().getDrawable(R.drawable.bdreader_ic_code_enlarge);
        }

        // The enlarge icon's own height is the smallest height the block can have and still show
        // the button in full.
        int btnHeight = btnDrawable.getIntrinsicHeight();

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                newRect.width(), newRect.height());

        param.setMargins(newRect.left, newRect.top, 0, 0);

        // If the block is shorter than the button, it is scaled up to the button's height, keeping
        // its proportions, and centred on the old rect. Example: rect 300x40 with a 60 px button
        // gives width 300 * 60 / 40 = 450, height 60 and top margin top - 10.
        if (btnHeight > newRect.height()) {
            // Multiplying before dividing keeps integer precision; the height is replaced only
            // after it has been used here.
            param.width = param.width * btnHeight / param.height;
            param.height = btnHeight;
            param.topMargin = newRect.top - (btnHeight - newRect.height()) / 2;

            FrameLayout.LayoutParams ibParam = (FrameLayout.LayoutParams) btn.getLayoutParams();
            // A grown block has no bottom margin under the button, so the button fits its full
            // height; otherwise the button sits 10 px above the bottom edge.
            ibParam.bottomMargin = 0;
            ibParam.rightMargin = 10;

            btn.setLayoutParams(ibParam);

        } else {
            FrameLayout.LayoutParams ibParam = (FrameLayout.LayoutParams) btn.getLayoutParams();
            ibParam.bottomMargin = 10;
            ibParam.rightMargin = 10;

            btn.setLayoutParams(ibParam);
        }

        view.setLayoutParams(param);

        // The whole view and its open button get click handlers built from the same values.
        view.setOnClickListener(new BDReaderRootView$9(this, screenIndex, finalRt, pos, html));

        mEditRelativeLayout.addView(view);
    }

    /**
     * 处理超链接
     *
     * @param num       页码
     * @param rt        坐标（dip）
     * @param url       超链接地址
     */
    public void addHrefView(int num, Rect rt, int offsetDipW, int offsetDipH,
                            int offsetPixX, int offsetPixY, String url) {
        Rect newRect = ScreenUtils2.dip2px(mContext.getApplicationContext(),
                rt, ReaderConsts.getPaddingOffset());
        // The passed offsetDipW and offsetDipH are replaced here by conversions of offsetPixX and
        // offsetPixY, so only the latter pair affects the result. Example: offsetPixX 5 at density
        // 2 gives 10 px, and the link area grows 20 px wider.
        offsetDipW = (int) ScreenUtils2.dipToPx(mContext
                .getApplicationContext(), offsetPixX);
        offsetDipH = (int) ScreenUtils2.dipToPx(mContext
                .getApplicationContext(), offsetPixY);

        BDReaderHrefView hrefView = new BDReaderHrefView(mContext);
        hrefView.setScreenIndex(mScreenIndex);
        addCustomEventListener(hrefView, 0);
        // Alpha 0 hides the link area while it still takes clicks, since alpha does not affect
        // touch handling.
        hrefView.setAlpha(0);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                newRect.width() + offsetDipW * 2, newRect.height() + offsetDipH
                * 2);
        param.setMargins(newRect.left - offsetDipW, newRect.top - offsetDipH,
                0, 0);
        hrefView.setLayoutParams(param);

        final String linkUrl = url;
        hrefView.setOnClickListener(new BDReaderRootView$10(this, linkUrl));
        mEditRelativeLayout.addView(hrefView);
    }

    /**
     * 处理天窗（accessId，callId）
     *
     * @param rect  坐标数据
     * @param accessId 通信ID
     */
    private void addNoteRectButton(Rect rect, int position, int accessId, String callId, final int[][] rects,
                                   boolean hasNote) {
        // Each button gets the access id, its own rect and position, and its click handler also
        // receives the whole rect grid.
        final BDReaderNoteRectButton button = new BDReaderNoteRectButton(mContext);
        button.bindData(accessId, rect, position);
        button.setOnClickListener(new BDReaderRootView$11(this, button, rects));
        mEditRelativeLayout.addView(button);
    }

    /**
     * 处理天窗类型
     *
     * @param rects    坐标数据
     * @param accessId 通信ID
     */
    public void onBindNotationViews(Object rects, int accessId, String callId, boolean hasNote) {
        int absoluteIndex = -1;
        // Each row is read as [page index, left, top, width, height, position]. Rows that are null
        // or not six long are skipped. Every row is visited.
        int[][] rectArray = RectHitHelper.toGridOrNull(rects);
        if (rectArray != null) {
            for (int i = 0; i < rectArray.length; i++) {
                int[] rectArr = rectArray[i];
                if (rectArr != null && rectArr.length == 6) {
                    // The rect is built from left, top, width and height. Example: row [3, 10, 20,
                    // 100, 30, 7] gives Rect(10, 20, 110, 50) with position 7 on page 3.
                    Rect rect = new Rect(rectArr[1], rectArr[2], rectArr[1] + rectArr[3], rectArr[2] + rectArr[4]);
                    // The first valid row fixes the page, so -1 only marks that no row has been
                    // read yet.
                    if (absoluteIndex == -1) {
                        absoluteIndex = rectArr[0];
                    }
                    // The method returns at the first valid row whose page differs from that of
                    // the first valid row; buttons already added stay, and later rows get none,
                    // even rows back on the first page. Example: pages 3, 3, 4, 3 give two
                    // buttons.
                    if (absoluteIndex != rectArr[0]) { // 遇到跨页的笔记数据即停止
                        return;
                    }
                    addNoteRectButton(rect, rectArr[5], accessId, callId, rectArray, hasNote);
                }
            }
        }
    }

    /**
     * 处理天窗类型
     */
    public void onBindLinemarkPoint(Object pointData, int pointAbsIndex, int pointCount, int accessId, boolean hasCache, String callId) {

    }

    /**
     * 设置是否全屏
     */
    public void onBindFullViewState(boolean value) {
        // Only the flag is stored; no view is changed here.
        this.mIsFullScreen = value;
    }

    /**
     * 处理封面页
     */
    public void onBindCoverPage(boolean value, int accessId, String callId) {
        this.mIsFullScreen = value;
        final BDReaderImageView coverImageView = new BDReaderImageView(getContext());
        coverImageView.setScreenIndex(mScreenIndex);
        coverImageView.setImageSize(-1, -1);
        addCustomEventListener(coverImageView, 0);
        // Without a resource listener the load runs with this initial value, and the view is still
        // added.
        String newUrl = "";
        if (ListenerRegistry.getInstance().getListenerBundle() != null &&
                ListenerRegistry.getInstance().getListenerBundle().resourceListener != null) {
            // The call id takes the source argument and the access id the screen-index slot, with
            // no rect and zeros for the rest.
            newUrl = ListenerRegistry.getInstance().getListenerBundle().resourceListener.resolveImageSrc(callId,
                    accessId, 0, null, 0, 0, 0);
        }
        ImageLoader2.getInstance().loadBitmap(mContext, newUrl, new BitmapImageViewTarget(coverImageView) {
            @Override
            protected void setResource(Bitmap resource) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), resource);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                    coverImageView.setImageDrawable(drawable);
                }
            }
        });
        // The cover view is added at once; its bitmap is set later, and only if it is non-empty.
        mEditRelativeLayout.addView(coverImageView);
    }

    /**
     * 处理书末荐读
     */
    public void onGoToLastPageRecommendBook() {
        // A layout that is already present is never created twice; clearResourceView resets it to
        // null so it can be created again.
        if (mContext == null || mBuyBookLayout != null) {
            return;
        }
        // The manager may return null, and in that case nothing is added and the field stays null,
        // so a later call tries again.
        mBuyBookLayout = BookReaderManager.getInstance().createHeaderView(
                mContext);
        if (mBuyBookLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBuyBookLayout.setLayoutParams(param);
        mEditRelativeLayout.addView(mBuyBookLayout);
    }

    /**
     * 处理Window类型
     */
    public void onBindPageTypeState(int type, int flag) {
        // Only type 5 leads to any action; flag and every other type are ignored.
        if (type == 5) {
            onGoToLastPageRecommendBook();
        }
    }

    public void drawResource() {
        // The no-argument form only posts a task to the main thread and does not read any bundle.
        mHandler.post(new BDReaderRootView$3(this));
    }

    /**
     * 根据返回值确定刷新视图逻辑
     */
    public void drawResource(Hashtable<Object, Object> bundle) {
        // 键 10170 为动作名，10020 为屏幕索引，10152 为坐标数据
        String action = "";
        // A missing action stays "", which isEditAction rejects; a missing screen index means 0.
        if (bundle.containsKey(10170)) {
            action = (String) bundle.get(10170);
        }
        int screenIndex = 0;
        if (bundle.containsKey(10020)) {
            screenIndex = (Integer) bundle.get(10020);
        }

        // The screen must match and the action must be in the edit set; of the accepted actions,
        // only the three below do anything, and the others pass the check silently.
        if (mScreenIndex == screenIndex && isEditAction(action)) {
            if (action.equals("edit_notation")) {
                Object data = null;
                boolean hasNote = true;
                int noteId = 0;

                if (bundle.containsKey(10152)) {
                    data = bundle.get(10152);
                }

                // A notation with no coordinate data is dropped; when present, hasNote defaults to
                // true and the note id to 0 when their keys are missing.
                if (data == null) {
                    return;
                }
                if (bundle.containsKey(10153)) {
                    hasNote = (Boolean) bundle.get(10153);
                }
                if (bundle.containsKey(10154)) {
                    noteId = (Integer) bundle.get(10154);
                }
                onEditNotetion(screenIndex, data, hasNote, noteId);
            } else if (action.equals("edit_selection")) {
                Object data = null;
                boolean hasNote = true;
                int noteId = 0;

                if (bundle.containsKey(10152)) {
                    data = bundle.get(10152);
                }

                // Selections follow the same rules as notations: data is required, and the flag
                // and id have the same defaults.
                if (data == null) {
                    return;
                }

                if (bundle.containsKey(10153)) {
                    hasNote = (Boolean) bundle.get(10153);
                }
                if (bundle.containsKey(10154)) {
                    noteId = (Integer) bundle.get(10154);
                }

                onEditSelection(screenIndex, data, hasNote, noteId);
            } else if (action.equals("bind_retrieval")) {
                Object data = null;
                boolean hasNote = true;

                if (bundle.containsKey(10152)) {
                    data = bundle.get(10152);
                }

                if (data == null) {
                    return;
                }

                // The retrieval flag is read with no containsKey check, and its inverse is what
                // onBindRetrieval receives.
                hasNote = (Boolean) bundle.get(10800);
                onBindRetrieval(data, !hasNote);
            }
        }

    }

    private boolean isEditAction(String action) {
        // The action must be non-null, since equals is called on it; drawResource always passes a
        // non-null string.
        return action.equals("edit_notation")
                || action.equals("edit_selection")
                || action.equals("bind_notation")
                || action.equals("bind_linemark_point")
                || action.equals("save_notation")
                || action.equals("bind_retrieval");
    }

    /**
     * 添加或移除底部渐变阴影
     */
    public void addShadowView(boolean hasShadow) {
        // The shadow screen is one before the fold position; a fold position of 3 puts the
        // gradient on screen 2 only.
        int mFoldPosition = BookReaderManager.getInstance().getFoldPosition();
        mFoldPosition -= 1;
        // A request with no shadow, or from any other screen, removes an existing gradient, so
        // toggling off cleans up.
        if (!hasShadow || mScreenIndex != mFoldPosition) {
            if (mBottomGradientView != null) {
                removeView(mBottomGradientView);
            }
            return;
        }
        // In night mode while animating the method returns without adding or removing, so an
        // existing gradient stays.
        if (ReaderFlags.isNightMode && ReaderController2.isAnimating) {
            return;
        }

        showGradientView();
    }

    public void showGradientView() {
        if (mBottomGradientView != null) {
            removeView(mBottomGradientView);
        }

        // A new view is built on every call; the earlier one was just removed, so at most one
        // gradient from this method is attached.
        mBottomGradientView = new ImageView(mContext);
        setGradientViewMode();
        mBottomGradientView.setClickable(false);

        // The gradient is 95 dip tall, converted to whole pixels, spans the full width and is
        // aligned to the bottom.
        int gradientHeight = ScreenUtils2.dip2pxforInt(mContext.getApplicationContext(),
                95.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gradientHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomGradientView.setLayoutParams(params);

        addView(mBottomGradientView);
    }

    /**
     * Picks the night or day drawable from the current mode; calling it again after a theme switch
     * updates an attached gradient, and with no gradient it does nothing.
     */
    public void setGradientViewMode() {
        if (mBottomGradientView != null) {
            if (ReaderFlags.isNightMode) {
                mBottomGradientView.setBackground(getResources().getDrawable(R.drawable.reader_bottom_night_bg));
            } else {
                mBottomGradientView.setBackground(getResources().getDrawable(R.drawable.reader_bottom_light_bg));
            }
        }
    }

}
