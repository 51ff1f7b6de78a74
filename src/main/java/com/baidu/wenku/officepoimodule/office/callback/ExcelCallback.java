/*
 * Receives spreadsheet parser events for the path in which the whole workbook is rendered as one
 * HTML string. Parsed HTML and tab lists are posted to the main looper before RootView is touched.
 * Clicking a tab runs a JavaScript onTabClick(tag, name) call inside the already loaded page
 * rather than reloading content. Per-sheet, per-row, progress and error events are ignored.
 */
package com.baidu.wenku.officepoimodule.office.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.wenku.officepoimodule.office.widget.ITabClickListener;
import com.baidu.wenku.officepoimodule.office.widget.RootView;

import java.util.List;

/**
 * Description: excel数据回调，excel将转变成html，将自身的操作如tab切换、数据加载等操作回调给窗口
 **/
public class ExcelCallback implements SheetCallback {
    private RootView rootView;
    private boolean xlsMode;

    public ExcelCallback(RootView rootView) {
        this.rootView = rootView;
        xlsMode = false;
    }

    // 转义后放入js单引号字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped; the reverse order would double the
        // backslash just added for each quote. For example, a'b\c becomes a\'b\\c.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    class HtmlLoadTask implements Runnable {
        private String html;

        HtmlLoadTask(String html) {
            this.html = html;
        }

        @Override
        public void run() {
            try {
                // When xlsMode is set, the RootView is only told to update in "xls" mode.
                // Otherwise the loading view is removed, the first tab is marked active and the
                // HTML is loaded, in that order.
                if (xlsMode) {
                    rootView.updateContent(null, "xls");
                } else {
                    rootView.removeLoading();
                    rootView.activeTab(0, true);
                    rootView.loadHtml(html);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // onError is empty in this class, so a failure here shows up only in the printed
                // stack trace.
                onError(e.toString());
            }
        }
    }

    class TabParsed implements Runnable {
        final List tabs;

        TabParsed(List tabList) {
            tabs = tabList;
        }

        @Override
        public void run() {
            rootView.setTab(tabs, new TabListener());
        }

        class TabListener implements ITabClickListener {
            @Override
            public void onTabClick(String name, String tag, int index) {
                try {
                    // Tag "s1" and name "Bob's" produce javascript:onTabClick('s1', 'Bob\'s'). A
                    // null tag or name would be concatenated as the text null.
                    String js = "javascript:onTabClick('" + escapeJs(tag) + "', '" + escapeJs(name) + "')";
                    Log.d("ExcelCallback", "load js: " + js);
                    rootView.loadContent(js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onHtmlParsed(String html) {
        // A main-looper Handler is created per call, so RootView is touched only on the main
        // thread, whichever thread the parser reports from.
        new Handler(Looper.getMainLooper()).post(new HtmlLoadTask(html));
    }

    @Override
    public void onSheetParsed(int index, int total) {
    }

    @Override
    public void onRowParsed(int i, String text, int total) {
    }

    @Override
    public void onError(String reason) {
    }

    @Override
    public void onSheetProgress(int i, int total) {
    }

    @Override
    public void onTabsParsed(List<String> tabs) {
        new Handler(Looper.getMainLooper()).post(new TabParsed(tabs));
    }
}
