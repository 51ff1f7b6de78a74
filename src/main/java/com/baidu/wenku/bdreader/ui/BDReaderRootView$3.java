/*
 * Rebuilds the overlay views of the reader root view's edit layout from the layout engine's
 * resource list for the current screen. run needs the core store to report the layout ready and
 * the edit layout to exist. It then copies the screen's resource metadata and removes every child
 * of the edit layout that is not a PageRefreshListener. Next it passes each resource, by its
 * concrete type, to a bind or add method of the root view. Images are not added inline but queued
 * as separate runnables through TaskExecutor, and the whole dispatch sits between
 * beginXReaderImageRender and finishXReaderImageRender.
 */
package com.baidu.wenku.bdreader.ui;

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
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class BDReaderRootView$3 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Root view whose screen index, edit layout and bind methods this runnable uses; nested image
     * runnables reach it through this instance.
     */
    public BDReaderRootView this$0;

    public BDReaderRootView$3(BDReaderRootView this$0) {
        Interceptable interceptable = $ic;
        // A hotfix patch may take over construction.
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = this$0;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // This runs only while the core store is ready and the edit layout exists. Otherwise
        // nothing is touched.
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && LayoutFacade.getInstance().getCoreStore().isLayoutReady() && this.this$0.mEditRelativeLayout != null) {
            // Starts as an empty list, so a failed lookup below leaves it empty instead of null.
            List<WKResourceMetaStruct> pageElements = new ArrayList();
            try {
                // The screen index is read when run executes. A null resource or a null metadata
                // list throws NullPointerException here, and the catch treats it like any other
                // failure.
                pageElements.addAll(LayoutFacade.getInstance().getCoreStore().layoutRenderer.getResource(Integer.valueOf(this.this$0.mScreenIndex), false).getResourceMetaDataList());
            } catch (Exception e) {
                e.printStackTrace();
            }
            View child;
            // Walks from the last child down because removeView shifts later children left. A
            // forward walk over A, B, C would remove A at index 0, then look at index 1, which now
            // holds C, and skip B.
            for (int i = this.this$0.mEditRelativeLayout.getChildCount() - 1; i >= 0; i--) {
                child = this.this$0.mEditRelativeLayout.getChildAt(i);
                // Views that implement PageRefreshListener are kept across rebuilds; every other
                // child is removed even when no new resources follow.
                if (!(child instanceof PageRefreshListener)) {
                    this.this$0.mEditRelativeLayout.removeView(child);
                }
            }
            // An empty list, from no resources or a failed lookup, adds no new children.
            if (!pageElements.isEmpty()) {
                // Begin and finish enclose the dispatch loop, and they are called only when there
                // is at least one resource.
                this.this$0.beginXReaderImageRender();
                // The instanceof chain takes the first matching branch in the order written; a
                // resource of any type not tested here is ignored.
                for (WKResourceMetaStruct metaData : pageElements) {
                    // Both page type structs bind the same way, by page type and file index.
                    if (metaData instanceof WKRPageTypeStruct) {
                        WKRPageTypeStruct wkrPageTypeStruct = (WKRPageTypeStruct) metaData;
                        this.this$0.onBindPageTypeState(wkrPageTypeStruct.getPageType(), wkrPageTypeStruct.getFileIndex());
                    } else if (metaData instanceof WKRXPageTypeStruct) {
                        WKRXPageTypeStruct xPageTypeStruct = (WKRXPageTypeStruct) metaData;
                        this.this$0.onBindPageTypeState(xPageTypeStruct.getPageType(), xPageTypeStruct.getFileIndex());
                    } else if (metaData instanceof WKRImageStruct) {
                        WKRImageStruct imageStruct = (WKRImageStruct) metaData;
                        int imageType = imageStruct.getImageType();
                        String resPath = imageStruct.getData();
                        int bmpIndex = imageStruct.getFileIndex();
                        int origin_width = imageStruct.getSourceWidth();
                        int x = imageStruct.getX();
                        int y = imageStruct.getY();
                        int width = imageStruct.getWidth();
                        int height = imageStruct.getHeight();
                        // Each image gets its own runnable holding a Rect built from x, y, width
                        // and height, plus the plain width and height. addImageView is reached
                        // through TaskExecutor.executeTask rather than called directly.
                        TaskExecutor.executeTask(new BDReaderRootView$3$1(this, bmpIndex, imageType, new Rect(x, y, x + width, y + height), origin_width, resPath, width, height));
                    } else if (metaData instanceof WKRXImageStruct) {
                        WKRXImageStruct xImageStruct = (WKRXImageStruct) metaData;
                        // The struct's screen index fills both index arguments of
                        // receiveXReaderImageMessage.
                        this.this$0.receiveXReaderImageMessage(xImageStruct, xImageStruct.getScreenIndex(), xImageStruct.getScreenIndex());
                    } else if (metaData instanceof WKRGalleryStruct) {
                        WKRGalleryStruct galleryStruct = (WKRGalleryStruct) metaData;
                        // Like the other positioned resources, the gallery's Rect is built as x,
                        // y, x plus width, y plus height.
                        this.this$0.addGalleryView(new Rect(galleryStruct.getX(), galleryStruct.getY(), galleryStruct.getX() + galleryStruct.getWidth(), galleryStruct.getY() + galleryStruct.getHeight()), galleryStruct.getCoverIndex(), galleryStruct.getData());
                    } else if (metaData instanceof WKRButtonStruct) {
                        WKRButtonStruct btnStruct = (WKRButtonStruct) metaData;
                        this.this$0.addButtonView(new Rect(btnStruct.getX(), btnStruct.getY(), btnStruct.getX() + btnStruct.getWidth(), btnStruct.getY() + btnStruct.getHeight()), btnStruct.getData());
                    } else if (metaData instanceof WKRTableButtonStruct) {
                        WKRTableButtonStruct tableBtnStruct = (WKRTableButtonStruct) metaData;
                        this.this$0.addTableButtonView(tableBtnStruct.getFileIndex(), new Rect(tableBtnStruct.getX(), tableBtnStruct.getY(), tableBtnStruct.getX() + tableBtnStruct.getWidth(), tableBtnStruct.getY() + tableBtnStruct.getHeight()), tableBtnStruct.getData());
                    } else if (metaData instanceof WKRCodeButtonStruct) {
                        WKRCodeButtonStruct codeBtnStruct = (WKRCodeButtonStruct) metaData;
                        // Code buttons carry two rectangles: the button's own bounds, and a second
                        // one built the same way from the full fields.
                        this.this$0.addCodeButtonView(codeBtnStruct.getFileIndex(), new Rect(codeBtnStruct.getX(), codeBtnStruct.getY(), codeBtnStruct.getX() + codeBtnStruct.getWidth(), codeBtnStruct.getY() + codeBtnStruct.getHeight()), new Rect(codeBtnStruct.getFullX(), codeBtnStruct.getFullY(), codeBtnStruct.getFullX() + codeBtnStruct.getFullWidth(), codeBtnStruct.getFullY() + codeBtnStruct.getFullHeight()), codeBtnStruct.getBgColor(), codeBtnStruct.getData());
                    } else if (metaData instanceof WKRAnnotationStruct) {
                        WKRAnnotationStruct annotationStruct = (WKRAnnotationStruct) metaData;
                        this.this$0.addAnnotationView(new Rect(annotationStruct.getX(), annotationStruct.getY(), annotationStruct.getX() + annotationStruct.getWidth(), annotationStruct.getY() + annotationStruct.getHeight()), annotationStruct.getFontSize(), annotationStruct.getData(), annotationStruct.getFontName());
                    } else if (metaData instanceof WKRHrefStruct) {
                        WKRHrefStruct hrefStruct = (WKRHrefStruct) metaData;
                        this.this$0.addHrefView(hrefStruct.getFileIndex(), new Rect(hrefStruct.getX(), hrefStruct.getY(), hrefStruct.getX() + hrefStruct.getWidth(), hrefStruct.getY() + hrefStruct.getHeight()), hrefStruct.getBgColor(), hrefStruct.getNotationTag(), hrefStruct.getExtendWidth(), hrefStruct.getExtendHeight(), hrefStruct.getData());
                    } else if (metaData instanceof WKRFullScreenStruct) {
                        // Only the full-screen flag of this struct is used.
                        this.this$0.onBindFullViewState(((WKRFullScreenStruct) metaData).isFullScreen());
                    } else if (metaData instanceof WKRCoverStruct) {
                        WKRCoverStruct coverStruct = (WKRCoverStruct) metaData;
                        // The cover binds with its full-screen flag, a fixed 0 as the second
                        // argument, and its data.
                        this.this$0.onBindCoverPage(coverStruct.isFullScreen(), 0, coverStruct.getData());
                    } else if (metaData instanceof WKRNotationStruct) {
                        WKRNotationStruct notationStruct = (WKRNotationStruct) metaData;
                        int[][] rects = notationStruct.getRectData();
                        // A notation without rectangle data binds no views.
                        if (rects != null) {
                            this.this$0.onBindNotationViews(rects, notationStruct.getNotationTag(), notationStruct.getSelectString(), notationStruct.isHaveCustomStr());
                        }
                    } else if (metaData instanceof WKRLineMarkStruct) {
                        WKRLineMarkStruct lineMarkStruct = (WKRLineMarkStruct) metaData;
                        // Line marks bind by vertical position and height rather than by a Rect,
                        // together with their offset info, tag and selection text.
                        this.this$0.onBindLinemarkPoint(lineMarkStruct.getOffsetInfo(), lineMarkStruct.getY(), lineMarkStruct.getHeight(), lineMarkStruct.getNotationTag(), lineMarkStruct.isHaveCustomStr(), lineMarkStruct.getSelectString());
                    }
                }
                // Called once, after every resource in the list has been dispatched.
                this.this$0.finishXReaderImageRender();
            }
        }
    }
}
