// Stand-in for DBFlow (SQLite object mapping): a cursor read by column name, with a default for
// a column that is missing or null.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private int column(String name) {
        int index = getColumnIndex(name);
        return index != -1 && !isNull(index) ? index : -1;
    }

    /** getStringOrDefault */
    public String to(String name) {
        return cQ(name, null);
    }

    public String cQ(String name, String defValue) {
        int i = column(name);
        return i == -1 ? defValue : getString(i);
    }

    /** getIntOrDefault */
    public int tp(String name) {
        return aq(name, 0);
    }

    public int aq(String name, int defValue) {
        int i = column(name);
        return i == -1 ? defValue : getInt(i);
    }

    /** getLongOrDefault */
    public long tr(String name) {
        return q(name, 0L);
    }

    public long q(String name, long defValue) {
        int i = column(name);
        return i == -1 ? defValue : getLong(i);
    }

    public Long a(String name, Long defValue) {
        int i = column(name);
        return i == -1 ? defValue : Long.valueOf(getLong(i));
    }

    /** getDoubleOrDefault */
    public double tq(String name) {
        int i = column(name);
        return i == -1 ? 0 : getDouble(i);
    }
}
