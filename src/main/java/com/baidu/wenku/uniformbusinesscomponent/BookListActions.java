/*
 * Declares two shelf operations, each given a Context: adding one WenkuBook and removing several
 * books named by a list of id strings.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.List;

public interface BookListActions {
    void addBookToShelf(Context context, WenkuBook book);
    void removeBooks(Context context, List<String> bookIds);
}
