/*
 * Shows a single table from a reader document in a full-screen web view. A caller passes the
 * table's data, md5, sign, bucket number and file index as extras, and the activity loads a
 * bundled HTML page. Once onLoadJS fires, a background task reads the book's table JSON file to
 * get its style and baseStyle. It then returns to the UI thread and calls the page's buildDiv
 * function with these values and a path derived from the book's file URI. A click reported by the
 * page closes the activity.
 */
package com.baidu.wenku.bdreader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.wenku.bdreader.WenkuBookQueue;
import com.baidu.wenku.readermodule.R;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;

import java.io.File;
import java.util.Map;

public class ReaderTableActivity extends BaseActivity implements TableWebView.LoadJSListener {

    private TableWebView webView;

    /**
     * Both start empty, so a missing or unparseable table file still passes empty strings to
     * buildDiv.
     */
    private String style = "";
    private String baseStyle = "";

    private int mFileIndex;

    private String tableData;
    private String tableMd5;
    private String tableSign;
    private int bucketNumber;

    String tablePath = "";

    public static void startReaderTableActivity(Context context, String tableData, String tableMd5, String tableSign, int bucketNumber, int fileIndex) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ReaderTableActivity.class);

        intent.putExtra("table_data", tableData);
        intent.putExtra("table_md5", tableMd5);
        intent.putExtra("table_sign", tableSign);
        intent.putExtra("table_bucket_number", bucketNumber);
        intent.putExtra("table_file_index", fileIndex);

        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_reader_table;
    }

    @Override
    public void getExtraData(Intent intent) {
        tableData = intent.getStringExtra("table_data");
        tableMd5 = intent.getStringExtra("table_md5");
        tableSign = intent.getStringExtra("table_sign");
        // Bucket number and file index default to 1 when the extra is absent.
        bucketNumber = intent.getIntExtra("table_bucket_number", 1);
        mFileIndex = intent.getIntExtra("table_file_index", 1);
    }

    @Override
    public void initViews() {
        super.initViews();

        RelativeLayout webViewLayout = (RelativeLayout) findViewById(R.id.table_web_view_layout);
        View placeHolder = findViewById(R.id.table_header_holder);
        // On notch screens, the header placeholder is made as tall as the status bar so that
        // content starts below it.
        if (ScreenUtils2.isNotchScreen(getApplicationContext())) {
            int statusBarHeight = ScreenUtils2.getStatusBarHeight(getApplicationContext());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeHolder.getLayoutParams();
            params.height = statusBarHeight;
        }

        // TableWebView gets this activity both as its context and as its LoadJSListener, so
        // onLoadJS and onWebClick are called back here.
        webView = new TableWebView(this, this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webViewLayout.addView(webView);

        webView.loadUrl("file:///android_asset/table_button/tableButton.html");

    }

    @Override
    public void onTableDataReturn(Map<String, String> params) {

    }

    @Override
    public void onLoadJS(WebView view) {

        // File reading and JSON parsing run off the UI thread; only the loadUrl call is posted
        // back to it.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {

                WenkuBook currentBook = WenkuBookQueue.getInstance().getCurrentBook();

                if (currentBook == null) {
                    return;
                }

                String tableJson = "";

                if (isBookOnline(currentBook)) {
                    tableJson = buildOnlineTablePath(currentBook);
                } else {
                    tableJson = buildLocalTablePath(currentBook);
                }

                // Any parse failure is caught and leaves style and baseStyle as they were.
                try {
                    style = JSON.parseObject(tableJson).getString("style");
                    baseStyle = JSON.parseObject(tableJson).getString("baseStyle");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Without a loaded book or a file URI, nothing is sent to the page.
                if (ReaderController2.mWkBook != null && ReaderController2.mWkBook.mFilePreUri != null) {
                    if (ReaderController2.mWkBook.mFilePreUri.startsWith("file://")) {
                        tablePath = ReaderController2.mWkBook.mFilePreUri;
                        tablePath = tablePath.replace("file://", "table://") + File.separator;
                    }


                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(tableData) && webView != null) {
                                // tableData, style and baseStyle are re-serialised through
                                // toJsonLiteral, while the md5, sign and path are quoted as JSON
                                // strings and the bucket number is passed as a quoted string. The
                                // call is skipped when tableData is empty.
                                String jsUrl = "javascript:window.buildDiv(" + toJsonLiteral(tableData) + ", " + toJsonLiteral(style) + ", "
                                        + toJsonLiteral(baseStyle) + ", " + JSON.toJSONString(tableMd5)
                                        + ", " + JSON.toJSONString(tableSign) + ", '" + bucketNumber + "', '', "
                                        + JSON.toJSONString(tablePath) + ", 1);";
                                webView.loadUrl(jsUrl);
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * Round-trips valid JSON into a compact literal that can be embedded in JavaScript. Empty or
     * null input becomes an empty string literal or null, and unparseable input becomes "null".
     */
    private static String toJsonLiteral(String json) {
        if (TextUtils.isEmpty(json)) {
            return JSON.toJSONString(json);
        }
        try {
            return JSON.toJSONString(JSON.parse(json));
        } catch (Exception e) {
            e.printStackTrace();
            return "null";
        }
    }

    @Override
    public void onWebClick() {
        this.finish();
    }

    private boolean isBookOnline(WenkuBook currentBook) {
        // Type 0 is local and type 1 is online; any other type counts as online only when the book
        // has no local path.
        if (currentBook.mType == 0) {
            return false;
        }

        if (currentBook.mType == 1) {
            return true;
        }

        if (TextUtils.isEmpty(currentBook.mPath)) {
            return true;
        }

        return false;
    }

    private String buildOnlineTablePath(WenkuBook currentBook) {
        // Returns the file's text, not its path, read from rtcs/<wkId>/<index>.json under the
        // reader directory. The local tableData shadows the field, which stays unchanged.
        String tableJsonFile = ReaderSettings.getReaderDirByType("rtcs") + File.separator + currentBook.mWkId + File.separator + mFileIndex + ".json";
        String tableData = FileUtils2.readTextFileUtf8(tableJsonFile);
        return tableData;
    }

    private String buildLocalTablePath(WenkuBook currentBook) {
        // Same file name as the online case, but read from under the book's own path.
        String tableJsonFile = currentBook.mPath + File.separator + "rtcs" + File.separator + mFileIndex + ".json";
        String tableData = FileUtils2.readTextFileUtf8(tableJsonFile);
        return tableData;
    }
}
