/*
 * Groups the callback interfaces a reader menu uses to talk to its host: bookmark and catalog
 * handling, import, common menu events, normal menu actions and speech playback. The import and
 * normal listeners share the back and dismiss callbacks of MenuCommonListener, while the speech
 * listener extends nothing.
 */
package com.baidu.wenku.uniformbusinesscomponent.listener;

import android.app.Activity;
import android.content.Context;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.base.entity.ContentChapter;
import com.baidu.wenku.uniformcomponent.model.bean.BookMark;

import java.util.List;

public class BDReaderMenuInterface {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Bookmark and catalog callbacks. Catalog data is requested through updateCatalog and
     * delivered later through a ChapterCallback instead of being returned.
     */
    public interface IBookMarkCatalogListener {
        void onAllBookmarkDelete();

        void onBookPositionSelected(BookMark bookMark);

        void onBookmarkDelete(BookMark bookMark);

        void onCatalogSelected(BookMark bookMark, int position);

        boolean onCheckBookmark(WKBookmark bookmark, WKBookmark otherBookmark);

        List<BookMark> updateBookMark();

        void updateCatalog(ChapterCallback chapterCallback);
    }

    /**
     * Receives the chapter list produced for updateCatalog. Implementations may pass null, as the
     * adapter in BookmarkListenerHolder does.
     */
    public interface ChapterCallback {
        void onChaptersLoaded(List<ContentChapter> chapters);
    }

    /**
     * Adds an import action, plus a check on whether import is possible for the given context.
     */
    public interface ImportMenuListener extends MenuCommonListener {
        boolean canImport(Context context);

        void onImportClick(Context context);
    }

    public interface MenuCommonListener {
        boolean canHandleBack(Context context);

        boolean isBackHandled(boolean enabled);

        void onCloseMenu();

        void onMenuDismiss(Context context);
    }

    public interface NormalMenuListener extends MenuCommonListener {
        boolean canSendSourceDoc(Context context);

        void onFontSizeChange(int size, Context context);

        void onNoteClick(Context context);

        void onProgressChanging(int progress);

        void onSearchClick(Context context);

        void onSettingsClick(Context context);

        void onShareClick(Context context);

        void onSourceDocToggle(boolean enabled, Context context);

        void openActivity(Activity activity);

        void setFullScreen(boolean fullScreen);

        void toChangeBackground(int background);
    }

    /**
     * Speech controls: inSpeech reports state, and the other methods start, stop, pause or tune
     * playback.
     */
    public interface SpeechMenuListener {
        boolean inSpeech();

        void onSpeechRate(Context context, int rate);

        void onSpeechStart();

        void onSpeechStop(Context context);

        void onSpeechToggle(Context context, boolean enabled);

        void onSpeechVoice(Context context, int voice);

        void setSpeechPaused(boolean paused);
    }
}
