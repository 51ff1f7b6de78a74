/*
 * Receives the result of a chapter-list load and hands it to the owning ReaderController2. Both
 * outcomes first call setLoading with true, then pass the chapters to setTabAdList, or null when
 * the load failed. Each method first offers the call to the static $ic interceptor, and a non-null
 * result from it skips the local body.
 */
package com.baidu.wenku.bdreader.readcontrol.bookmark.controller;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.bdreader.base.model.ChapterPageLoader;

import java.util.List;

public class ReaderController2$1 implements ChapterPageLoader.ChapterListCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ReaderController2 controller;

    public ReaderController2$1(ReaderController2 readerController2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {readerController2};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // When the interceptor sets bit 1 of the flag, it runs the body itself and returns
            // early, so this constructor leaves controller unassigned.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.controller = readerController2;
    }

    @Override // com.baidu.wenku.bdreader.base.model.ChapterPageLoader.ChapterListCallback
    public void onSuccess(List<ContentChapter> chapters) {
        Interceptable interceptable = $ic;
        if (!(interceptable == null || interceptable.invokeL(1048577, this, chapters) == null)) {
            return;
        }
        ReaderController2.setLoading(this.controller, true);
        ReaderController2.setTabAdList(this.controller, chapters);
    }

    @Override // com.baidu.wenku.bdreader.base.model.ChapterPageLoader.ChapterListCallback
    public void onError() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // A failed load reaches setTabAdList as null, not as an empty list, after the same
            // setLoading(true) call as on success.
            ReaderController2.setLoading(this.controller, true);
            ReaderController2.setTabAdList(this.controller, null);
        }
    }
}
