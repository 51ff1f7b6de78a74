/*
 * Stores push messages in the msgdr SQLite table so repeats can be spotted and expired ones
 * purged. The constructor opens a writable database through SqliteHelper, and every method works
 * on the shared db field. Expire times are epoch milliseconds: lookups count only rows whose
 * expireTime is after the current time, and delMsgInfoByTime removes older rows. The lookup, save
 * and time-based delete methods reopen db if it is null and swallow exceptions.
 */
package com.baidu.magihands.msgduprv.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.magihands.common.LogUtil;
import com.baidu.magihands.msgduprv.model.MsgModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataHelper {

    public static final int DB_VERSION = 2;
    public static final String DB_NAME = "pushmsg2.db";
    public SQLiteDatabase db;
    public SqliteHelper dbHelper;

    public DataHelper(Context context) {
        dbHelper = new SqliteHelper(context, DB_NAME, null, DB_VERSION);
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        if (db != null) {
            db.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Returns how many rows had this msgId, 0 when none match; it neither checks db for null nor
     * catches exceptions.
     */
    public int delMsgInfo(String msgid) {
        int rows = db.delete("msgdr", "msgId=?", new String[]{msgid});
        LogUtil.e("DelMsgInfo", "" + rows);
        return rows;
    }

    /**
     * Deletes rows whose expireTime is strictly before date; with date.getTime() at 5000, a row
     * stored with 4999 goes and one stored with 5000 stays.
     */
    public void delMsgInfoByTime(Date date) {
        try {
            if (dbHelper == null) {
                return;
            }
            if (db == null) {
                db = dbHelper.getWritableDatabase();
            }
            db.delete("msgdr", "expireTime<?", new String[]{date.getTime() + ""});
        } catch (Exception e) {

        }
    }

    /**
     * Returns rows newest first by _id; an empty table gives an empty list because moveToFirst
     * fails and isAfterLast is already true.
     */
    public List<MsgModel> getMsgList() {
        List<MsgModel> msgModels = new ArrayList<>();
        Cursor cursor = db.query("msgdr", null, null, null, null, null, "_id DESC");
        cursor.moveToFirst();
        // Columns are read by position, assuming the order _id, msgId, title, content, expireTime,
        // and the loop also stops at the first row whose msgId column is null.
        while (!cursor.isAfterLast() && (cursor.getString(1) != null)) {
            MsgModel msgModel = new MsgModel();
            msgModel.setId(cursor.getString(0));
            msgModel.setMsgid(cursor.getString(1));
            msgModel.setTitle(cursor.getString(2));
            msgModel.setContent(cursor.getString(3));
            msgModel.setExpiretime(cursor.getLong(4));
            msgModels.add(msgModel);
            cursor.moveToNext();
        }
        cursor.close();
        return msgModels;
    }

    /**
     * Reports whether an unexpired row has exactly this title and content; an empty title or
     * content, a missing helper or a query error all give false.
     */
    public Boolean haveMsgInfo(String title, String content) {
        Boolean isContain = false;
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)){
            return isContain;
        }
        try {
            if (dbHelper == null) {
                return isContain;
            }
            if (db == null) {
                db = dbHelper.getWritableDatabase();
            }
            // A row stored with expireTime 5000 matches while the current time is 4999 but no
            // longer once it reaches 5000.
            Cursor cursor = db.query("msgdr", null, "title=? and content=? and expireTime>?",new String[]{title, content, System.currentTimeMillis()+""}, null, null, null);
            Boolean found = cursor.moveToFirst();
            LogUtil.e("HaveMsgInfo", found.toString());
            cursor.close();
            isContain = found;
        } catch (Exception e) {
        }
        return isContain;
    }

    public Boolean haveMsgInfo(String msgid) {
        Boolean isContain = false;
        if(TextUtils.isEmpty(msgid)){
            return isContain;
        }
        try {
            if (dbHelper == null) {
                return isContain;
            }
            if (db == null) {
                db = dbHelper.getWritableDatabase();
            }
            Cursor cursor = db.query("msgdr", null, "msgId=? and expireTime>?", new String[]{msgid, System.currentTimeMillis() + ""}, null, null, null);
            Boolean found = cursor.moveToFirst();
            LogUtil.e("HaveMsgInfo", found.toString());
            cursor.close();
            isContain = found;
        } catch (Exception e) {
        }

        return isContain;
    }

    /**
     * Returns the new row id, which the platform's insert sets to -1 on failure, or null if the
     * helper is missing or anything throws.
     */
    public Long saveMsgInfo(MsgModel msg) {
        try {
            if (dbHelper == null) {
                return null;
            }
            if (db == null) {
                db = dbHelper.getWritableDatabase();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("msgId", msg.getMsgid());
            contentValues.put("title", msg.getTitle());
            contentValues.put("content", msg.getContent());
            // Stored in epoch milliseconds, the unit the expiry comparisons above use; a null
            // expire time throws, so the method returns null.
            contentValues.put("expireTime", msg.getExpireTime().getTime());
            Long rowids = db.insert("msgdr", "_id", contentValues);
            LogUtil.e("SaveMsgInfo", rowids + "");
            return rowids;
        } catch (Exception e) {
        }

        return null;
    }

}
