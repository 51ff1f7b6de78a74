/*
 * Parses the book-info response for openBookById and starts loading the book. The status check and
 * field filling match the other response parsers, but the reading position comes from the entity
 * itself. When that position is empty, a book-status query starts whose listener writes a bookmark
 * into the entity. The gotoPage bookmark is built from whatever pmBookReadPosition holds right
 * after that call returns. A non-empty catalog leads to cacheBook, loadBook and a success post; an
 * exception or an empty catalog posts a failure.
 */
package com.baidu.bdreader.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdreader.catalog.CatalogModel;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BookOpenHelper$5$1 implements Runnable {
    public final BookOpenHelper$5 this$1;
    public final String response;

    public BookOpenHelper$5$1(BookOpenHelper$5 this$1, String response) {
        this.this$1 = this$1;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            JSONObject object = JSON.parseObject(response);
            final JSONObject statusJSONObject = object.getJSONObject("status");
            if (statusJSONObject == null || statusJSONObject.getIntValue("code") != 0) {
                TaskExecutor2.runTaskOnUiThread(new BookOpenHelper$5$1$1(this));
                return;
            }

            JSONObject dataJSONObject = object.getJSONObject("data");
            BookEntity bookEntity = JSON.parseObject(dataJSONObject.toJSONString(),
                    BookEntity.class);
            JSONObject bdjsonObject = dataJSONObject.getJSONObject("bdjson");
            if (bookEntity != null) {
                bookEntity.pmBookFreePage = bdjsonObject.getIntValue("free");

                bookEntity.pmBookPage = bdjsonObject.getInteger("page");
                bookEntity.jsonOrder = bdjsonObject.getString("jsonOrder");
                // 免费试读范围
                JSONObject freeInfoObject = bdjsonObject.getJSONObject("freeInfo");
                bookEntity.pmParamFreePage = freeInfoObject.getString("free");

                CatalogModel catalogModel = new CatalogModel();
                catalogModel.mCatalogLists = catalogModel.parseCatalogList(dataJSONObject);
                bookEntity.pmCatalogModel = catalogModel;
                // Unlike openBookAtPosition, a bundle is always created here, so loadBook always
                // gets a gotoPage entry, even a null one.
                Bundle except = new Bundle();
                if (TextUtils.isEmpty(bookEntity.pmBookReadPosition)) {
                    // The query uses the bookId the caller asked for, not the parsed entity's
                    // pmBookId.
                    BusinessServiceHub.getInstance()
                            .getBookOperationService()
                            .queryBookStatus(this$1.bookId, false, new BookOpenHelper$5$1$2(this, bookEntity));
                }
                // With a position of "5-2-10", gotoPage becomes the bookmark that parseBookmark
                // builds from 5, 2 and 10; with an empty position it is null.
                except.putSerializable("gotoPage",
                        BookOpenHelper.parseBookmark(bookEntity.pmBookId, bookEntity.pmBookReadPosition));

                // With no catalog nothing loads and onFailure is called.
                if (catalogModel.mCatalogLists != null && catalogModel.mCatalogLists.size() > 0) {
                    BookOpenHelper.cacheBook(bookEntity);
                    BookOpenHelper.getBookLoader(this$1.this$0).loadBook(this$1.context, bookEntity, except);
                    TaskExecutor2.runTaskOnUiThread(new BookOpenHelper$5$1$3(this));
                } else {
                    TaskExecutor2.runTaskOnUiThread(new BookOpenHelper$5$1$4(this));
                }
            }
        } catch (Exception e) {
            // Exceptions, such as one from a missing data or bdjson object, end in the same
            // failure post as an empty catalog.
            TaskExecutor2.runTaskOnUiThread(new BookOpenHelper$5$1$4(this));
        }
    }
}
