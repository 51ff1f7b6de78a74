package com.baidu.bdlayout.api.core.listener;

import com.baidu.bdlayout.api.core.CoreListener;

/**
 * Core 层文件回调：排版前询问书籍文件是否已就绪。
 */
public interface OnCoreFileListener extends CoreListener {

    /**
     * Whether the book file at the index can be laid out.
     *
     * @param index    file index in the book
     * @param fileName file name at the index, or "" for types that have no per-file names
     * @return true when the file is ready
     */
    boolean isFileReady(int index, String fileName);
}
