/*
 * Fetches the book item list on a background task and hands it to the reader view on the UI
 * thread, replacing the inherited mDocList contents and turning off load-more. The constructor
 * stores the view callback; loadPage ignores its page argument, so every call reloads the full
 * list.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.documentreader.view.fragment.DocumentReaderCallback;

import java.util.List;

/**
 * DocList数据加载
 */
public class DocListLoader extends BaseDocPresenter {

    public DocListLoader(DocumentReaderCallback view) {
        this.view = view;
    }

    /**
     * 在后台加载文档数据，并在主线程回调给界面
     *
     * @param page 页码（未使用）
     */
    @Override
    public void loadPage(final int page) {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread; the null and empty checks below cover whatever this call
                // returns.
                final List<WenkuBookItem> books = BusinessServiceHub.getInstance().getWenkuBusinessManager().getBookItems();

                TaskExecutor2.runTaskOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Skips the update if view is null by the time this runs on the UI thread.
                        if (view == null) {
                            return;
                        }

                        // Clearing first means a null or empty result leaves the view with an
                        // empty list rather than the previous items.
                        mDocList.clear();

                        if (books != null && books.size() > 0) {
                            mDocList.addAll(books);
                        }

                        view.onDocDataReturn(mDocList);
                        // The whole list comes from one call, so there is no further page to load.
                        view.setLoadMoreEnabled(false);
                    }
                });
            }
        });
    }
}
