/*
 * Loads shelf books page by page from a repository built on local and remote sources, and reports
 * each result or failure to a ShelfBookView. refreshUpdateInfo first fetches update info through
 * BookshelfManager and stores it, then loads page 0. It loads page 0 even when that fetch fails.
 * While handling page 0, books whose docId appears in the stored update info are flagged
 * hasNewVersion. loadNextPage requests the page after the last one delivered, and page only
 * advances after a successful delivery.
 */
package com.baidu.wenku.book.bookshelf.view.presenter;

import com.baidu.wenku.book.bookshelf.data.model.ShelfBookList;
import com.baidu.wenku.book.bookshelf.data.model.UpdateBook;
import com.baidu.wenku.book.bookshelf.data.model.UpdateBookResponse;
import com.baidu.wenku.book.bookshelf.data.repository.BookshelfDataSource;
import com.baidu.wenku.book.bookshelf.data.repository.BookshelfRepository;
import com.baidu.wenku.book.bookshelf.data.repository.impl.LocalBookshelfSource;
import com.baidu.wenku.book.bookshelf.data.repository.impl.RemoteBookshelfSource;
import com.baidu.wenku.book.bookshelf.loader.BookshelfManager;
import com.baidu.wenku.book.bookshelf.view.protocol.ShelfBookView;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;

import java.util.List;

public class BookShelfPresenter {
    public ShelfBookView view;
    public BookshelfRepository repository;
    /**
     * Holds the most recently loaded page, which replaces any earlier one.
     */
    public ShelfBookList result;
    /**
     * Stays null until refreshUpdateInfo succeeds, and is used only when page 0 is handled.
     */
    public UpdateBookResponse updateInfo;

    public BookShelfPresenter(ShelfBookView view) {
        this.view = view;
        this.repository = new BookshelfRepository(new LocalBookshelfSource(), new RemoteBookshelfSource());
        page = 0;//页码从0开始
        mNum = 51;//加载数目
    }


    public int page;//加载页码
    public int mNum;//加载数目

    private void fetchPage(final int index) {
        if (repository != null) {
            repository.loadBooks(index, mNum, new BookshelfDataSource.BookListCallback() {
                @Override
                public void onBookListLoaded(ShelfBookList result) {
                    try {
                        BookShelfPresenter.this.result = result;
                        // Only page 0 gets update flags; pages loaded through loadNextPage are
                        // passed on unmarked.
                        if(index==0 && updateInfo!=null){
                            List<UpdateBook> infoList = updateInfo.updateBooks;
                            int updateSize = infoList.size();

                            List<YueDuBookInfoBean> books = result.books;
                            int bookSize = books.size();

                            int iBook;
                            int iUpdate;
                            // For each update entry, the books are scanned until the first one
                            // with an equal docId is found, then the scan stops. Only that first
                            // match is flagged. For example, 2 updates against 51 books take at
                            // most 102 comparisons.
                            for(iUpdate=0;iUpdate<updateSize;iUpdate++){
                                for(iBook=0;iBook<bookSize;iBook++){
                                    UpdateBook upBook = infoList.get(iUpdate);
                                    YueDuBookInfoBean localBook = books.get(iBook);
                                    if(upBook.docId.equals(localBook.mDocId)){
                                        localBook.hasNewVersion = true;
                                        break;
                                    }
                                }
                            }

                        }

                        if (view != null) {
                            // page is set only when a view is present, so without a view the next
                            // loadNextPage asks for the same index again.
                            BookShelfPresenter.this.page = index;
                            /**加载完毕转换结果页码*/
                            view.onGetShelfBookSuccess(BookShelfPresenter.this.result);
                        }
                    } catch (Exception e) {
                        if (view != null) {
                            view.onGetShelfBookFail(e);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    view.onGetShelfBookFail(e);
                }
            });
        }
    }

    public void loadNextPage() {
        // Repeated calls before a load succeeds all request the same index, because page has not
        // moved yet.
        fetchPage(page + 1);
    }

    public void refreshUpdateInfo() {
        BookshelfManager.getInstance().loadBookshelfData(new BookshelfDataSource.UpdateCallback() {
            @Override
            public void onUpdatesLoaded(UpdateBookResponse updateInfo) {
                BookShelfPresenter.this.updateInfo = updateInfo;
                // Page 0 is fetched only after the update info arrives, so the flags can be
                // applied to it.
                fetchPage(0);
            }

            @Override
            public void onError(Exception e) {
                // On failure, page 0 still loads using whatever update info was stored earlier. On
                // a first run that is null, so no books are flagged.
                fetchPage(0);
            }
        });
    }
}
