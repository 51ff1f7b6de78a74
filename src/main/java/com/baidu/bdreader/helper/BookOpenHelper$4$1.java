/*
 * Parses the book-info response for openBookAtPosition, decides which reading position to open at,
 * and starts loading. It does the same status check and BookEntity field filling as the
 * fetchBookInfo path. It then compares localModifyTime with the entity's readTime to choose
 * between the caller's local position and the server's stored one, and wraps the choice as a
 * gotoPage bookmark. With a non-empty catalog it runs cacheBook, loads through the helper's
 * LoadDispatcher and posts success. Every other outcome posts BookOpenHelper$4$1$1 or
 * BookOpenHelper$4$1$3, and both end in onFailure.
 */
package com.baidu.bdreader.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.bdreader.catalog.CatalogModel;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class BookOpenHelper$4$1 implements Runnable {
    public final BookOpenHelper$4 this$1;
    public final String response;

    public BookOpenHelper$4$1(BookOpenHelper$4 this$1, String response) {
        this.this$1 = this$1;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            JSONObject object = JSON.parseObject(response);
            final JSONObject statusJSONObject = object.getJSONObject("status");
            if (statusJSONObject == null || statusJSONObject.getIntValue("code") != 0) {
                TaskExecutor2.runTaskOnUiThread(new BookOpenHelper$4$1$1(this));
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
                // except stays null when the caller gave no read position, so loadBook then gets
                // no gotoPage hint at all.
                Bundle except = null;
                if (!TextUtils.isEmpty(this$1.readPosition)) {
                    except = new Bundle();
                    // 本地阅读位置不比服务端旧时，以本地位置为准
                    if (this$1.localModifyTime >= bookEntity.readTime) {
                        bookEntity.pmBookReadPosition = this$1.readPosition;
                        except.putSerializable("gotoPage",
                                BookOpenHelper.parseBookmark(bookEntity.pmBookId, this$1.readPosition));
                    } else {
                        // The server position may be empty; parseBookmark then returns null, and
                        // gotoPage holds null.
                        except.putSerializable("gotoPage",
                                BookOpenHelper.parseBookmark(bookEntity.pmBookId, bookEntity.pmBookReadPosition));
                    }
                }

                // With an empty or missing catalog nothing is loaded and the failure callback fires.
                if (catalogModel.mCatalogLists != null && catalogModel.mCatalogLists.size() > 0) {
                    BookOpenHelper.cacheBook(bookEntity);
                    BookOpenHelper.getBookLoader(this$1.this$0).loadBook(this$1.context, bookEntity, except);
                    // Success is posted only after loadBook has returned.
                    TaskExecutor2.runTaskOnUiThread(new BookOpenHelper$4$1$2(this));
                } else {
                    TaskExecutor2.runTaskOnUiThread(new BookOpenHelper$4$1$3(this));
                }
            } else {
                TaskExecutor2.runTaskOnUiThread(new BookOpenHelper$4$1$3(this));
            }
        } catch (Exception e) {
            // Any exception, including one from a missing data, bdjson or freeInfo object, ends in
            // the same failure post as an empty catalog.
            TaskExecutor2.runTaskOnUiThread(new BookOpenHelper$4$1$3(this));
        }
    }
}
