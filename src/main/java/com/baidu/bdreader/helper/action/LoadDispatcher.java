/*
 * Forwards book loading to the BookActionHandler given at construction; the TemplateSource is only
 * stored in a public field.
 */
package com.baidu.bdreader.helper.action;

import android.content.Context;
import android.os.Bundle;

import com.baidu.bdreader.helper.TemplateSource;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

public class LoadDispatcher {
    public BookActionHandler chapterHelper;
    public TemplateSource layoutHelper;

    public LoadDispatcher(final BookActionHandler chapterHelper, final TemplateSource layoutHelper) {
        this.chapterHelper = chapterHelper;
        this.layoutHelper = layoutHelper;
    }

    public boolean loadBook(final Context context, final BookEntity layoutInitParam, final Bundle args) {
        // Returns the handler's own result; with BookPreloader that is true once its task is
        // queued.
        return chapterHelper.handle(context, layoutInitParam, args);
    }
}
