/*
 * Defines an abstract action on a BookEntity, given a Context and a Bundle of extras, that
 * subclasses implement and that returns a boolean.
 */
package com.baidu.bdreader.helper.action;

import android.content.Context;
import android.os.Bundle;

import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

/**
 * @ClassName: BookActionHandler
 */
public abstract class BookActionHandler {
    public abstract boolean handle(final Context context, final BookEntity book,
                                   final Bundle extras);
}
