/*
 * Saves a book info record to the local database only when no row with the same document id exists
 * yet.
 */
package com.baidu.wenku.book.localstore;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.data.BaseDataProvider;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoTable;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class BookInfoStore extends BaseDataProvider {

    public BookInfoStore(Context context) {
        super(context);
    }

    public boolean saveIfAbsent(YueDuBookInfoBean item) {
        // Locking on this instance keeps the lookup and the save together, so two threads using
        // one store cannot both find a doc id absent.
        synchronized (this) {
            try {
                YueDuBookInfoBean oldItem = SQLite.b().M(YueDuBookInfoBean.class).a(YueDuBookInfoTable.docIdColumn.ba(item.mDocId)).bbf();
                if (oldItem == null)
                    item.save();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // True both when the item was saved and when a row already existed.
        return true;
    }
}
