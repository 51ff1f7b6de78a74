package com.baidu.wenku.officepoimodule.office.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.baidu.wenku.officepoimodule.utils.FileUtils;
import com.baidu.wenku.officepoimodule.office.widget.ITabClickListener;
import com.baidu.wenku.officepoimodule.office.widget.RootView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: excelx数据回调，将自身的操作如tab切换、数据加载等操作回调给窗口
 **/
public class ExcelxCallback implements SheetCallback, Runnable {

    private RootView rootView;
    /**
     * Currently selected sheet, 0 until a tab is clicked; it is written by TabSwitchTask on the
     * main thread and read by run().
     */
    private int sheetIndex;
    private long lastRowUpdate;
    /**
     * Synchronized because indexes are added from whichever thread reports a finished sheet, while
     * run() reads the list on mHdl's thread.
     */
    private List<Integer> completedSheets = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * Created without a Looper, so it binds to the thread that constructs this callback; that
     * thread must have a Looper or construction throws.
     */
    final Handler mHdl = new Handler();

    @Override
    public void run() {
        // 获取sheet数据
        try {
            // The path is computed before the completion check, so an exception from getSheetPath
            // shows the error view instead of polling.
            String url = FileUtils.getSheetPath(sheetIndex);
            if (!completedSheets.contains(sheetIndex)) {
                mHdl.postDelayed(this, 200);
                rootView.setProgressStatus(View.VISIBLE);
            } else {
                rootView.setProgressStatus(View.GONE);
                rootView.loadContent("file://" + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rootView.displayError();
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
            public void onTabClick(String tabName, String sheetName, int index) {
                new Handler(Looper.getMainLooper()).post(new TabSwitchTask(index));
            }

            class TabSwitchTask implements Runnable {
                /**
                 * Runs in the constructor, on the main thread, before the post. The new index
                 * takes effect and any poll for the previous sheet is cancelled, so a slow earlier
                 * sheet cannot load after the switch.
                 */
                TabSwitchTask(int index) {
                    sheetIndex = index;
                    mHdl.removeCallbacks(ExcelxCallback.this);
                }

                @Override
                public void run() {
                    mHdl.post(ExcelxCallback.this);
                }
            }
        }
    }

    class SheetRowTask implements Runnable {
        final int rowIndex;

        SheetRowTask(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        @Override
        public void run() {
            try {
                // Only row 1 reaches RootView, and at most once per second. With lastRowUpdate at
                // 0 the first event always passes; after an update at t, an event at t+800 ms is
                // dropped and one at t+1200 ms passes.
                if (rowIndex == 1) {
                    long current = System.currentTimeMillis();
                    if (current - lastRowUpdate <= 1000) {
                        return;
                    }
                    rootView.onSheetRowComplete(rowIndex);
                    lastRowUpdate = current;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike ExcelCallback, onError here posts ErrorTask, so a failing row update ends
                // in the error view.
                onError(e.toString());
            }
        }
    }

    class ErrorTask implements Runnable {
        @Override
        public void run() {
            rootView.displayError();
        }
    }

    class SheetCompleteTask implements Runnable {
        final int sheetIndex;
        final int totalRows;
        SheetCompleteTask(int sheetIndex, int totalRows) {
            // The index is recorded at construction, on the reporting thread before the post, so a
            // poll may load the sheet file before onSheetComplete runs on the main thread.
            completedSheets.add(this.sheetIndex = sheetIndex);
            this.totalRows = totalRows;
        }

        @Override
        public void run() {
            try {
                rootView.onSheetComplete(sheetIndex, totalRows);
            } catch (Exception e) {
                e.printStackTrace();
                onError(e.toString());
            }
        }
    }

    public ExcelxCallback(RootView rootView) {
        this.rootView = rootView;
    }


    @Override
    public void onHtmlParsed(String html) {
    }

    @Override
    public void onSheetParsed(int index, int total) {
        new Handler(Looper.getMainLooper()).post(new SheetCompleteTask(index, total));
    }

    @Override
    public void onError(String reason) {
        Log.d("ExcelxCallback", "reason: " + reason);
        new Handler(Looper.getMainLooper()).post(new ErrorTask());
    }

    @Override
    public void onSheetProgress(int index, int total) {
    }

    @Override
    public void onTabsParsed(List<String> tabs) {
        new Handler(Looper.getMainLooper()).post(new TabParsed(tabs));
    }

    @Override
    public void onRowParsed(int row, String refer, int totalCol) {
        // Only the row number is forwarded; the reference string and column count are dropped.
        new Handler(Looper.getMainLooper()).post(new SheetRowTask(row));
    }
}
