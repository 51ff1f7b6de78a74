package com.baidu.magihands.msgduprv.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 建表msgdr，列的顺序即DataHelper.getMsgList读取的顺序
 */
public class SqliteHelper extends SQLiteOpenHelper {

    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS msgdr (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "msgId TEXT, title TEXT, content TEXT, expireTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS msgdr");
        onCreate(db);
    }
}
