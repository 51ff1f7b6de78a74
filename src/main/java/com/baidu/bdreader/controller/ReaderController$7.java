/*
 * Callback for loading one chapter's content. It captures the book, chapter index, source type and
 * loading list at the moment the load starts. On success it broadcasts event 60 with the loaded
 * data, then passes that data to the controller's chapter-copy step. On error code 2 it asks the
 * content loader to fetch the chapter again. On error code 1 it removes the chapter from the
 * loading list, broadcasts event 61 and shows a resource-error toast.
 */
package com.baidu.bdreader.controller;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdreader.model.entity.BdjsonDownloadRequestEntity;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

import com.baidu.wenku.readermodule.R;

public class ReaderController$7 implements Callback2 {
    public final ReaderController controller;
    public final String bookId;
    public final int chapterIndex;
    public final String[] jsonParts;
    public final String chapterId;
    /**
     * Holds the chapter indices that are still loading. Entries are removed with a boxed Integer,
     * so List.remove(Object) runs rather than removal by position.
     */
    public final List loadingList;
    public final int sourceType;
    public ReaderController$7(ReaderController controller, String bookId, int chapterIndex, int sourceType, String[] jsonParts, String chapterId, List loadingList) {
        this.controller = controller;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.sourceType = sourceType;
        this.jsonParts = jsonParts;
        this.chapterId = chapterId;
        this.loadingList = loadingList;
    }

    @Override // com.baidu.bdlayout.callback.Callback2
    public void onSuccess(int id, Object data) {
        EventDispatcher eventDispatcher = EventDispatcher.getInstance();
        // The event payload order is: book id, loaded data, chapter index, the book entity's
        // pmBookId, then source type.
        Object[] objArr = new Object[5];
        objArr[0] = bookId;
        objArr[1] = data;
        objArr[2] = Integer.valueOf(chapterIndex);
        objArr[3] = ReaderController.bookEntityOf(controller).pmBookId;
        objArr[4] = Integer.valueOf(sourceType);
        eventDispatcher.sendEvent(new Event(60, objArr));
        // The data is cast to String here, so a non-string payload throws only after event 60 has
        // already been sent.
        ReaderController.copyChapterJsonOf(controller, jsonParts, chapterId, (String) data);
    }

    @Override // com.baidu.bdlayout.callback.Callback2
    public void onError(int id, Object data) {
        // Error codes other than 1 and 2 are ignored, and the chapter stays in the loading list.
        if (id == 2) {
            // Request the chapter again through the content loader
            BdjsonDownloadRequestEntity reqEntity = controller.buildDownloadRequestWithOrigin(ReaderController.bookEntityOf(controller), chapterId, chapterIndex);
            // If the request throws, the chapter is removed from the loading list and a
            // network-unavailable toast is shown. If the loader is null, nothing happens.
            try {
                if (ReaderController.contentLoaderOf(controller) != null) {
                    ReaderController.contentLoaderOf(controller).requestChapterContent(ReaderController.bookEntityOf(controller), bookId, reqEntity, true, sourceType, new ReaderController$7$1(this));
                }
            } catch (Exception e) {
                loadingList.remove(Integer.valueOf(chapterIndex));
                ReaderController.showToastOf(controller, ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.network_not_available));
                LogUtils2.e("ReaderController", e.getMessage());
            }
        } else if (id == 1) {
            // Unlike the retry path, error code 1 ends loading for this chapter before it reports
            // the failure.
            loadingList.remove(Integer.valueOf(chapterIndex));
            EventDispatcher eventDispatcher = EventDispatcher.getInstance();
            Object[] objArr = new Object[5];
            objArr[0] = bookId;
            objArr[1] = data;
            objArr[2] = Integer.valueOf(chapterIndex);
            objArr[3] = ReaderController.bookEntityOf(controller).pmBookId;
            objArr[4] = Integer.valueOf(sourceType);
            eventDispatcher.sendEvent(new Event(61, objArr));
            ReaderController.showToastOf(controller, ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.resource_error));
        }
    }
}
