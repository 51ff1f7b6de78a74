/*
 * Supplies a reader with its layout configuration: whether layout is on, the layout path and
 * style, the book id and a progress key. It is also notified when an activity starts or is
 * destroyed and when the layout changes. setPageKey lets the reader push a page key back to the
 * implementer.
 */
package com.baidu.bdlayout.api.ui.listener;

import android.app.Activity;

import com.baidu.bdlayout.api.ui.UiMarker;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;

public interface OnUIBookLayoutListener extends UiMarker {
	 void onActivityStarted(Activity activity);

    /**
     * 开启或禁用Layout
     */
     boolean isLayoutEnabled();

    /**
     * 获取Layout路径
     */
    String getLayoutPath();

    /**
     * LayoutStyle对象
     */
    WKLayoutStyle getLayoutStyle();

    /**
     * 获取BookId
     */
     String getBookId();

    /**
     * 获取Layout唯一进度标识
     */
     String getLayoutKey();

     void onLayoutChanged();

     void setPageKey(String key);
     
     void onActivityDestroyed(Activity activity);
}
