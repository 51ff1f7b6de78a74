/*
 * Holds the theme-constants and resource listeners that ListenerRegistry fills in and clears as a
 * pair.
 */
package com.baidu.wenku.bdreader.listeners;

import com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener;
import com.baidu.wenku.bdreader.ui.listener.BDReaderResourceListener;

/**
 * 阅读器回调监听容器
 */
public class ListenerBundle {

    public BDReaderBookThemeConstantsListener themeConstantsListener;

    public BDReaderResourceListener resourceListener;
}
