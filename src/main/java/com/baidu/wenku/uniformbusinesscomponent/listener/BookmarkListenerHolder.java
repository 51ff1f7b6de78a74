/*
 * Provides a partial default implementation of the bookmark and catalog listener, so that users
 * override only the callbacks they need.
 */
package com.baidu.wenku.uniformbusinesscomponent.listener;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

public class BookmarkListenerHolder {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Abstract because onBookPositionSelected, onBookmarkDelete, onCheckBookmark and
     * updateBookMark have no defaults and must be written by subclasses.
     */
    public static abstract class BookmarkCatalogAdapter implements BDReaderMenuInterface.IBookMarkCatalogListener {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        public BookmarkCatalogAdapter() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        /**
         * No-op by default; only the static hook can give it behaviour.
         */
        @Override
        public void onAllBookmarkDelete() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                interceptable.invokeV(1048576, this);
            }
        }

        /**
         * Also a no-op by default; it ignores both the bookmark and the position.
         */
        @Override
        public void onCatalogSelected(BookMark bookMark, int position) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                interceptable.invokeLI(1048577, this, bookMark, position);
            }
        }

        /**
         * Answers at once, on the calling thread, with a null chapter list, so a caller's
         * ChapterCallback must accept null. A null callback is ignored.
         */
        @Override
        public void updateCatalog(BDReaderMenuInterface.ChapterCallback chapterCallback) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048578, this, chapterCallback) == null) {
                if (chapterCallback != null) {
                    chapterCallback.onChaptersLoaded(null);
                }
            }
        }
    }
}
