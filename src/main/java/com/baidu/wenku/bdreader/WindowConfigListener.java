/*
 * On a configuration change, hides the note view and ends text selection through the manager's
 * notation listener if one is set, and always turns off search mode on ReaderController2.
 */
package com.baidu.wenku.bdreader;

import android.content.res.Configuration;

import com.baidu.bdlayout.api.ui.listener.OnWindowConfigChangeListener;
import com.baidu.bdlayout.ui.reader.ReaderController2;

/**
 * 窗口配置变化监听器
 */
public class WindowConfigListener implements OnWindowConfigChangeListener {
    private final BookReaderManager manager;

    public WindowConfigListener(BookReaderManager booklReaderManager) {
        manager = booklReaderManager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (manager.getCurrentNotationListener() != null) {
            manager.getCurrentNotationListener().hideNoteView();
            manager.getCurrentNotationListener().endSelect();
        }
        ReaderController2.isSearchMode = false;
    }
}
