/*
 * Parses the book-info JSON for fetchBookInfo and reports the result through the caller's
 * callback. It checks status.code and builds a BookEntity from the data object. It then fills the
 * free-page, page-count, order and free-range fields from data.bdjson, parses the catalog from
 * data, and stamps the bookmark captured by BookOpenHelper$1$1. Only a zero status with a
 * non-empty catalog leads to success, posted through BookOpenHelper$1$1$1$2. Every other outcome
 * posts an error with code -1.
 */
package com.baidu.bdreader.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdreader.catalog.CatalogModel;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BookOpenHelper$1$1$1 implements Runnable {
    public final BookOpenHelper$1$1 this$2;
    public final String response;

    public BookOpenHelper$1$1$1(BookOpenHelper$1$1 this$2, String response) {
        this.this$2 = this$2;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            JSONObject object = JSON.parseObject(response);
            final JSONObject statusJSONObject =
                    object.getJSONObject("status");
            // A missing status object counts the same as a nonzero code, so both
            // {"status":{"code":1}} and a reply with no status key report an error.
            if (statusJSONObject == null || statusJSONObject.getIntValue("code") != 0) {
                TaskExecutor2.runTaskOnUiThread(new BookOpenHelper$1$1$1$1(this));
                // Without this return the code would go on to parse data and could post a second
                // result.
                return;
            }

            JSONObject dataJSONObject =
                    object.getJSONObject("data");
            BookEntity bookEntity =
                    JSON.parseObject(dataJSONObject.toJSONString(),
                            BookEntity.class);
            JSONObject bdjsonObject = dataJSONObject.getJSONObject("bdjson");
            if (bookEntity != null) {
                // getIntValue gives 0 when the free key is absent.
                bookEntity.pmBookFreePage = bdjsonObject.getIntValue("free");

                bookEntity.pmBookPage = bdjsonObject.getInteger("page");
                bookEntity.jsonOrder = bdjsonObject.getString("jsonOrder");
                // 免费试读范围
                JSONObject freeInfoObject = bdjsonObject.getJSONObject("freeInfo");
                bookEntity.pmParamFreePage = freeInfoObject.getString("free");

                CatalogModel catalogModel = new CatalogModel();
                catalogModel.mCatalogLists = catalogModel.parseCatalogList(dataJSONObject);
                bookEntity.pmCatalogModel = catalogModel;
                // readPosition is the bookmark string that the book-status query passed to
                // onBookSelected.
                bookEntity.pmBookReadPosition = this$2.readPosition;

                if (catalogModel.mCatalogLists != null && catalogModel.mCatalogLists.size() > 0) {
                    TaskExecutor2.runTaskOnUiThread(new BookOpenHelper$1$1$1$2(this, bookEntity));
                    // Returning here keeps a successful book from falling through to the error
                    // post below.
                    return;
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged here; the post that follows reports the error.
            e.printStackTrace();
        }

        // Reached for a null entity, an empty catalog or any exception. The error is posted to the
        // UI thread, and a null callback is skipped.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (this$2.this$1.callback != null) {
                    this$2.this$1.callback.onError(-1, null);
                }
            }
        });
    }
}
