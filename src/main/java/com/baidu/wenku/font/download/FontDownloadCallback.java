/*
 * Receives the outcome of one font file download started by FontManager2.downloadFont and turns it
 * into events that carry the matching FontEntity. The entity is always found by the text after the
 * last "/" of the path or tag. On success, fonts in that file's directory are loaded, the font's
 * JSON config is deleted and the entity leaves FontManager2's tracked list. Progress events fire
 * only when the whole percentage changes, and a failure also drops the entity.
 */
package com.baidu.wenku.font.download;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.font.entity.FontEntity;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;

public class FontDownloadCallback extends BaseStringCallback {

    private final FontManager2 owner;
    /**
     * Last whole percentage reported, so repeated callbacks within the same percent send no event.
     */
    public int lastProgress = 0;

    public FontDownloadCallback(FontManager2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        com.baidu.bdlayout.font.FontManager.getInstance()
                .loadFonts(s.substring(0, s.lastIndexOf("/")), com.baidu.common.fonts.FontManager.getInstance().getNormalTypeface(),
                        com.baidu.common.fonts.FontManager.getInstance().getBoldTypeface());

        String fileName = s.substring(s.lastIndexOf("/") + 1);
        FontManager2.deleteFontConfig(owner, fileName);

        // Looked up before removeFont runs, because after removal getFontByFileName would return
        // null.
        FontEntity entity = owner.getFontByFileName(fileName);
        FontManager2.removeFont(owner, entity);

        FontManager.getInstance().onFontDownloaded(entity);

        EventDispatcher.getInstance().sendEvent(new Event(33, entity));
    }

    @Override
    public void onProgressInfo(long progress, long total, String tag) {
        // Example: progress 512 of total 2048 gives 0.25 * 100, which is 25.
        int percent = (int) (1.0 * progress / total * 100);
        if (lastProgress != percent) {
            String fileName = tag.substring(tag.lastIndexOf("/") + 1);
            FontEntity entity = owner.getFontByFileName(fileName);

            entity.mDownLoadProgress = percent;

            EventDispatcher.getInstance().sendEvent(new Event(22, entity));
        }
        lastProgress = percent;
    }

    @Override
    public void onFailure(int statusCode, String error, String tag) {
        String fileName = tag.substring(tag.lastIndexOf("/") + 1);
        FontEntity entity = owner.getFontByFileName(fileName);

        FontManager2.removeFont(owner, entity);

        EventDispatcher.getInstance().sendEvent(new Event(24, entity));
    }
}
