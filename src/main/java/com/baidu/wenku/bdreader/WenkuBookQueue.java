/*
 * Tracks the single book currently being read, through a process-wide instance whose queue holds
 * at most one book. replaceBook removes the old entry and inserts the new one, while
 * getCurrentBook and isEmpty only peek.
 */
package com.baidu.wenku.bdreader;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 当前阅读书籍队列 单例，只用于记录当前正在被访问的的书籍
 *
 */
public class WenkuBookQueue {

    public String roomName;

    public String roomType;

    public Queue<WenkuBook> bookQueue;

    public static WenkuBookQueue instance = null;

    private WenkuBookQueue() {
        roomName = "room";
        roomType = "room_normal";
        // With capacity 1, offer returns false while a book is still present.
        bookQueue = new LinkedBlockingDeque<WenkuBook>(1);
    }


    public static WenkuBookQueue getInstance() {
        // Locking on the class means concurrent first callers still create only one instance.
        synchronized (WenkuBookQueue.class) {
            if (instance == null) {
                instance = new WenkuBookQueue();
            }
            return instance;
        }
    }

    /**
     * 替换成最新的书籍
     *
     * @param wenkuBook 新的当前书籍
     */
    public boolean replaceBook(WenkuBook wenkuBook) {
        // Removes the old book first, because otherwise offer on the full queue would return false
        // and the old book would stay.
        bookQueue.poll();
        return bookQueue.offer(wenkuBook);
    }

    /**
     * 当前正阅读书籍 注：不会改变队列位置
     */
    public WenkuBook getCurrentBook() {
        return bookQueue.peek();
    }

    /**
     * 是否为空
     */
    public boolean isEmpty() {
        return bookQueue.peek() == null;
    }
}
