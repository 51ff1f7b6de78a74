/*
 * Shows one page of a fixed-layout reader as a root view, with the body view inside
 * mEditRelativeLayout and cropped page images layered beneath it. init or bindViewData reads the
 * six-value page layout for mScreenIndex, derives formatScale from the screen width, and registers
 * for type 1 events. Image placement runs in three steps: beginXReaderImageRender clears
 * imageInfos, receiveXReaderImageMessage appends one ScreenImageInfo per image, and
 * finishXReaderImageRender crops each image from a page PNG on a TaskExecutor task, scales it and
 * posts its view to mHandler. If the PNG is not on disk yet, a later type 1 event carrying the
 * same path reruns the finish step.
 */
package com.baidu.wenku.lwreader.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.layout.entity.resource.WKRXImageStruct;
import com.baidu.bdlayout.ui.listener.FormatLayoutMoveListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.bdreader.base.entity.ScreenImageInfo;
import com.baidu.wenku.bdreader.event.EventMessage;
import com.baidu.wenku.bdreader.event.EventBus;
import com.baidu.wenku.bdreader.event.EventListener;
import com.baidu.wenku.bdreader.ui.BDReaderEditNotePaintView;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;
import com.baidu.wenku.lwreader.BookReaderManager;
import com.baidu.wenku.reader.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Registered with EventBus under id 1 when bound or attached, and removed from it on detach and on
 * both clear methods.
 */
public class XReaderLwRootView extends BDReaderLwRootView implements EventListener {
    /**
     * Layout coordinates from WKRXImageStruct and ScreenImageInfo arrive multiplied by this
     * factor; dividing by it gives layout units, so a layoutX of 2500 becomes 25.
     */
    public static final int XREADERMAGNIFICATION = 100;
    /**
     * Page PNG path built by finishXReaderImageRender and compared with the data of type 1 events
     * in onEvent.
     */
    public String filePath;
    /**
     * Becomes ReaderController2.fontScale when this view switches isSearchMode on.
     */
    public static final float MaxScaleFactor = 6;
    /**
     * Stays true until a page PNG is found and decoding starts; onEvent reruns the image step only
     * while it is true, and clearItemResourceView sets it back.
     */
    public boolean renderEnabled = true;
    /**
     * Filled by receiveXReaderImageMessage between a begin and a finish call; finish works on a
     * copy, so clearing this vector later does not touch a running task.
     */
    public Vector<ScreenImageInfo> imageInfos = new Vector<>();

    public XReaderLwRootView(Context context) {
        super(context);
    }


    public XReaderLwRootView(Context context, int i) {
        super(context, i);
    }


