/*
 * Task that preloadBook hands to TaskExecutor2.executeTask; it asks the shared
 * BDJsonContentPreLoadModel instance to preload the entity's pages.
 */
package com.baidu.bdreader.helper;

import com.baidu.bdreader.model.BDJsonContentPreLoadModel;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;

public final class BookOpenHelper$2 implements Runnable {
    public final BookEntity val$entity;

    public BookOpenHelper$2(BookEntity val$entity) {
        this.val$entity = val$entity;
    }

    @Override
    public void run() {
        BDJsonContentPreLoadModel.getInstance().preloadPages(val$entity);
    }
}
