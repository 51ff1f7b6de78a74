/*
 * Runnable that deletes one file, whose path is captured at construction. The controller reference
 * is stored, but run does not use it.
 */
package com.baidu.bdreader.controller;

import com.baidu.bdlayout.file.FileUtils2;

public class ReaderController$9 implements Runnable {
    public final ReaderController controller;
    public final String path;
    public ReaderController$9(ReaderController controller, String str) {
        this.controller = controller;
        this.path = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        FileUtils2.deleteFile(path);
    }
}
