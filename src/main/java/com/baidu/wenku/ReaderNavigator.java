/*
 * Implements the book-list actions by opening reader screens. One method starts the image reader
 * and hands it a list through a static field; the other leaves the launch to the PPT reader's own
 * start helper. Each method first offers the call to the static $ic interceptor and runs its own
 * body only when no interceptor is set or it returns null.
 */
package com.baidu.wenku;

import android.content.Context;
import android.content.Intent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ppt.view.activity.ImageReaderActivity;
import com.baidu.wenku.ppt.view.activity.PPTReaderActivity;
import com.baidu.wenku.uniformbusinesscomponent.BookListActions;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.List;

public class ReaderNavigator implements BookListActions {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public ReaderNavigator() {
        // Titan hotfix hook: a patch may replace the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // Only when bit 1 of the flag is set does the patch run the init body, and then the
            // constructor returns early.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookListActions
    public void removeBooks(Context context, List<String> list) {
        Interceptable interceptable = $ic;
        // A non-null result from invokeLL means the interceptor handled the call, so no activity
        // is started.
        if (interceptable == null || interceptable.invokeLL(1048577, this, context, list) == null) {
            Intent intent = new Intent(context, ImageReaderActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("need_image_background", true);
            // The list goes through a static field rather than an Intent extra, and it is assigned
            // before startActivity. Each call replaces the previous list.
            ImageReaderActivity.passThroughList = list;
            context.startActivity(intent);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookListActions
    public void addBookToShelf(Context context, WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, context, wenkuBook) == null) {
            // Launching, including any Intent flags, is left to
            // PPTReaderActivity.startPptActivity.
            PPTReaderActivity.startPptActivity(context, wenkuBook);
        }
    }
}
