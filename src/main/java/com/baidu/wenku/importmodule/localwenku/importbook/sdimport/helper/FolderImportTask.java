/*
 * Adds a list of paths to a folder through the business manager, then posts message code 3 to the
 * given handler. The paths are copied at construction, so later edits to the caller's list do not
 * change what is added.
 */
package com.baidu.wenku.importmodule.localwenku.importbook.sdimport.helper;

import android.os.Handler;
import android.os.Message;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;

import java.util.ArrayList;

public class FolderImportTask implements Runnable {

    public Handler mHandler;

    public ArrayList<String> paths = new ArrayList<>();

    public WenkuFolder folder;

    public FolderImportTask(Handler handler, WenkuFolder folder, ArrayList<String> paths) {
        mHandler = handler;
        this.folder = folder;
        this.paths.clear();
        this.paths.addAll(paths);
    }

    @Override
    public void run() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addToFolder(folder, paths);
        Message msg = Message.obtain();
        msg.what = 3;
        mHandler.sendMessage(msg);
    }

}
