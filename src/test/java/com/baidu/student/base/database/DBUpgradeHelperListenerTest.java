package com.baidu.student.base.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBUpgradeHelperListenerTest {

    private static String firstTitle(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT Title FROM " + table, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** An upgrade from version 123 to 125 keeps the local and the online catalogue's books. */
    @Test
    public void upgradeFrom123To125KeepsTheCatalogues() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE catalog (_id INTEGER PRIMARY KEY AUTOINCREMENT,WkId TEXT,Title TEXT,Author TEXT,Path TEXT,Type INTEGER,Encoding TEXT,Modifed_Time LONG,Name TEXT,Format TEXT,IconUrl TEXT,Icon TEXT,Size INTEGER,DownloadTimes INTEGER,Comment_Times INTEGER)");
        db.execSQL("CREATE TABLE wenku_catalog (_id INTEGER PRIMARY KEY AUTOINCREMENT,WkId TEXT,Title TEXT,Author TEXT,Encoding TEXT,Modifed_Time LONG,Name TEXT,Format TEXT,Path TEXT,Url TEXT,IconUrl TEXT,Icon TEXT,Size INTEGER,TXT_SIZE INTEGER,DownloadTimes INTEGER,Star_Rate INTEGER,Comment_Times INTEGER,DownloadPrice INTEGER,UpdateTime LONG,summary TEXT)");
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT,WkId TEXT)");
        db.execSQL("CREATE TABLE progress (_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,WkId TEXT,position TEXT,Path TEXT,percentage TEXT,Date INTEGER)");
        db.execSQL("INSERT INTO catalog(WkId, Title, Path) VALUES ('w1', 'Local book', '/books/a.txt')");
        db.execSQL("INSERT INTO wenku_catalog(WkId, Title) VALUES ('w2', 'Online book')");

        new DBUpgradeHelperListener(RuntimeEnvironment.getApplication()).a(new DatabaseWrapper(db), 123, 125);

        assertEquals("Local book", firstTitle(db, "catalog"));
        assertEquals("Online book", firstTitle(db, "wenku_catalog"));
    }
}
