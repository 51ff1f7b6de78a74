/*
 * Task that cacheBook hands to TaskExecutor2.executeTask; it calls preloadSummary on the shared
 * BDJsonContentPreLoadModel instance for the entity, and that call is all cacheBook does.
 */
package com.baidu.bdreader.helper;

import com.baidu.bdreader.model.BDJsonContentPreLoadModel;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

public final class BookOpenHelper$3 implements Runnable {
    public final BookEntity val$entity;

    public BookOpenHelper$3(BookEntity val$entity) {
        this.val$entity = val$entity;
    }

    @Override
    public void run() {
        BDJsonContentPreLoadModel.getInstance().preloadSummary(val$entity);
    }
}
