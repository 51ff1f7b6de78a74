/*
 * Rebuilds the overlay children of the root view's mEditRelativeLayout for its current screen from
 * the layout engine's resource metadata. When LayoutFacade reports the layout ready and the layout
 * exists, run copies the metadata list for mScreenIndex and removes every child that is not a
 * PageRefreshListener. It then dispatches each struct by concrete type to a matching add or bind
 * method on the root view. beginXReaderImageRender and finishXReaderImageRender bracket that walk,
 * so both run only when the list is non-empty.
 */
package com.baidu.wenku.lwreader.ui;

import android.graphics.Rect;
import android.view.View;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.layout.entity.resource.WKRAnnotationStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRButtonStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRCodeButtonStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRCoverStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRFullScreenStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRGalleryStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRHrefStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRImageStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRLineMarkStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRNotationStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRPageTypeStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRTableButtonStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRXImageStruct;
import com.baidu.bdlayout.layout.entity.resource.WKRXPageTypeStruct;
import com.baidu.bdlayout.layout.entity.resource.WKResourceMetaStruct;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.bdreader.ui.PageRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the root view reference, so each run reads the screen index and layout state current
 * at that moment.
 */
public class BDReaderLwRootView$3 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final /* synthetic */ BDReaderLwRootView this$0;

    public BDReaderLwRootView$3(BDReaderLwRootView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // An installed Interceptable that returns non-null turns run into a no-op.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            if (interceptable.invokeV(1048576, this) != null) {
                return;
            }
        }
        // Without a ready layout or an edit layout, nothing is removed or added, so the existing
        // overlays stay as they are.
        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady() && this.this$0.mEditRelativeLayout != null) {
            // The metadata is copied into a list created here, so the loop walks this list even if
            // the renderer's list changes later.
            List<WKResourceMetaStruct> tempMetaDataList = new ArrayList<>();
            try {
                // Any exception in this lookup chain is printed and swallowed, leaving the list
                // empty; the old children are still removed below, so the screen ends up with no
                // rebuilt overlays.
                tempMetaDataList.addAll(LayoutFacade.getInstance().getCoreStore().layoutRenderer.getResource(Integer.valueOf(this.this$0.mScreenIndex), false).getResourceMetaDataList());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removal runs from the last index down so that removing a child does not shift
            // indices still to be visited; with three children it checks 2, 1, then 0. Children
            // implementing PageRefreshListener survive the rebuild.
            for (int i = this.this$0.mEditRelativeLayout.getChildCount() - 1; i >= 0; i--) {
                View view = this.this$0.mEditRelativeLayout.getChildAt(i);
                if (!(view instanceof PageRefreshListener)) {
                    this.this$0.mEditRelativeLayout.removeView(view);
                }
            }
            // An empty list, including one left empty by the exception above, adds no new
            // child views.
            if (!tempMetaDataList.isEmpty()) {
                this.this$0.beginXReaderImageRender();
                for (WKResourceMetaStruct struct : tempMetaDataList) {
                    // Branches are tested in order and the first matching instanceof wins, so a
                    // struct matching several types is handled only by the earliest branch; a
                    // struct matching none is skipped.
                    if (struct instanceof WKRPageTypeStruct) {
                        WKRPageTypeStruct rPageTypeStruct = (WKRPageTypeStruct) struct;
                        this.this$0.onBindPageTypeState(rPageTypeStruct.getPageType(), rPageTypeStruct.getFileIndex());
                    } else if (struct instanceof WKRXPageTypeStruct) {
                        WKRXPageTypeStruct rPageTypeStruct2 = (WKRXPageTypeStruct) struct;
                        this.this$0.onBindPageTypeState(rPageTypeStruct2.getPageType(), rPageTypeStruct2.getFileIndex());
                    } else if (struct instanceof WKRImageStruct) {
                        WKRImageStruct rImageStruct = (WKRImageStruct) struct;
                        int imageType = rImageStruct.getImageType();
                        String resId = rImageStruct.getData();
                        int fileIndex = rImageStruct.getFileIndex();
                        int sourceWidth = rImageStruct.getSourceWidth();
                        int srcLeft = rImageStruct.getX();
                        int srcTop = rImageStruct.getY();
                        int srcWidth = rImageStruct.getWidth();
                        int srcHeight = rImageStruct.getHeight();
                        // Rect takes right and bottom edges, so width and height are added to the
                        // origin: x 10, y 20, width 100, height 50 gives Rect(10, 20, 110, 70).
                        Rect rect = new Rect(srcLeft, srcTop, srcLeft + srcWidth, srcTop + srcHeight);
                        // Image views are added inline by running the runnable directly. All
                        // values are copied into the runnable, so it never reads the struct again.
                        new BDReaderLwRootView$3$1(this, fileIndex, imageType, rect, sourceWidth, resId, srcWidth, srcHeight).run();
                    } else if (struct instanceof WKRXImageStruct) {
                        WKRXImageStruct rxImageStruct = (WKRXImageStruct) struct;
                        // The struct's screen index is passed for both index arguments.
                        this.this$0.receiveXReaderImageMessage(rxImageStruct, rxImageStruct.getScreenIndex(), rxImageStruct.getScreenIndex());
                    } else if (struct instanceof WKRGalleryStruct) {
                        WKRGalleryStruct rGalleryStruct = (WKRGalleryStruct) struct;
                        int galleryIndex = rGalleryStruct.getCoverIndex();
                        String galleryRawData = rGalleryStruct.getData();
                        int GalleryX = rGalleryStruct.getX();
                        int GalleryY = rGalleryStruct.getY();
                        // Gallery, button and table button views use the same origin-plus-size
                        // rectangle; the gallery also passes its cover index and raw data.
                        this.this$0.addGalleryView(new Rect(GalleryX, GalleryY, rGalleryStruct.getWidth() + GalleryX, rGalleryStruct.getHeight() + GalleryY), galleryIndex, galleryRawData);
                    } else if (struct instanceof WKRButtonStruct) {
                        WKRButtonStruct rButtonStruct = (WKRButtonStruct) struct;
                        String data = rButtonStruct.getData();
                        int galleryX = rButtonStruct.getX();
                        int galleryY = rButtonStruct.getY();
                        this.this$0.addButtonView(new Rect(galleryX, galleryY, rButtonStruct.getWidth() + galleryX, rButtonStruct.getHeight() + galleryY), data);
                    } else if (struct instanceof WKRTableButtonStruct) {
                        WKRTableButtonStruct rTableBtnStruct = (WKRTableButtonStruct) struct;
                        int fileIdx = rTableBtnStruct.getFileIndex();
                        String data2 = rTableBtnStruct.getData();
                        int x = rTableBtnStruct.getX();
                        int y = rTableBtnStruct.getY();
                        this.this$0.addTableButtonView(fileIdx, new Rect(x, y, rTableBtnStruct.getWidth() + x, rTableBtnStruct.getHeight() + y), data2);
                    } else if (struct instanceof WKRCodeButtonStruct) {
                        WKRCodeButtonStruct rCodeButtonStruct = (WKRCodeButtonStruct) struct;
                        int fileIdx2 = rCodeButtonStruct.getFileIndex();
                        String data3 = rCodeButtonStruct.getData();
                        int bgColor = rCodeButtonStruct.getBgColor();
                        int fullCodeX = rCodeButtonStruct.getFullX();
                        int fullCodeY = rCodeButtonStruct.getFullY();
                        // Code buttons get two rectangles, fullRect from the full x, y, width and
                        // height and the button rect from the plain ones, and both go with the
                        // background color and data.
                        Rect fullRect = new Rect(fullCodeX, fullCodeY, rCodeButtonStruct.getFullWidth() + fullCodeX, fullCodeY + rCodeButtonStruct.getFullHeight());
                        int codeX = rCodeButtonStruct.getX();
                        int codeY = rCodeButtonStruct.getY();
                        this.this$0.addCodeButtonView(fileIdx2, new Rect(codeX, codeY, rCodeButtonStruct.getWidth() + codeX, rCodeButtonStruct.getHeight() + codeY), fullRect, bgColor, data3);
                    } else if (struct instanceof WKRAnnotationStruct) {
                        WKRAnnotationStruct anotationStruct = (WKRAnnotationStruct) struct;
                        int FontSize = anotationStruct.getFontSize();
                        String AnotationRawData = anotationStruct.getData();
                        String name = anotationStruct.getFontName();
                        int anotationX = anotationStruct.getX();
                        int anotationY = anotationStruct.getY();
                        this.this$0.addAnnotationView(new Rect(anotationX, anotationY, anotationStruct.getWidth() + anotationX, anotationStruct.getHeight() + anotationY), FontSize, AnotationRawData, name);
                    } else if (struct instanceof WKRHrefStruct) {
                        WKRHrefStruct hrefStruct = (WKRHrefStruct) struct;
                        int fileId = hrefStruct.getFileIndex();
                        int notationTag = hrefStruct.getNotationTag();
                        String urlRawData = hrefStruct.getData();
                        int bgColor2 = hrefStruct.getBgColor();
                        int extendWidth = hrefStruct.getExtendWidth();
                        int extendHeight = hrefStruct.getExtendHeight();
                        int x2 = hrefStruct.getX();
                        int y2 = hrefStruct.getY();
                        // Href views receive the notation tag and the extend width and height as
                        // separate values; the extents are not folded into the rectangle.
                        this.this$0.addHrefView(fileId, new Rect(x2, y2, hrefStruct.getWidth() + x2, hrefStruct.getHeight() + y2), bgColor2, notationTag, extendWidth, extendHeight, urlRawData);
                    } else if (struct instanceof WKRFullScreenStruct) {
                        // A full-screen struct only updates the root view's full-view state and
                        // adds no view here.
                        boolean bIsFullScreen = ((WKRFullScreenStruct) struct).isFullScreen();
                        this.this$0.onBindFullViewState(bIsFullScreen);
                    } else if (struct instanceof WKRCoverStruct) {
                        WKRCoverStruct coverStruct = (WKRCoverStruct) struct;
                        boolean bIsFullScreen2 = coverStruct.isFullScreen();
                        String mRawData = coverStruct.getData();
                        // The cover page is bound with a fixed 0 as its second argument.
                        this.this$0.onBindCoverPage(bIsFullScreen2, 0, mRawData);
                    } else if (struct instanceof WKRNotationStruct) {
                        WKRNotationStruct wkrNotationStruct = (WKRNotationStruct) struct;
                        int[][] rectData = wkrNotationStruct.getRectData();
                        // A notation struct with null rectangle data is skipped entirely.
                        if (rectData != null) {
                            this.this$0.onBindNotationViews(rectData, wkrNotationStruct.getNotationTag(), wkrNotationStruct.getSelectString(), wkrNotationStruct.isHaveCustomStr());
                        }
                    } else if (struct instanceof WKRLineMarkStruct) {
                        WKRLineMarkStruct wkrLineMarkStruct = (WKRLineMarkStruct) struct;
                        // Line marks pass only y and height, not x or width, together with the
                        // offset info, notation tag and selection details.
                        this.this$0.onBindLinemarkPoint(wkrLineMarkStruct.getOffsetInfo(), wkrLineMarkStruct.getY(), wkrLineMarkStruct.getHeight(), wkrLineMarkStruct.getNotationTag(), wkrLineMarkStruct.isHaveCustomStr(), wkrLineMarkStruct.getSelectString());
                    }
                }
                // No try surrounds the loop, so an exception from any add or bind call leaves run
                // before this call is reached.
                this.this$0.finishXReaderImageRender();
            }
        }
    }
}