    public XReaderLwRootView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    public XReaderLwRootView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Inflates the layout and creates the first body view, then applies the same page-layout and
     * scale setup as bindViewData.
     */
    @Override
    public void init() {
        // 禁止声音
        setSoundEffectsEnabled(false);
        setClickable(true);
        // 加载布局
        mBDReaderRootView = LayoutInflater.from(getContext()).inflate(R.layout.lw_bdreader_root_view, this);
        mEditRelativeLayout = (RelativeLayout) mBDReaderRootView.findViewById(R.id.bdreader_edit_view);
        mBdReaderEditNotePaintView = (BDReaderEditNotePaintView) mBDReaderRootView.findViewById(R.id.bdreader_note_view);
        mBDReaderBodyView = new BDReaderLwBodyView(getContext(), false, ReaderThemeResources.getBackgroundIndex());
        mEditRelativeLayout.addView(mBDReaderBodyView);

        // 页面主体，mBDReaderBodyView视图的父类BDReaderBaseBodyView引用
        mBDReaderBaseBodyView = mBDReaderBodyView;

        // 获取mScreenIndex所对应的layout信息
        int[] pageLayout = PageViewManager.getInstance().getPageLayout(mScreenIndex);
        // Entries used: 0 width, 1 height, 2 text colour index, 3 brightness level, 4 line-space
        // divisor; a null array or any other length leaves the previous format values untouched.
        if (pageLayout != null && pageLayout.length == 6) {
            // 页面宽、高
            formatWidth = pageLayout[0];
            formatHeight = pageLayout[1];
            // 当前页面放缩倍率
            if (formatWidth != 0) {
                // Fits the page to the screen width, e.g. a 540-wide page on a 1080-pixel screen
                // gives formatScale 2.0; a zero width falls back to 1 so nothing is divided by
                // zero.
                formatScale = 1.0f * ScreenUtils2.getScreenWidth(ReaderGlobals.mApplicationContext) / formatWidth;
            } else {
                formatScale = 1;
            }

            ReaderController2.textColorIndex = pageLayout[2];
            ReaderController2.brightnessLevel = pageLayout[3];
            int lineSpace = pageLayout[4];
            if (lineSpace != 0) {
                // Same pattern as formatScale: a 1080 screen width and a line space of 40 give
                // 27.0, and zero gives 1.
                ReaderController2.lineSpacing = 1.0f * ScreenUtils2.getScreenWidth(ReaderGlobals.mApplicationContext) / lineSpace;
            } else {
                ReaderController2.lineSpacing = 1;
            }
        }

        // isSearchMode is static, so once any instance sets it, later binds skip this block while
        // the flag stays true.
        if (!ReaderController2.isSearchMode && formatWidth != 0) {
            // 初始化需要的缩放倍率
            ReaderController2.isSearchMode = true;
            ReaderController2.fontScale = MaxScaleFactor;
            ReaderController2.pageScaleY = formatScale;
            ReaderController2.pageScaleX = formatScale;
            // Only a FormatLayoutMoveListener offers setDefaultScale, so a listener of another
            // type is left as it is.
            if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() instanceof FormatLayoutMoveListener) {
                ((FormatLayoutMoveListener)LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener()).setDefaultScale(1.0f);
                LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().toReset();
            }
        }
        // Subscribes to the type 1 events that announce a finished page PNG; see onEvent.
        EventBus.getInstance().addListener(1, this);
        updateRootViewContent();
        mBdReaderEditNotePaintView.setLayoutInfo(mScreenIndex);
    }

    /**
     * Binds the view to another screen: records the index, adds a fresh body view and repeats the
     * layout and scale setup from init. Each call adds one more body view to mEditRelativeLayout,
     * and clearItemResourceView empties that layout, so clearing before rebinding keeps a single
     * body view.
     */
    @Override
    public boolean bindViewData(int screenIndex, boolean isForTheme) {
        // 设置当前mScreenIndex
        mScreenIndex = screenIndex;
        isBindData = true;
        // 页面主体
        mBDReaderBodyView = new BDReaderLwBodyView(getContext(), false, ReaderThemeResources.getBackgroundIndex());
        mEditRelativeLayout.addView(mBDReaderBodyView);
        // 页面主体，mBDReaderBodyView视图的父类BDReaderBaseBodyView引用
        mBDReaderBaseBodyView = mBDReaderBodyView;

        // 获取mScreenIndex所对应的layout信息
        int[] pageLayout = PageViewManager.getInstance().getPageLayout(mScreenIndex);
        if (pageLayout != null && pageLayout.length == 6) {
            // 页面宽、高
            formatWidth = pageLayout[0];
            formatHeight = pageLayout[1];
            // 当前页面放缩倍率
            if (formatWidth != 0) {
                formatScale = 1.0f * ScreenUtils2.getScreenWidth(ReaderGlobals.mApplicationContext) / formatWidth;
            } else {
                formatScale = 1;
            }

            ReaderController2.textColorIndex = pageLayout[2];
            ReaderController2.brightnessLevel = pageLayout[3];
            int lineSpace = pageLayout[4];
            if (lineSpace != 0) {
                ReaderController2.lineSpacing = 1.0f * ScreenUtils2.getScreenWidth(ReaderGlobals.mApplicationContext) / lineSpace;
            } else {
                ReaderController2.lineSpacing = 1;
            }
        }

        if (!ReaderController2.isSearchMode && formatWidth != 0) {
            // 初始化需要的缩放倍率
            ReaderController2.isSearchMode = true;
            ReaderController2.fontScale = MaxScaleFactor;
            ReaderController2.pageScaleY = formatScale;
            ReaderController2.pageScaleX = formatScale;
            if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() instanceof FormatLayoutMoveListener) {
                ((FormatLayoutMoveListener)LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener()).setDefaultScale(1.0f);
                LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().toReset();
            }
        }
        EventBus.getInstance().addListener(1, this);
        updateRootViewContent();
        mBdReaderEditNotePaintView.setLayoutInfo(mScreenIndex);
        return true;
    }

    /**
     * Zooms around the tapped point by passing the view-local x and the screen-absolute y to the
     * move listener; nothing happens for other listener types.
     */
    @Override
    public void onViewDoubleTap(MotionEvent event) {
        if (LayoutFacade.getInstance().getUiStore().hasListener() && LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() instanceof FormatLayoutMoveListener) {
            ((FormatLayoutMoveListener) LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener())
                    .setDoubleTapScale(event.getX(), event.getRawY());
        }
    }

    /**
     * 刷新RootView高度
     *
     * @param height 高度
     */
    @Override
    public void refreshViewHeight(int height) {
        // Without the buy-book layout the base class resizes the view; with it, the view is handed
        // to BookReaderManager and smooth scrolling is turned off instead.
        if (mBuyBookLayout == null) {
            super.refreshViewHeight(height);
        } else {
            BookReaderManager.getInstance().bindReaderView(this);
            BookReaderManager.getInstance().smoothScroll = false;
        }
    }

    @Override
    public void onGoToLastPageRecommendBook() {
        super.onGoToLastPageRecommendBook();
        BookReaderManager.getInstance().bindReaderView(this);
        BookReaderManager.getInstance().smoothScroll = false;
    }

    /**
     * 初始化图片缓存信息
     */
    @Override
    public void beginXReaderImageRender() {
        // 清除图片缓存信息
        if (imageInfos != null) {
            imageInfos.clear();
        }
    }

    /**
     * Records one image of the page: it converts the struct's layout values out of 100x units,
     * builds the rectangle the image occupies, and files it together with the PNG name and path it
     * maps to. An image whose index lies outside mWkBook.mFiles, or whose file entry is empty, is
     * skipped.
     */
    @Override
    public void receiveXReaderImageMessage(WKRXImageStruct struct, int imageIindex, int screenIndex) {
        if (ReaderController2.mWkBook == null || ReaderController2.mWkBook.mFiles == null || ReaderController2.mWkBook.mFiles.length <= imageIindex) {
            return;
        }
        String file;
        try {
            file = ReaderController2.mWkBook.mFiles[imageIindex];
        } catch (Throwable e) {
            e.printStackTrace();
            file = "";
        }
        if (TextUtils.isEmpty(file)) {
            return;
        }

        String matchFileName;
        int type = struct.getImageType();
        // 图片原始起始x位置
        int originX = struct.getOriginX();
        // 图片原始起始y位置
        int originY = struct.getOriginY();
        // 图片原始宽高
        int originWidth = struct.getOriginWidth();
        int originHeight = struct.getOriginHeight();
        // 图片起始x位置
        int x = struct.getLayoutX() / XREADERMAGNIFICATION;
        // 图片起始y位置，向下偏移3
        int y = struct.getLayoutY() / XREADERMAGNIFICATION + 3;
        // 图片右边界
        int width = x + struct.getWidth() / XREADERMAGNIFICATION;
        // 图片下边界
        int height = y + struct.getHeight() / XREADERMAGNIFICATION;
        int layoutZ = struct.getLayoutZ() / XREADERMAGNIFICATION;
        // Starts from identity values, but every entry is overwritten from the struct below.
        int[] matrix = new int[]{1, 0, 0, 1, 0, 0};
        matrix[0] = struct.getMatrix0();
        matrix[1] = struct.getMatrix1();
        matrix[2] = struct.getMatrix2();
        matrix[3] = struct.getMatrix3();
        matrix[4] = struct.getMatrix4();
        matrix[5] = struct.getMatrix5();
        //获取rect
        Rect rect = new Rect(x, y, width, height);
        // Names use a 1-based screen number: screen index 0 with origin 10,20 and size 300x200
        // gives "1_10_20_300_200.png".
        int screen = screenIndex + 1;
        // 生成图片名称
        matchFileName = screen + "_" + originX + "_" + originY + "_" + originWidth + "_" + originHeight + ".png";
        // 提取图片，文件路径
        int endIndex = file.lastIndexOf("/");
        String filePath = file.substring(0, endIndex);
        if (filePath.indexOf("file://") == 0) {
            filePath = filePath.substring(7);
        }
        filePath += "/" + matchFileName;
        if (imageInfos != null) {
            imageInfos.add(new ScreenImageInfo(screenIndex, screen, originX, originY, originWidth, originHeight, layoutZ, matrix, type, rect, matchFileName, filePath));
        }
    }

    /**
     * Crops every collected image from one page PNG on a TaskExecutor task. The path comes from
     * the entry with the lowest pageNumber, whose fileIndex minus one indexes mWkBook.mFiles. Any
     * exception in the task is printed and swallowed, and the region decoder is recycled in
     * finally.
     */
    @Override
    public void finishXReaderImageRender() {
        if (imageInfos != null && imageInfos.size() > 0) {
            // A snapshot, so beginXReaderImageRender clearing the shared vector cannot change the
            // list that the worker sorts and iterates.
            final Vector<ScreenImageInfo> images = new Vector<>(imageInfos);
            TaskExecutor.executeTask(new Runnable() {
                @Override
                public void run() {
                    BitmapRegionDecoder decoder = null;
                    try {
                        // Ascending pageNumber, so index 0 holds the lowest page number and
                        // decides which PNG is opened.
                        Collections.sort(images, new Comparator<ScreenImageInfo>() {
                            @Override
                            public int compare(ScreenImageInfo s1, ScreenImageInfo s2) {
                                return s1.pageNumber - s2.pageNumber;
                            }
                        });

                        String file = ReaderController2.mWkBook.mFiles[images.get(0).fileIndex - 1];
                        int endIndex = file.lastIndexOf("/");
                        String filePath = file.substring(0, endIndex);
                        if (filePath.indexOf("file://") == 0) {
                            filePath = filePath.substring(7);
                        }
                        // The PNG is named after the file index, e.g. "/sdcard/b/3.png" for
                        // fileIndex 3.
                        filePath += "/" + images.get(0).fileIndex + ".png";
                        setFilePath(filePath);
                        // A missing PNG leaves renderEnabled true, so a later type 1 event
                        // carrying this same path calls this method again.
                        if (!FileUtils2.isFileExist(getFilePath())) {
                            setRenderEnabled(true);
                            return;
                        }
                        // From here on, onEvent ignores further events for this path until
                        // clearItemResourceView enables rendering again.
                        setRenderEnabled(false);

                        //decoding png feixu file
                        decoder = BitmapRegionDecoder.newInstance(getFilePath(), false);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // Reads only the PNG's width and height without allocating pixels;
                        // decodeFlippedRegion clamps each crop to them.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(getFilePath(), opts);
                        int oriWidth = opts.outWidth;
                        int oriHeight = opts.outHeight;
                        for (ScreenImageInfo item : images) {
                            if (item != null) {
                                //calculate the window coordinate in feixu size png
                                Bitmap window = decodeFlippedRegion(decoder, item.wordStart, item.wordEnd, item.lineStart, item.lineEnd, oriWidth, oriHeight, item.pixelOffsets);
                                // A null result means the clamped region was empty or decoding
                                // failed, and that image is skipped.
                                if (window != null) {
                                    addScaledImage(item.screenIndex, item.imageType, item.rect, item.lineStart / XREADERMAGNIFICATION, item.imageUrl, window);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        if (decoder != null) {
                            decoder.recycle();
                        }
                    }
                }
            });
        }
    }

    /**
     * 默认图片均充满页面
     *
     * @param isFullScreen 是否全屏
     * @return 图片充满整页面
     */
    @Override
    public ImageView.ScaleType getNormalImageScaleType(boolean isFullScreen) {
        // FIT_XY stretches the bitmap to the exact size given by setImageSize, whatever the flag.
        return ImageView.ScaleType.FIT_XY;
    }

    /**
     * Turns a cropped bitmap into a positioned image view for the current screen. It is called
     * from the TaskExecutor task: the bitmap is scaled there and only the view work is posted to
     * mHandler. Nothing happens if the view now shows another screen or the file name is empty.
     */
    private void addScaledImage(final int screenIndex, final int imageType, Rect rect, int lineHeight, String matchedFileName, Bitmap bitmap) {
        if (mScreenIndex == screenIndex && !TextUtils.isEmpty(matchedFileName)) {
            // Type 4 images get a minimum width and a 4-unit border on every side before
            // conversion to pixels.
            if (imageType == 4) {
                if (lineHeight > 0) {
                    int imageWidth = rect.right - rect.left;
                    // One sixth of the usable text width in dip; e.g. a 360 dip screen with 20 dip
                    // padding on each side gives 320 / 6 = 53.
                    int feixuWidth = (ScreenUtils2.getScreenWidthDip(mContext.getApplicationContext()) - ReaderConsts.getPaddingLeft() - ReaderConsts.getPaddingRight()) / 6;
                    // Narrow images on tall lines are widened on both sides: width 33 needs offset
                    // (53 - 33) / 2 = 10, but a rect.left of 5 caps it at 5 so the left edge does
                    // not drop below 0; both edges then move by that capped offset.
                    if (imageWidth < feixuWidth && (lineHeight > feixuWidth)) {
                        int offset = (feixuWidth - imageWidth) / 2;
                        if (offset > rect.left) {
                            offset = rect.left;
                        }
                        rect.left -= offset;
                        rect.right += offset;
                    }
                }

                rect.left -= 4;
                rect.top -= 4;
                rect.right += 4;
                rect.bottom += 4;
            }
            Rect oriRect = ScreenUtils2.dip2px(mContext.getApplicationContext(), rect, ReaderConsts.getPaddingOffset());
            // Size and position are multiplied by formatScale, matching the page-to-screen scaling
            // from bindViewData; e.g. a 100 px wide rect at scale 2.0 becomes 200 px.
            final int scaledWidth = (int) (oriRect.width() * formatScale);
            final int scaledHeight = (int) (oriRect.height() * formatScale);
            final int scrolledLeft = (int) (oriRect.left * formatScale);
            final int scroledTop = (int) (oriRect.top * formatScale);
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
            // The view is built on the handler's thread; an image whose screen was rebound
            // meanwhile is dropped.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (mScreenIndex != screenIndex) {
                        return;
                    }
                    BDReaderImageView imageView = new BDReaderImageView(mContext);
                    imageView.setScreenIndex(mScreenIndex);
                    imageView.setImageSize(scaledWidth, scaledHeight);
                    imageView.setPosition(scrolledLeft, scroledTop);
                    imageView.setScaleType(getNormalImageScaleType(true));
                    imageView.setImageBitmap(scaledBitmap);
                    postProcessingAddImage(imageView, imageType);
                }

            });
        }
    }

    /**
     * Reruns the image step when a type 1 event's String data equals filePath, and only while
     * renderEnabled is true, as after finishXReaderImageRender has found the PNG missing.
     */
    @Override
    public void onEvent(EventMessage message) {
        if (message.getType() == 1) {
            if (renderEnabled) {
                if (message.getData() instanceof String && !TextUtils.isEmpty(filePath)) {
                    String finishedPath = (String) message.getData();
                    if (filePath.equals(finishedPath)) {
                        finishXReaderImageRender();
                    }
                }
            }
        }
    }

    /**
     * 后期要做工作，放入缩放后的图片
     *
     * @param imageView 缩放到显示大小的图片
     * @param imageType 图片所属类型
     */
    @Override
    public void postProcessingAddImage(BDReaderImageView imageView, int imageType) {
        // Images are added after the body view, and the body is then raised, so the page body is
        // drawn above every image.
        if (mEditRelativeLayout != null) {
            mEditRelativeLayout.addView(imageView);

        }
        if (mBDReaderBodyView != null) {
            mBDReaderBodyView.bringToFront();
        }
    }

    /**
     * Resets the view for reuse by another screen, and turns rendering back on so the next bind
     * can place images again.
     */
    @Override
    public void clearItemResourceView() {
        //购买后的整页视图
        mBuyBookLayout = null;
        isBindData = false;
        renderEnabled = true;
        EventBus.getInstance().removeListener(1, this);
        // With the index at -1, any image runnable still queued on mHandler fails its screen check
        // and adds nothing.
        mScreenIndex = -1;
        formatHeight = 0;
        resetCacheNoteData();
        mBdReaderEditNotePaintView.removeAllViews();
        // Removes the body view and all image views, so the next bindViewData starts from an empty
        // layout.
        mEditRelativeLayout.removeAllViews();
        if (mBDReaderBaseBodyView != null) {
            mBDReaderBaseBodyView.setHasRefresh(false);
        }
        cleanEventList();
    }

    @Override
    public void clearResourceView() {
        EventBus.getInstance().removeListener(1, this);
        super.clearResourceView();
    }

    @Override
    public void refreshBackground() {
        mEditRelativeLayout.setBackground(getResources().getDrawable(R.drawable.shape_lw_cardbg));
    }

    @Override
    public void refreshBody(boolean hasRefresh) {
        // true drops the buy-book view and registers for type 1 events again; false only redraws
        // the body with the current background index.
        if (hasRefresh) {
            if (mBDReaderBaseBodyView != null) {
                mBDReaderBaseBodyView.setHasRefresh(false);
            }
            if (mBuyBookLayout != null) {
                mEditRelativeLayout.removeView(mBuyBookLayout);
            }
            //购买后的整页视图
            mBuyBookLayout = null;
            PageViewManager.getInstance().getPageLayout(mScreenIndex);
            EventBus.getInstance().addListener(1, this);
        } else {
            if (mBDReaderBaseBodyView != null) {
                mBDReaderBaseBodyView.refresh(ReaderThemeResources.getBackgroundIndex());
            }
        }
    }

    /**
     * 从Window中移除View，解除Event
     */
    @Override
    public void onItemViewDetachedFromWindow() {
        // Pairs with the registration in onItemViewAttachedToWindow.
        EventBus.getInstance().removeListener(1, this);
    }

    /**
     * 添加到Window，创建Event
     */
    @Override
    public void onItemViewAttachedToWindow() {
        EventBus.getInstance().addListener(1, this);
    }

    /**
     * 设置图片渲染渲染
     *
     * @param renderEnabled 是否渲染
     */
    private boolean setRenderEnabled(boolean renderEnabled) {
        // Returns the value just stored; the callers here ignore it.
        this.renderEnabled = renderEnabled;
        return this.renderEnabled;
    }

    /**
     * 设置文件路径
     *
     * @param path 文件路径
     */
    private String setFilePath(String path) {
        this.filePath = path;
        return this.filePath;
    }

    private String getFilePath() {
        return this.filePath;
    }

    /**
     * 解码反转区域
     *
     * @param decoder         区域解码器实例
     * @param pageInnerStartX 区域起始x（放大100倍）
     * @param pageInnerEndX   区域起始y（放大100倍）
     * @param pageInnerStartY 区域宽度（放大100倍）
     * @param pageInnerEndY   区域高度（放大100倍）
     * @param oriWidth        原始图片宽度
     * @param oriHeight       原始图片高度
     * @param matrix          坐标轴转换
     * @return 图片区域
     */
    private Bitmap decodeFlippedRegion(BitmapRegionDecoder decoder, int pageInnerStartX, int pageInnerEndX, int pageInnerStartY, int pageInnerEndY, int oriWidth, int oriHeight, int[] matrix) {
        // Crops a region from the page PNG and undoes a mirror transform. By the code, the second
        // to fifth arguments, divided by 100, serve as the left, top, width and height of the
        // region, clamped to the image. Matrix entries 0 and 3 equal to (1, -1) flip the crop
        // vertically, (-1, 1) horizontally and (-1, -1) both ways; other values, or a null or
        // non-six-length array, return the crop as decoded. A failure is printed and gives null.
        try {
            int startX = pageInnerStartX / XReaderLwRootView.XREADERMAGNIFICATION;
            int endX = pageInnerEndX / XReaderLwRootView.XREADERMAGNIFICATION;
            int startY = pageInnerStartY / XReaderLwRootView.XREADERMAGNIFICATION;
            int endY = pageInnerEndY / XReaderLwRootView.XREADERMAGNIFICATION;
            // Clamping example with oriWidth 320 and oriHeight 400: arguments 5000, 2000, 30000,
            // 10000 give left 50, top 20, width 300 and height 100; 50 + 300 exceeds 320, so the
            // width becomes 270 and the region is (50, 20, 320, 120).
            if (startX < 0) {
                startX = 0;
            }
            if (startX > oriWidth) {
                startX = oriWidth;
            }
            if (endX < 0) {
                endX = 0;
            }
            if (endX > oriHeight) {
                endX = oriHeight;
            }
            if (startX + startY > oriWidth) {
                startY = oriWidth - startX;
            }
            if (endX + endY > oriHeight) {
                endY = oriHeight - endX;
            }
            // A region with no width or no height returns null instead of reaching decodeRegion.
            if (startY <= 0 || endY <= 0) return null;
            Rect windowRect = new Rect(startX, endX, startX + startY, endX + endY);
            Bitmap oriCutted = decoder.decodeRegion(windowRect, new BitmapFactory.Options());
            if (matrix != null && matrix.length == 6) {
                if (matrix[0] == 1 && matrix[3] == -1) {
                    Bitmap flipImage = Bitmap.createBitmap(oriCutted.getWidth(), oriCutted.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(flipImage);
                    Matrix transformerA = new Matrix();
                    // Maps y to -y and then shifts down by the height, so a row at y lands at
                    // height - y and the image stays on the canvas.
                    transformerA.postScale(1, -1);
                    transformerA.postTranslate(0, oriCutted.getHeight());
                    canvas.drawBitmap(oriCutted, transformerA, null);
                    // The unflipped crop is recycled once it is drawn, since only the flipped copy
                    // is returned.
                    if (!oriCutted.isRecycled()) {
                        oriCutted.recycle();
                    }
                    return flipImage;
                } else if (matrix[0] == -1 && matrix[3] == 1) {
                    Bitmap flipImage = Bitmap.createBitmap(oriCutted.getWidth(), oriCutted.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(flipImage);
                    Matrix transformerA = new Matrix();
                    transformerA.postScale(-1, 1);
                    // Mirrors x and shifts right by the width, so a column at x lands at width -
                    // x.
                    transformerA.postTranslate(oriCutted.getWidth(), 0);
                    canvas.drawBitmap(oriCutted, transformerA, null);
                    if (!oriCutted.isRecycled()) {
                        oriCutted.recycle();
                    }
                    return flipImage;
                } else if (matrix[0] == -1 && matrix[3] == -1) {
                    Bitmap flipImage = Bitmap.createBitmap(oriCutted.getWidth(), oriCutted.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(flipImage);
                    Matrix transformerA = new Matrix();
                    transformerA.postScale(-1, -1);
                    // Mirrors both axes, then shifts by the width and the height so the rotated
                    // result fills the canvas.
                    transformerA.postTranslate(oriCutted.getWidth(), oriCutted.getHeight());
                    canvas.drawBitmap(oriCutted, transformerA, null);
                    if (!oriCutted.isRecycled()) {
                        oriCutted.recycle();
                    }
                    return flipImage;
                }
            }
            return oriCutted;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}
