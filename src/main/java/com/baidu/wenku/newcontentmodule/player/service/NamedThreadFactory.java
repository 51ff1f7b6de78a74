/*
 * Creates non-daemon threads named from a fixed prefix, the given name and a running number; for
 * example, name "player" gives "duervoice-player 1", then "duervoice-player 2".
 */
package com.baidu.wenku.newcontentmodule.player.service;

import java.util.concurrent.ThreadFactory;

/**
 * 描述: 为线程池创建的线程指定名称, class <code>NamedThreadFactory</code>
 */
public class NamedThreadFactory implements ThreadFactory {
    public String name;
    public int count;

    public NamedThreadFactory(String name) {
        this.name = name;
        this.count = 1;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread t = new Thread(runnable);
        // The lock is needed because count++ is not atomic, and without it two threads could get
        // the same number.
        synchronized (this) {
            t.setName("duervoice-" + name + " " + (count++));
        }
        t.setDaemon(false);
        return t;
    }
}
