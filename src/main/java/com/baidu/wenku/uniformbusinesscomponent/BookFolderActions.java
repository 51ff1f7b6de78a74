/*
 * Declares folder lookup and creation by name, bookshelf insertion of a WenkuBook, and a group of
 * entry points that share the (Activity, Intent) shape. createIntent returns an Intent of the type
 * those open methods accept.
 */
package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;
import android.content.Intent;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;

import java.util.HashMap;

public interface BookFolderActions {
    WenkuFolder findFolder(String folderName);
    void addFolder(WenkuFolder folder);
    /**
     * Answers with a boolean for a folder name; findFolder takes the same kind of key but returns
     * a WenkuFolder.
     */
    boolean isFolderExists(String folderName);
    void addToBookshelf(WenkuBook wenkuBook);
    Intent createIntent(Activity context);
    void openPlugin(Activity context, Intent intent);
    void openCollect(Activity context, Intent intent);
    void openShare(Activity context, Intent intent);
    void openInternal(Activity context, Intent intent);
    void openExternal(Activity context, Intent intent);
    void startWithParams(Activity context, HashMap<String, String> params);
    /**
     * Progress and total arrive as two separate ints, so any ratio is left to the implementation.
     */
    void updateProgress(String bookId, int progress, int total);
    void bindActivity(Activity container, Activity activity);
}
