/*
 * Background task that records reading progress for one bookmark. It resolves the bookmark against
 * the controller's book and chapter list, builds a ProgressInfo from it, and copies the resulting
 * percentage and position into the controller's progress and position holders. It also marks the
 * document as read. It then reloads the history entry from HistoryStore and sends a sync request
 * stamped in seconds. If the current history exists, that entry gets the new percentage and
 * position; otherwise a new HistoryModel is created. Finally it saves the progress to
 * ProgressStore. All state is read and written through ReaderController2's static accessors.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.bdreader.base.storage.ProgressStore;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.model.bean.ProgressInfo;

import java.util.HashMap;

public class ReaderController2$4 implements Runnable {
    /**
     * Static interceptor shared by every instance; when it is set, the constructor and run first
     * hand the call to it.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController2 controller;
    public WKBookmark bookmark;
    public float progress;

    /**
     * If the interceptor sets bit 1 of the init flag, it runs the init body itself and this
     * constructor returns early without assigning its own fields.
     */
    public ReaderController2$4(ReaderController2 controller, WKBookmark bookmark, float progress) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{controller, bookmark, Float.valueOf(progress)};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.controller = controller;
        this.bookmark = bookmark;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        // The local body runs only when no interceptor is installed or when invokeV returns null
        // for this call.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            try {
                // The resolved bookmark, not the one passed in, is what feeds the progress
                // calculation below.
                WKBookmark resolveBookmark = ReaderController2.resolveBookmark(this.controller, this.bookmark, ReaderController2.getBook(this.controller), ReaderController2.getChapterList(this.controller));
                ProgressInfo buildProgressInfo = this.controller.buildProgressInfo(ReaderController2.getBookInfo(this.controller).mType, ReaderController2.getWkBook(this.controller).mWkId, resolveBookmark, this.progress, ReaderController2.getLocalBook(this.controller).mPath, ReaderController2.getGoodsBook(this.controller).mGoodsType);
                // A null ProgressInfo skips every update below, including the final save, so
                // nothing is recorded for that bookmark.
                if (buildProgressInfo != null) {
                    ReaderController2.setReadPercentage(this.controller, buildProgressInfo.mPercentage);
                    ReaderController2.getReadProgress(this.controller).mProgress = buildProgressInfo.mPercentage;
                    ReaderController2.getReadPosition(this.controller).mPosition = buildProgressInfo.mPosition;
                    ReaderController2.getReadState(this.controller).isRead = true;
                    ReaderController2.getHistoryEntry(this.controller).mWkId = ReaderController2.getDocInfo(this.controller).mDocID;
                    // Looks up the stored history by id and file path and replaces the
                    // controller's history with the result, which may be null.
                    ReaderController2.setHistory(this.controller, HistoryStore.getInstance().getHistory(ReaderController2.getHistoryInfo(this.controller).mWkId, ReaderController2.getFileInfo(this.controller).mPath));
                    if (ReaderController2.getCurrentHistory(this.controller) != null) {
                        ReaderController2.getCurrentHistory(this.controller).mProgress = buildProgressInfo.mPercentage;
                        ReaderController2.getCurrentHistory(this.controller).mPosition = buildProgressInfo.mPosition;
                        HashMap hashMap = new HashMap();
                        // The timestamp is in whole seconds by integer division: for example, 5999
                        // ms gives "5".
                        hashMap.put(ReaderController2.getCurrentBook(this.controller).mWkId, String.valueOf(System.currentTimeMillis() / 1000));
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().syncHistory(hashMap, new ReaderController2$4$1(this));
                    } else {
                        // In this branch the new HistoryModel is built from the history source
                        // only; the percentage and position are not copied into it.
                        ReaderController2.setHistory(this.controller, new HistoryModel(ReaderController2.getHistorySource(this.controller)));
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put(ReaderController2.getNewBook(this.controller).mWkId, String.valueOf(System.currentTimeMillis() / 1000));
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().syncHistory(hashMap2, new ReaderController2$4$2(this));
                    }
                    // Reached on both history branches, after the sync call returns.
                    ProgressStore.getInstance().saveProgress(buildProgressInfo, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
