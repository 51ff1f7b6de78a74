/*
 * Turns a chapter-list load result into a call on a menu ChapterCallback.
 * ReaderController2$13.updateCatalog creates it when chapters are not yet loaded. It calls
 * setLoading(true) on the top-level controller, reached through this$1.controller, and then
 * forwards the list to the captured callback, or null on error. Both methods defer to the $ic
 * interceptor first.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark.controller;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.base.model.ChapterPageLoader;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;

import java.util.List;

public class ReaderController2$13$1 implements ChapterPageLoader.ChapterListCallback {
    public static Interceptable $ic;
    public BDReaderMenuInterface.ChapterCallback val$callback;
    public transient FieldHolder $fh;
    public ReaderController2$13 this$1;

    public ReaderController2$13$1(ReaderController2$13 readerController2$13, BDReaderMenuInterface.ChapterCallback chapterCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {readerController2$13, chapterCallback};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // If the interceptor claims construction through bit 1, this$1 and val$callback are
            // left unassigned.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$1 = readerController2$13;
        this.val$callback = chapterCallback;
    }

    @Override // com.baidu.wenku.bdreader.base.model.ChapterPageLoader.ChapterListCallback
    public void onSuccess(List<ContentChapter> chapterList) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(1048577, this, chapterList) == null)) {
            return;
        }
        // setLoading runs before the callback, so the controller's state is already updated when
        // the menu receives the chapters.
        ReaderController2.setLoading(this.this$1.controller, true);
        this.val$callback.onChaptersLoaded(chapterList);
    }

    @Override // com.baidu.wenku.bdreader.base.model.ChapterPageLoader.ChapterListCallback
    public void onError() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            ReaderController2.setLoading(this.this$1.controller, true);
            // An error reaches the menu as onChaptersLoaded(null), so ChapterCallback
            // implementations have to accept a null list.
            this.val$callback.onChaptersLoaded(null);
        }
    }
}
