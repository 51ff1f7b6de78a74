/*
 * Renders a reader page whose embedded images are cut out of one PNG file and laid over the page
 * body. During a render pass, beginXReaderImageRender clears pendingImages and
 * receiveXReaderImageMessage adds one ScreenImageInfo per image. finishXReaderImageRender then
 * copies that list and, on a TaskExecutor thread, decodes each region from the PNG and hands it to
 * addScaledBitmap, which posts the image view to the main thread. If the PNG is not yet on disk,
 * awaitingRender stays true, and a type 1 EventBus event carrying the same path runs the finish
 * step again. init and bindViewData also copy the page's layout values into ReaderController2's
 * static fields.
 */
package com.baidu.wenku.bdreader.ui;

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
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.PageViewManager;
import com.baidu.wenku.bdreader.ReaderGlobals;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.bdreader.base.entity.ScreenImageInfo;
import com.baidu.wenku.bdreader.event.EventBus;
import com.baidu.wenku.bdreader.event.EventListener;
import com.baidu.wenku.bdreader.event.EventMessage;
import com.baidu.wenku.bdreader.ui.base.widget.BDReaderImageView;
import com.baidu.wenku.reader.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class XReaderRootView extends BDReaderRootView implements EventListener
{
    /**
     * Assigned to ReaderController2.fontScale the first time a page with a nonzero format width
     * switches the controller into search mode.
     */
    public static final float MaxScaleFactor = 6.0F;

    /**
     * Image coordinates arrive multiplied by this factor, so dividing by 100 gives layout units;
     * for example, an origin X of 25000 becomes 250.
     */
    public static final int XREADERMAGNIFICATION = 100;

    /**
     * Starts true and is set back to true by clearItemResourceView. It is false only after the
     * finish step has found the PNG, and onEvent retries only while it is true.
     */
    public boolean awaitingRender = true;

    /**
     * Filled by receiveXReaderImageMessage between a begin and a finish call. The finish step
     * works on a copy, so later clears do not affect a decode already running.
     */
    public Vector< ScreenImageInfo >  pendingImages = new Vector<ScreenImageInfo>();

    /**
     * The PNG path last built by finishXReaderImageRender. onEvent compares incoming event data
     * against it to decide whether to retry.
     */
    public String imageFilePath;

    public XReaderRootView( Context context, AttributeSet attrs, int defStyle )
    {
        super(context, attrs, defStyle);
    }

    public XReaderRootView( Context context, AttributeSet attrs )
    {
        super(context, attrs);
    }

    public XReaderRootView( Context context, int index )
    {
        super(context, index);
    }

    public XReaderRootView( Context context )
    {
        super(context);
    }

    @Override
    public void init()
    {
        setSoundEffectsEnabled(false);
        setClickable(true);
        // Inflating with this view as the root attaches the layout's children directly to this
        // view. The edit layout and note view looked up next come from that inflated tree.
        mBDReaderRootView = LayoutInflater.from(getContext()).inflate(R.layout.bdreader_root_view, this);
        mEditRelativeLayout = (RelativeLayout) mBDReaderRootView.findViewById(R.id.bdreader_edit_view);
        mBdReaderEditNotePaintView = (BDReaderEditNotePaintView)mBDReaderRootView.findViewById(R.id.bdreader_note_view);

        // The body view is added to the edit layout before any image views. postProcessingAddImage
        // later brings it to the front again so it stays above the images.
        mBDReaderBodyView = new BDReaderBodyView(getContext(), false, ReaderThemeResources.getBackgroundIndex());
        mEditRelativeLayout.addView(mBDReaderBodyView);
        mBDReaderBaseBodyView = mBDReaderBodyView;
        
        // The page layout array is used only when it has exactly six entries. Entry 0 is the
        // format width and entry 1 the format height; entries 2 and 3 are copied to the
        // controller, and entry 4 sets line spacing.
        int[] mPage = PageViewManager.getInstance().getPageLayout(mScreenIndex);
        if(mPage != null && mPage.length==6){
            formatWidth = mPage[0];
            formatHeight = mPage[1];
            if(formatWidth!=0){
                // Maps the format width onto the screen width. For example, a 1080-pixel screen
                // and a format width of 540 give a formatScale of 2.0, which later multiplies
                // every image rectangle.
                formatScale = ScreenUtils2.getScreenWidth(ReaderGlobals.mApplicationContext)*1.0f/formatWidth; 
            }else {
                formatScale = 1.0f;
            }
            ReaderController2.textColorIndex = mPage[2];
            ReaderController2.brightnessLevel =  mPage[3];
            int lH = mPage[4];
            if(lH!=0){
                // Line spacing is the screen width divided by entry 4. A zero entry falls back to
                // 1.0 to avoid dividing by zero.
                ReaderController2.lineSpacing = ScreenUtils2.getScreenWidth(ReaderGlobals.mApplicationContext)*1.0f/lH;
            }else {
                ReaderController2.lineSpacing = 1.0f;
            }
        }
        
        // isSearchMode acts as a one-time latch. Only the first page with a nonzero format width
        // sets the global scales, and later pages skip this block until something else clears the
        // flag.
        if(!ReaderController2.isSearchMode&&formatWidth!=0){
            ReaderController2.isSearchMode = true;
            ReaderController2.fontScale = MaxScaleFactor;
            ReaderController2.pageScaleY = formatScale;
            ReaderController2.pageScaleX = formatScale;
            // The reset runs only when a listener exists and it is a FormatLayoutMoveListener. Its
            // default scale is set to 1.0 before toReset is called.
            if(LayoutFacade.getInstance().getUiStore().hasListener()){
                if(LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() instanceof FormatLayoutMoveListener ){
                    ((FormatLayoutMoveListener)(LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener())).setDefaultScale(1.0F);
                    LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().toReset();
                }
            }
        }
        
        // Registers for key 1 events, the only type onEvent handles, so a late-arriving PNG can
        // restart image decoding for this page.
        EventBus.getInstance().addListener(1, (EventListener)this);
        updateRootViewContent();
        mBdReaderEditNotePaintView.setLayoutInfo(mScreenIndex);
    }

    /**
     * Without a buy-book layout, the base class sizes the view. Otherwise BookReaderManager
     * adjusts the height and smooth scrolling is turned off.
     */
    public void refreshViewHeight(int mFormatHeight) {
        if (mBuyBookLayout == null) {
            super.refreshViewHeight(mFormatHeight);
        } else {
            BookReaderManager.getInstance().adjustViewHeight(this);
            BookReaderManager.getInstance().smoothScroll = false;
        }
    }
    /**
     * After the base class handles the last-page recommendation, the height is adjusted and smooth
     * scrolling is disabled, as in refreshViewHeight with a buy-book layout.
     */
    public void onGoToLastPageRecommendBook() {
        super.onGoToLastPageRecommendBook();
        BookReaderManager.getInstance().adjustViewHeight(this);
        BookReaderManager.getInstance().smoothScroll = false;
    }
    
    
    ///////////////////// XREADER Image Type //////////////////////////////

    ///////////////////// Beginning        //////////////////////////////

    /**
     * FinishXReaderImageRender
     * Called when a page finishes the rendering of embedded images.
     */
    @Override
    public void finishXReaderImageRender ()
    {
        // Nothing happens when no image messages were collected. The Vector copy snapshots the
        // list so the background task does not see a later beginXReaderImageRender clear.
        if (pendingImages != null && pendingImages.size() > 0)
        {
            final Vector<ScreenImageInfo> images = new Vector<ScreenImageInfo>(pendingImages);
            TaskExecutor.executeTask(new Runnable()
            {
                @Override
                public void run()
                {
                    // Any failure, including a missing file entry, a bad path or a decode error,
                    // is caught and printed, so the background task never throws.
                    try
                    {
                        // Sort by page number, smaller ones first.
                        Collections.sort(images, new Comparator()
                                {

                            public int compare(Object o1, Object o2) {
                                // The raw Comparator casts each element to ScreenImageInfo. A list
                                // holding any other type would throw ClassCastException, which the
                                // outer catch prints.
                                return compareByPageNumber((ScreenImageInfo)o1, (ScreenImageInfo)o2);
                            }

                            public int compareByPageNumber(ScreenImageInfo o1, ScreenImageInfo o2) {
                                // Ascending order by pageNumber. For example, pages 7, 3 and 5 are
                                // sorted to 3, 5, 7.
                                return o1.pageNumber - o2.pageNumber;
                            }
                                });

                        // After sorting, the first image's fileIndex selects the book file. That
                        // file entry is read at fileIndex minus one, while the PNG name uses
                        // fileIndex itself.
                        int fileIndex = images.get(0).fileIndex;
                        String filePath = ReaderController2.mWkBook.mFiles[fileIndex - 1];
                        String dirPath = filePath.substring(0, filePath.lastIndexOf("/"));
                        if (dirPath.indexOf("file://") == 0)
                        {
                            dirPath = dirPath.substring(7);
                        }
                        // For example, with fileIndex 2 and a directory of /sdcard/book, the
                        // expected image is /sdcard/book/2.png.
                        imageFilePath = dirPath + "/" + images.get(0).fileIndex + ".png";
                        if (!FileUtils2.isFileExist(imageFilePath))
                        {
                            // The PNG is not ready yet. Leaving awaitingRender true lets onEvent
                            // call this method again when an event with this exact path arrives.
                            awaitingRender = true;
                            return;
                        }
                        else
                        {
                            awaitingRender = false;
                        }
                        // The decoder is created before the inner try, so the finally block always
                        // recycles it once it exists, even if a region decode fails.
                        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(imageFilePath,false);
                        try
                        {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            // Bounds-only decoding fills outWidth and outHeight without allocating
                            // pixels. These sizes are used to clamp each region to the image.
                            opts.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imageFilePath, opts);
                            int imageWidth = opts.outWidth;
                            int imageHeight = opts.outHeight;
                            for (ScreenImageInfo screenImageInfo : images)
                            {
                                if (screenImageInfo != null)
                                {
                                    // Each image's region is cut from the shared decoder in page
                                    // order. A null result means the region was empty or failed to
                                    // decode, and that image is skipped.
                                    Bitmap bitmap = decodeRegionBitmap(decoder, screenImageInfo.wordStart,
                                            screenImageInfo.wordEnd, screenImageInfo.lineStart, screenImageInfo.lineEnd, imageWidth, imageHeight, screenImageInfo.pixelOffsets);
                                    if (bitmap != null)
                                    {
                                        // The origin width, divided down to layout units, is
                                        // passed as layoutWidth. Only type 4 images use it, to
                                        // decide whether to widen their rectangle.
                                        addScaledBitmap(screenImageInfo.screenIndex,  screenImageInfo.imageType, screenImageInfo.rect,
                                                screenImageInfo.lineStart / XREADERMAGNIFICATION,
                                                screenImageInfo.imageUrl, bitmap);
                                    }

                                }
                            }
                        }
                        finally
                        {
                            decoder.recycle();
                        }
                    }
                    catch (Throwable e)
                    {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * BeginXReaderImageRender
     * Called when a page begins the rendering of embedded images.
     */
    @Override
    public void beginXReaderImageRender ()
    {
        if (pendingImages != null)
        {
            // Starts a new collection pass. Messages from a previous pass are dropped before this
            // page's images are reported.
            pendingImages.clear();
        }
    }

    /**
     * ReceiveXReaderImageMessage
     * Collect image information
     */
    @Override
    public void receiveXReaderImageMessage(WKRXImageStruct imageStruct,int fileIndex, int pageNumber)
    {
        // Skips the message unless the book's file array has an entry at fileIndex. Note that this
        // check uses fileIndex directly, with no minus one.
        if ( ReaderController2.mWkBook == null || ReaderController2.mWkBook.mFiles == null || ReaderController2.mWkBook.mFiles.length <= fileIndex)
        {
            return;
        }

        String filePath;
        try
        {
            filePath = ReaderController2.mWkBook.mFiles[fileIndex];
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            // An unexpected failure reading the entry is treated like an empty path, and the
            // message is dropped below.
            filePath = "";
        }
        if (TextUtils.isEmpty(filePath))
        {
            return;
        }

        int imageType = imageStruct.getImageType();
        int wordStart = imageStruct.getOriginX();
        int wordEnd = imageStruct.getOriginY();
        int lineStart = imageStruct.getOriginWidth();
        int lineEnd = imageStruct.getOriginHeight();
        // Layout coordinates become a rectangle by dividing by 100. Y is shifted down three units,
        // and width and height are added to the origin to give right and bottom. For example, X
        // 1200, Y 500, width 3000 and height 2000 give Rect(12, 8, 42, 28).
        int layoutx = imageStruct.getLayoutX() / XREADERMAGNIFICATION;
        int layouty = imageStruct.getLayoutY() / XREADERMAGNIFICATION+3;
        int width = imageStruct.getWidth() / XREADERMAGNIFICATION + layoutx;
        int height = imageStruct.getHeight() / XREADERMAGNIFICATION + layouty;
        int layoutZ = imageStruct.getLayoutZ() / XREADERMAGNIFICATION;

        // Starts as the identity values {1, 0, 0, 1, 0, 0} and is then overwritten with the
        // struct's six matrix entries. decodeRegionBitmap reads only entries 0 and 3.
        int[]   pixelOffsets = {1, 0, 0, 1, 0, 0};
        pixelOffsets[0] = imageStruct.getMatrix0();
        pixelOffsets[1] = imageStruct.getMatrix1();
        pixelOffsets[2] = imageStruct.getMatrix2();
        pixelOffsets[3] = imageStruct.getMatrix3();
        pixelOffsets[4] = imageStruct.getMatrix4();
        pixelOffsets[5] = imageStruct.getMatrix5();
        Rect rect = new Rect(layoutx, layouty, width, height);

        // Builds a per-image name from the one-based page number and the four origin values. For
        // example, page index 4 with origin 100, 200, 300 and 400 gives 5_100_200_300_400.png.
        String imageUrl = (pageNumber + 1) + "_" + wordStart + "_" + wordEnd + "_" + lineStart + "_"
                + lineEnd + ".png";
        String imageDir = filePath.substring(0, filePath.lastIndexOf("/"));
        if (imageDir.indexOf("file://") == 0)
        {
            imageDir = imageDir.substring(7);
        }
        String imagePath = imageDir + "/" + imageUrl;
        if (pendingImages != null) {
            // Stored even though decoding is deferred. The finish step later reads pageNumber,
            // fileIndex, screenIndex, the origin values, pixelOffsets, imageType, rect and
            // imageUrl from each entry.
            pendingImages.add(new ScreenImageInfo(
                    pageNumber,
                    pageNumber + 1, 
                    wordStart,
                    wordEnd,
                    lineStart,
                    lineEnd,
                    layoutZ,
                    pixelOffsets,
                    imageType,
                    rect, 
                    imageUrl,
                    imagePath));
        }
    }

    /**
     * Decode a bitmap region from the source.
     * 
     * @param decoder The decoder that provides region bitmap.
     * @param wordStart The region left, scaled by XREADERMAGNIFICATION.
     * @param wordEnd The region top, scaled by XREADERMAGNIFICATION.
     * @param lineStart The region width, scaled by XREADERMAGNIFICATION.
     * @param lineEnd The region height, scaled by XREADERMAGNIFICATION.
     * @param imageWidth Image width.
     * @param imageHeight Image height.
     * @param pixelOffsets Transformation matrix.
     * @return The decoded bitmap, or null.
     */
    private Bitmap decodeRegionBitmap(BitmapRegionDecoder decoder, int wordStart, int wordEnd, int lineStart,
            int lineEnd, int imageWidth, int imageHeight, int[] pixelOffsets)
    {
        Bitmap bitmap = null;
        try
        {
            // Converts to pixels, then clamps. left and top are kept within the image, and the
            // width and height are cut so the region ends at the image edge. For example, left 250
            // with width 200 on a 400-wide image gives a width of 150.
            int left = wordStart / XREADERMAGNIFICATION;
            int top = wordEnd / XREADERMAGNIFICATION;
            int outW = lineStart / XREADERMAGNIFICATION;
            int outH = lineEnd / XREADERMAGNIFICATION;
            if (left < 0)
            {
                left = 0;
            }
            if (left > imageWidth)
            {
                left = imageWidth;
            }
            if (top < 0)
            {
                top = 0;
            }
            if (top > imageHeight)
            {
                top = imageHeight;
            }
            if (left + outW > imageWidth)
            {
                outW = imageWidth - left;
            }
            if (top + outH > imageHeight)
            {
                outH = imageHeight - top;
            }
            // A zero or negative size skips decoding, and the method returns null. This happens
            // when the region starts at or past the image's right or bottom edge.
            if (outW > 0 && outH > 0)
            {
                bitmap = decoder.decodeRegion(new Rect(left, top, outW + left, outH + top), new BitmapFactory.Options());
                if ( pixelOffsets != null && pixelOffsets.length == 6)
                {
                    // Matrix entries 0 and 3 choose a flip. Entries (1, -1) flip vertically, (-1,
                    // 1) flip horizontally and (-1, -1) flip both ways; any other pair returns the
                    // region unchanged.
                    if (pixelOffsets[0] == 1 && pixelOffsets[3] == -1)
                    {
                        Bitmap flipBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(flipBitmap);
                        Matrix matrix = new Matrix();
                        // Scaling by -1 on Y mirrors the content above the origin, and translating
                        // by the height moves it back into the bitmap.
                        matrix.postScale(1.0f, -1.0f); //create a flip matrix 
                        matrix.postTranslate(0.0f, bitmap.getHeight());
                        canvas.drawBitmap(bitmap, matrix, null);
                        // The unflipped region is recycled once drawn, so only the flipped copy is
                        // returned and kept.
                        if (!bitmap.isRecycled())
                        {
                            bitmap.recycle();
                        }
                        bitmap = flipBitmap;
                    }
                    else if (pixelOffsets[0] == -1 && pixelOffsets[3] == 1)
                    {
                        Bitmap flipBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(flipBitmap);
                        Matrix matrix = new Matrix();
                        matrix.postScale(-1.0f, 1.0f);
                        // The horizontal case mirrors X and shifts right by the width, so the
                        // mirrored pixels land inside the new bitmap.
                        matrix.postTranslate(bitmap.getWidth(), 0.0f);
                        canvas.drawBitmap(bitmap, matrix, null);
                        if (!bitmap.isRecycled())
                        {
                            bitmap.recycle();
                        }
                        bitmap = flipBitmap;
                    }
                    else if (pixelOffsets[0] == -1 && pixelOffsets[3] == -1)
                    {
                        Bitmap flipBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(flipBitmap);
                        Matrix matrix = new Matrix();
                        matrix.postScale(-1.0f, -1.0f);
                        // Both axes are mirrored, and the translation by width and height brings
                        // the result back into the bitmap.
                        matrix.postTranslate(bitmap.getWidth(), bitmap.getHeight());
                        canvas.drawBitmap(bitmap, matrix, null);
                        if (!bitmap.isRecycled())
                        {
                            bitmap.recycle();
                        }
                        bitmap = flipBitmap;
                    }
                }
                return bitmap;
            }
        }
        catch (Throwable e)
        {
            // Decode or allocation failures are printed and the method returns null, so the caller
            // skips this image.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AddScaledBitmap
     * Add a scaled bitmap to the specified page.
     * @param pageNumber
     * @param imageType
     * @param rect
     * @param layoutWidth
     * @param imageUrl
     * @param bitmap
     */
    private void addScaledBitmap(int pageNumber, int imageType, Rect rect, int layoutWidth, String imageUrl,
            Bitmap bitmap)
    {
        // Drops the bitmap if this view now shows a different screen, for example after recycling
        // set mScreenIndex to -1, or if there is no image name.
        if (mScreenIndex != pageNumber || TextUtils.isEmpty(imageUrl))
        {
            return;
        }

        // Only type 4 images are padded. Narrow ones are widened toward one sixth of the content
        // width, and then every edge is pushed out by four units.
        if (imageType == 4)
        {
            int width = rect.right - rect.left;
            if (layoutWidth > 0)
            {
                // For example, with a 360 dp screen and paddings of 20 and 20, ideaWidth is 320 /
                // 6 = 53. A 30-unit-wide image whose layoutWidth is 100 gets (53 - 30) / 2 = 11
                // added on each side.
                int ideaWidth = (ScreenUtils2.getScreenWidthDip(mContext.getApplicationContext()) - ReaderConsts
                        .getPaddingLeft()
                        - ReaderConsts
                        .getPaddingRight()) / 6;
                if (width < ideaWidth && layoutWidth > ideaWidth)
                {
                    int paddingWidth = (ideaWidth - width) / 2;
                    // The padding is capped at rect.left so the widened left edge never goes below
                    // zero.
                    if (paddingWidth > rect.left)
                    {
                        paddingWidth = rect.left;
                    }
                    rect.right = rect.right + paddingWidth;
                    rect.left = rect.left - paddingWidth;
                }
            }
            rect.left -= 4;
            rect.top -= 4;
            rect.right += 4;
            rect.bottom += 4;
        }
        // The rectangle is converted from dip to pixels with the reader's padding offset. It is
        // then multiplied by formatScale, so position and size match the page's screen-width
        // scaling.
        Rect offsetRect = ScreenUtils2.dip2px(mContext.getApplicationContext(), rect,
                ReaderConsts.getPaddingOffset());
        final int imageWidth = (int) (offsetRect.width() * formatScale);
        final int imageHeight = (int) (offsetRect.height() * formatScale);
        final int imageLeft = (int) (offsetRect.left * formatScale);
        final int imageTop = (int) (offsetRect.top * formatScale);
        // Scaling is done on the background thread. Only view creation and attachment are posted
        // to the main thread through mHandler.
        final Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, false);
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Checked again on the main thread, because the view may have been rebound to
                // another screen between posting and running.
                if (mScreenIndex != pageNumber)
                {
                    return;
                }
                BDReaderImageView imageView = new BDReaderImageView(mContext);
                imageView.setScreenIndex(mScreenIndex);
                imageView.setImageSize(imageWidth, imageHeight);
                imageView.setPosition(imageLeft, imageTop);
                imageView.setScaleType(getNormalImageScaleType(true));
                imageView.setImageBitmap(bitmap2);
                postProcessingAddImage(imageView, imageType);
            }
        });
    }
    
    @Override
    public ImageView.ScaleType getNormalImageScaleType(boolean isNotifaction){
        // Always FIT_XY, whatever the argument, so each image is stretched to fill the size set
        // from its scaled rectangle.
        return ImageView.ScaleType.FIT_XY;
    }
    
    /**
     * PostProcessingAddImage
     * Post processing image relative to the root view.
     * @param imageView
     * @param imageType
     */
    @Override
    public void postProcessingAddImage(BDReaderImageView imageView, int imageType)
    {
        // Each image view joins the edit layout. Bringing the body view to the front afterwards
        // keeps the body drawn above all added images.
        if (mEditRelativeLayout != null)
        {
            mEditRelativeLayout.addView(imageView);
        }
        if (mBDReaderBodyView != null)
        {
            mBDReaderBodyView.bringToFront();
        }
    }
    
    /**
     * ClearItemResourceView
     * Clear the resources bound to the root view.
     */
    @Override
    public void clearItemResourceView()
    {
        // Returns the view to an unbound state. isBindData false makes the next bindViewData
        // rebuild the body, mScreenIndex -1 makes pending image posts bail out, and awaitingRender
        // true re-arms onEvent retries.
        mBuyBookLayout = null;
        isBindData = false;
        awaitingRender = true;
        EventBus.getInstance().removeListener(1, (EventListener) this);
        mScreenIndex = -1;
        formatHeight = 0;
        resetCacheNoteData();
        mBdReaderEditNotePaintView.removeAllViews();
        // Removes the body view and every image view. This is why bindViewData creates and adds a
        // new BDReaderBodyView.
        mEditRelativeLayout.removeAllViews();
        if(mBDReaderBaseBodyView!=null)
            mBDReaderBaseBodyView.setHasRefresh(false);
        cleanEventList();
    }
    
    /**
     * ClearResourceView
     * Unregister the event listener and clear all the resource views.
     */
    @Override
    public void clearResourceView(){
        // Unregisters before the base cleanup, so no further type 1 events can trigger image
        // decoding for this view.
        EventBus.getInstance().removeListener(1, (EventListener) this);
        super.clearResourceView();
    }

    ///////////////////// XREADER Image Type //////////////////////////////

    ///////////////////// Ending        //////////////////////////////

    @Override
    public boolean bindViewData(int mScreenIndex, boolean isSpeed)
    {
        // The screen index is stored before the guard. An already-bound view is moved to the new
        // index, but it only refreshes its shadow view, and only when isSpeed is false.
        this.mScreenIndex = mScreenIndex;
        if (isBindData)
        {
            if (!isSpeed) {
                addShadowView(false);
            }
            return true;
        }
        isBindData = true;
        
        // Same setup as init: a new body view, the page layout values copied into the controller,
        // the one-time search mode switch and event registration, applied to the newly bound
        // screen.
        mBDReaderBodyView = new BDReaderBodyView(getContext(), false, ReaderThemeResources.getBackgroundIndex());
        mEditRelativeLayout.addView(mBDReaderBodyView);
        mBDReaderBaseBodyView = mBDReaderBodyView;
        
        int[] mPage = PageViewManager.getInstance().getPageLayout(this.mScreenIndex);
        if(mPage != null && mPage.length==6){
            formatWidth = mPage[0];
            formatHeight = mPage[1];
            if(formatWidth!=0){
                formatScale = ScreenUtils2.getScreenWidth(ReaderGlobals.mApplicationContext)*1.0f/formatWidth; 
            }else {
                formatScale = 1.0f;
            }
            ReaderController2.textColorIndex = mPage[2];
            ReaderController2.brightnessLevel =  mPage[3];
            int lH = mPage[4];
            if(lH!=0){
                ReaderController2.lineSpacing = ScreenUtils2.getScreenWidth(ReaderGlobals.mApplicationContext)*1.0f/lH;
            }else {
                ReaderController2.lineSpacing = 1.0f;
            }
        }
        
        if(!ReaderController2.isSearchMode&&formatWidth!=0){
            ReaderController2.isSearchMode = true;
            ReaderController2.fontScale = MaxScaleFactor;
            ReaderController2.pageScaleY = formatScale;
            ReaderController2.pageScaleX = formatScale;
            if(LayoutFacade.getInstance().getUiStore().hasListener()){
                if(LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() instanceof FormatLayoutMoveListener ){
                    ((FormatLayoutMoveListener)(LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener())).setDefaultScale(1.0F);
                    LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener().toReset();
                }
            }
        }
        
        EventBus.getInstance().addListener(1, (EventListener)this);
        updateRootViewContent();
        mBdReaderEditNotePaintView.setLayoutInfo(this.mScreenIndex);

        // The shadow view is added last, with isSpeed passed through, after the content and note
        // layout are in place.
        addShadowView(isSpeed);

        return true;
    }
    
    @Override
    public void onViewDoubleTap(MotionEvent e) {
        // A double tap is forwarded only to a FormatLayoutMoveListener. It receives the
        // view-relative X and the screen-relative raw Y.
        if(LayoutFacade.getInstance().getUiStore().hasListener()){
            if(LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener() instanceof FormatLayoutMoveListener ){
                ((FormatLayoutMoveListener)(LayoutFacade.getInstance().getUiStore().uiController.getViewPagerListener())).setDoubleTapScale(e.getX(), e.getRawY());
            }
        }
    }

    @Override
    public void refreshBackground()
    {
        // Uses one fixed reader color rather than the theme's background index used for the body
        // view.
        mEditRelativeLayout.setBackgroundColor(getResources().getColor(R.color.reader_xreader_background));
    }

    public void refreshBody(boolean isOnlyReFresh){
        // In only-refresh mode, the refresh flag is cleared, the buy-book layout is removed and
        // forgotten, and the event listener is registered again. Otherwise the body is redrawn
        // with the current theme background.
        if(isOnlyReFresh){
            if(mBDReaderBaseBodyView!=null)
                mBDReaderBaseBodyView.setHasRefresh(false);
            if(mBuyBookLayout!=null)
                mEditRelativeLayout.removeView(mBuyBookLayout);
            mBuyBookLayout = null;
            PageViewManager.getInstance().getPageLayout(mScreenIndex);
            EventBus.getInstance().addListener(1, (EventListener)this);
        } else {
            if (mBDReaderBaseBodyView != null)
                mBDReaderBaseBodyView.refresh(ReaderThemeResources.getBackgroundIndex());
        }
    }
    @Override
    public void onItemViewDetachedFromWindow() {
        // Attach and detach add and remove the key 1 listener, so events reach this view only
        // while it is in a window.
        EventBus.getInstance().removeListener(1, this);
    }
    @Override
    public void onItemViewAttachedToWindow() {
        EventBus.getInstance().addListener(1, this);
    }
    @Override
    public void onEvent(EventMessage event) {
        // Retries only for type 1 events whose String data equals the PNG path found missing
        // earlier, and only while awaitingRender is true. It then re-runs the finish step on
        // pendingImages.
        if (event.getType() == 1) {
            if (awaitingRender && event.getData() instanceof String && !TextUtils.isEmpty(imageFilePath)) {
                String filePath = (String)event.getData();
                if (imageFilePath.equals(filePath)) {
                    finishXReaderImageRender();
                }
            }
        }
    }
}
