package com.baidu.student.base.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.HashMap;

/**
 * Opens a paper by its "lunWenId" parameter in the thesis reader, whose loader asks for the paper's
 * info by that id.
 */
public final class OpenLunWenTask implements Runnable {
    public final HashMap params;
    public final Activity activity;

    public OpenLunWenTask(HashMap params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The catch also absorbs a null map, a non-String value and failures inside loadBook.
        try {
            String id = (String) this.params.get("lunWenId");
            // A missing or empty id opens nothing.
            if (!TextUtils.isEmpty(id)) {
                WenkuBook book = new WenkuBook();
                // Only the paper id is set on the new book.
                book.mLwId = id;
                BusinessServiceHub.getInstance().getReaderBookService().loadBook(this.activity, book, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
