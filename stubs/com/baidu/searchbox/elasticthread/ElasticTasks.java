// Stands in for the host's elastic thread pool (com.baidu.searchbox.elasticthread.ElasticTasks): a
// posted task runs on a shared background pool; its name and priority only name the thread.
package com.baidu.searchbox.elasticthread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ElasticTasks {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ElasticTasks() {
    }

    public static void post(final Runnable task, final String name, int priority) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(name);
                task.run();
            }
        });
    }
}
