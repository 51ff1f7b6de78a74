/*
 * Static entry points that tie the reading app to the layout engine: launching the book activity,
 * dispatching messages on the event bus, passing file-ready notices to the layout renderer,
 * loading external fonts for a book path, and clearing or hiding notations in the book reader
 * manager. Each method first offers its call to the static $ic Interceptable, and runs its own
 * body only when $ic is null or that call returns null. The methods share no instance state, but
 * startReaderActivity writes static flags on ReaderController2.
 */
package com.baidu.wenku.bdreader.readcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.font.FontManager;
import com.baidu.bdlayout.ui.BDBookActivity;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.BookReaderManager;
import com.baidu.wenku.bdreader.event.EventBus;
import com.baidu.wenku.bdreader.event.EventMessage;

public abstract class ReaderControl {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * When $ic is set and reports flag bit 1 after invokeUnInit, construction is handed to
     * invokeInitBody with this object as thisArg and the constructor returns; otherwise the
     * default empty construction runs.
     */
    public ReaderControl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public static void startReaderActivity(Context context, boolean nightMode, int backgroundIndex) {
        Interceptable interceptable = $ic;
        if (interceptable == null
                || interceptable.invokeCommon(65539, null, new Object[]{context, nightMode, backgroundIndex}) == null) {
            // Both static ReaderController2 flags are reset before each launch, so a new reader
            // does not inherit values set earlier in the process.
            ReaderController2.isSelectionMode = false;
            ReaderController2.isReplaced = false;
            Intent intent = new Intent(context, BDBookActivity.class);
            intent.putExtra("night_mode", nightMode);
            intent.putExtra("background_index", backgroundIndex);
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK, needed when started from a non-activity context
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
    }

    public static void postReaderEvent(String message) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65541, null, message) == null) {
            // Each message is wrapped with type code 1 and dispatched through the shared EventBus
            // instance.
            EventBus.getInstance().dispatch(new EventMessage(1, message));
            return;
        }
    }

    public static void filePrepared(String bookId, String filePath, int fileIndex, int fileCount) {
        Interceptable interceptable = $ic;
        if (interceptable == null
                || interceptable.invokeLLII(65540, null, bookId, filePath, fileIndex, fileCount) == null) {
            // If no layout renderer has been set on the core store, the notice is dropped with no
            // error and no retry.
            if (LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer
                        .filePrepared(bookId, filePath, fileIndex, fileCount);
            }
            return;
        }
    }

    public static void notifyBookPath(String bookPath) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65542, null, bookPath) == null) {
            FontManager.getInstance().loadExternalFonts(bookPath);
            return;
        }
    }

    public static void loadChapterCache() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65537, null) == null) {
            // This body only clears notations in the BookReaderManager singleton; no chapter data
            // is loaded here.
            BookReaderManager.getInstance().clearNotation();
            return;
        }
    }

    public static void releaseChapterCache() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, null) == null) {
            // This body only hides notations in the BookReaderManager singleton; nothing is
            // released here.
            BookReaderManager.getInstance().hideNotation();
            return;
        }
    }
}
