/*
 * Keeps one shared instance that stores the reader toolbar's listeners for common menu actions,
 * bookmarks and catalog, speech, and content search. A caller sets a listener through a setter and
 * later fetches it through the matching getter. Each setter replaces the previous listener, and
 * each getter returns null until its listener has been set. The root view is held in a static
 * field, not on the instance.
 */
package com.baidu.wenku.bdreader;

import com.baidu.wenku.bdreader.contentsearch.listener.ContentSearchListener;
import com.baidu.wenku.bdreader.ui.BusinessRootView;
import com.baidu.wenku.uniformbusinesscomponent.listener.BDReaderMenuInterface;

/**
 * 工具条菜单管理，单例
 *
 */
public class ReaderMenuManager {

    public BDReaderMenuInterface.MenuCommonListener menuCommonListener;
    public BDReaderMenuInterface.IBookMarkCatalogListener bookMarkCatalogListener;
    public BDReaderMenuInterface.SpeechMenuListener speechMenuListener;
    public ContentSearchListener contentSearchListener;
    public static BusinessRootView businessRootView;

    public static ReaderMenuManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The holder class is initialized only when getInstance is first called, and JVM class
     * initialization runs once, so the instance is created lazily without explicit locking.
     */
    private static class SingletonHolder {
        public static ReaderMenuManager instance = new ReaderMenuManager();

        public static ReaderMenuManager getInstance() {
            return instance;
        }
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private ReaderMenuManager() {
    }

    public void setMenuCommonListener(BDReaderMenuInterface.MenuCommonListener menuCommonListener) {
        this.menuCommonListener = menuCommonListener;
    }

    public BDReaderMenuInterface.MenuCommonListener getMenuCommonListener() {
        return menuCommonListener;
    }

    public void setBookMarkCatalogListener(BDReaderMenuInterface.IBookMarkCatalogListener  bookMarkCatalogListener) {
        this.bookMarkCatalogListener = bookMarkCatalogListener;
    }

    public BDReaderMenuInterface.IBookMarkCatalogListener getBookMarkCatalogListener() {
        return bookMarkCatalogListener;
    }

    public BDReaderMenuInterface.SpeechMenuListener getSpeechMenuListener() {
        return speechMenuListener;
    }

    public void setSpeechMenuListener(BDReaderMenuInterface.SpeechMenuListener speechMenuListener) {
        this.speechMenuListener = speechMenuListener;
    }

    public void setContentSearchListener(ContentSearchListener contentSearchListener) {
        this.contentSearchListener = contentSearchListener;
    }

    public ContentSearchListener getContentSearchListener() {
        return contentSearchListener;
    }
}
