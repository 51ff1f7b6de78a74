/*
 * Smaller set of reader-menu callbacks: a back-click callback that returns a boolean, and
 * normal-menu actions that add download, note, search, share and source-document toggling.
 */
package com.baidu.wenku.uniformbusinesscomponent.listener;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class LwBDReaderMenuInterface {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public interface MenuCommonListener {
        boolean onBackClick();
    }

    public interface NormalMenuListener extends MenuCommonListener {
        boolean canSendSourceDoc(Context context);

        void onDownloadClick(Context context);

        void onNoteClick(Context context);

        void onSearchClick(Context context);

        void onShareClick(Context context);

        void onSourceDocToggle(boolean enabled, Context context);
    }
}
