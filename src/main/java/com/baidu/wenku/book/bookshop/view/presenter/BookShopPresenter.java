/*
 * Drives a book shop screen and reports every result to a BookShopView. The channel list is
 * fetched and only the first channel's shop list is loaded. The bookshelf path stores the latest
 * UpdateBookResponse in a field, then merges it into the book infos read from BookDataManager. A
 * separate path fetches recommended ids, loads their details and saves each one as a local book
 * entity. updateHeaderOffset turns a scroll offset into header translation, alpha and tip
 * visibility, scaled by the title height read in the constructor.
 */
package com.baidu.wenku.book.bookshop.view.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.book.BookDataManager;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookdetail.data.model.BookRecomResult;
import com.baidu.wenku.book.bookdetail.data.remote.BookDetailDataSource;
import com.baidu.wenku.book.bookdetail.data.remote.BookDetailRepository;
import com.baidu.wenku.book.bookdetail.data.remote.impl.BookDetailRemoteSource;
import com.baidu.wenku.book.bookshelf.data.model.UpdateBook;
import com.baidu.wenku.book.bookshelf.data.model.UpdateBookResponse;
import com.baidu.wenku.book.bookshelf.data.repository.BookshelfDataSource;
import com.baidu.wenku.book.bookshelf.data.repository.BookshelfRepository;
import com.baidu.wenku.book.bookshelf.data.repository.impl.LocalBookshelfSource;
import com.baidu.wenku.book.bookshelf.data.repository.impl.RemoteBookshelfSource;
import com.baidu.wenku.book.bookshelf.loader.BookshelfManager;
import com.baidu.wenku.book.bookshop.data.request.DefaultDeskRequest;
import com.baidu.wenku.book.bookshop.data.source.BookShopDataSource;
import com.baidu.wenku.book.bookshop.data.source.CachedBookShopDataSource;
import com.baidu.wenku.book.bookshop.data.source.impl.LocalBookShopDataSource;
import com.baidu.wenku.book.bookshop.data.source.impl.RemoteBookShopDataSource;
import com.baidu.wenku.book.bookshop.data.model.BookChannelEntity;
import com.baidu.wenku.book.bookshop.data.model.BookChannelResult;
import com.baidu.wenku.book.bookshop.data.model.BookShopBookInfoList;
import com.baidu.wenku.book.bookshop.data.model.BookShopListResult;
import com.baidu.wenku.book.bookshop.view.callback.BookShopView;
import com.baidu.wenku.book.bookshoptask.data.sign.TaskCallbacks;
import com.baidu.wenku.book.bookshoptask.data.model.TaskResult;
import com.baidu.wenku.book.bookshoptask.sign.SignTaskManager;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.database.YueDuBookInfoBean;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class BookShopPresenter {
    public CachedBookShopDataSource bookShopDataSource;
    public BookShopView bookShopView;
    /**
     * Pixel height of the common title bar, read once in the constructor. updateHeaderOffset uses
     * it as the scroll distance over which the header moves.
     */
    public int mMoveHeight;
    public BookshelfRepository bookshelfRepository;

    /**
     * Last response stored by refreshBookshelf. It stays null until the first success and is not
     * cleared on a later error, so mergeUpdateStatus then reuses the earlier update list.
     */
    public UpdateBookResponse updateBookResponse;
    public BookDetailRepository bookDetailRepository;

    public BookShopPresenter(BookShopView view) {
        // Reads a resource through ServiceLocator's app context, so the app service must already
        // be available when the presenter is constructed.
        mMoveHeight = ServiceLocator.getInstance().
                getAppService()
                .getAppContext().getResources().getDimensionPixelOffset(R.dimen.common_title_height);
        bookShopDataSource = new CachedBookShopDataSource(new RemoteBookShopDataSource(), new LocalBookShopDataSource());
        bookshelfRepository = new BookshelfRepository(new LocalBookshelfSource(),
                new RemoteBookshelfSource());
        this.bookShopView = view;
        bookDetailRepository = new BookDetailRepository(new BookDetailRemoteSource());
    }

    /**
     * Both outcomes go through runTaskOnUiThread, and each is dropped without a call when no view
     * is attached. loadChannels passes an empty channel id when fetching channels fails.
     */
    public void loadBookShopList(final String channelId) {
        bookShopDataSource.fetchBookShopList(channelId, new BookShopDataSource.BookShopListCallback() {
            @Override
            public void onBookShopListLoaded(final BookShopListResult result) {
                if (bookShopView != null) {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bookShopView.onGetBookShopInfoOk(result);
                        }
                    });
                }
            }

            @Override
            public void onError(final Exception e) {
                if (bookShopView != null) {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bookShopView.onGetBookShopInfoFail(e);
                        }
                    });
                }
            }
        });
    }


    /**
     * Unlike the shop list callbacks, these call the view directly without runTaskOnUiThread, so
     * they run on whatever thread SignTaskManager calls back on.
     */
    public void loadSignStatus() {
        SignTaskManager.getInstance().requestSignTask(new TaskCallbacks.TaskResultCallback() {
            @Override
            public void onSuccess(final TaskResult result) {
                if (bookShopView != null) {
                    bookShopView.onGetSignStatusSuccess(result);
                }
            }

            @Override
            public void onError(final Exception e) {
                if (bookShopView != null) {
                    bookShopView.onGetSignStatusFail(e);
                }
            }
        });
    }

    /**
     * Only the first channel's list is requested. A null result, an empty list or a blank first id
     * ends here with no list load and no view call.
     */
    public void loadChannels() {
        bookShopDataSource.fetchChannels(new BookShopDataSource.ChannelCallback() {
            @Override
            public void onChannelsLoaded(BookChannelResult result) {
                if (result != null) {

                    List<BookChannelEntity> channels = result.bookChannelEntityList;
                    if (channels != null && channels.size() > 0) {
                        String channelId = channels.get(0).channelId;
                        if (!TextUtils.isEmpty(channelId))
                            loadBookShopList(channelId);
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                // Falls back to loading the shop list with an empty channel id.
                loadBookShopList("");
            }
        });
    }

    public void mergeUpdateStatus() {
        if (bookShopDataSource == null) {
            return;
        }

        // With a stored response, matching books are flagged before posting. If none is stored,
        // the else branch reads the book infos inside the UI runnable instead.
        if (this.updateBookResponse  != null) {
            List<UpdateBook> updates = this.updateBookResponse.updateBooks;

            // The same call with the same arguments, 0 and 20, is used in both branches, so both
            // show the same set of books.
            List<YueDuBookInfoBean> bookInfoBeans = BookDataManager.getInstance().
                    getBookInfos(0, 20);

            int updateBookSize = updates.size();
            int bookInfoSize = bookInfoBeans.size();

            // Compares every update with every book info, so the cost is updates times books. A
            // docId listed twice just sets the flag again. Example: updates A and C against books
            // A, B, C flag A and C, and B keeps its current value, because no flag is ever reset
            // to false.
            for (int i = 0; i < updateBookSize; i++) {
                for (int j = 0; j < bookInfoSize; j++) {
                    UpdateBook updateBook = updates.get(i);
                    YueDuBookInfoBean bookInfo = bookInfoBeans.get(j);
                    if (updateBook.docId.equals(bookInfo.mDocId)) {
                        bookInfo.hasNewVersion = true;
                    }
                }
            }

            // Wraps the flagged list so the view receives one BookShopBookInfoList.
            final BookShopBookInfoList bookShopBookInfoList = new BookShopBookInfoList();
            bookShopBookInfoList.bookInfoList = bookInfoBeans;
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bookShopView == null) {
                        return;
                    }
                    bookShopView.onGetBookShopShelfSuccess(bookShopBookInfoList);
                }
            });
        } else {
            TaskExecutor2.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Exceptions from reading or from the view call are caught and printed, so
                    // this branch never reports a failure to the view.
                    try {
                        List<YueDuBookInfoBean> bookInfos = BookDataManager.getInstance().
                                getBookInfos(0, 20);
                        final BookShopBookInfoList bookShopBookInfoList = new BookShopBookInfoList();
                        bookShopBookInfoList.bookInfoList = bookInfos;
                        bookShopView.onGetBookShopShelfSuccess(bookShopBookInfoList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * On success the response is stored before merging. On error the merge still runs with
     * whatever updateBookResponse held before, or with none, so the shelf is always shown.
     */
    public void refreshBookshelf() {
        loadBookshelf(new BookshelfDataSource.UpdateCallback() {
            @Override
            public void onUpdatesLoaded(UpdateBookResponse response) {
                updateBookResponse = response;
                mergeUpdateStatus();
            }

            @Override
            public void onError(Exception e) {
                mergeUpdateStatus();
            }
        });
    }

    /**
     * Delegates to BookshelfManager. The callback given here decides whether updateBookResponse
     * changes; refreshBookshelf is the one caller shown that sets it.
     */
    public void loadBookshelf(BookshelfDataSource.UpdateCallback callback) {
        BookshelfManager.getInstance().loadBookshelfData(callback);
    }

    /**
     * Worked example with mMoveHeight 100, so move30 is 50. Offset 20 moves the title up 20 at
     * alpha 0.6, moves the layout to 80 and hides the tip. Offset 60 moves the title up 60 at
     * alpha 0 and the layout to 40. Offset 120 pins the title at -100 with alpha 0, puts the
     * layout at 0 and shows the tip.
     */
    public void updateHeaderOffset(int offset, RelativeLayout layoutTitle, LinearLayout layout,
                                   View tipView) {
        try {
            // Half the title height, so the title is fully transparent after half the scroll range
            // while it is still moving.
            int move30 = mMoveHeight / 2;

            if (mMoveHeight >= offset) {
                layoutTitle.setTranslationY(-offset);
                // Math.max keeps alpha at 0 once the offset passes move30, rather than going
                // negative.
                layoutTitle.setAlpha(Math.max(1.0f - (offset / (float) move30), 0));
            } else {
                layoutTitle.setAlpha(0);
                layoutTitle.setTranslationY(-mMoveHeight);
            }

            // At an offset equal to mMoveHeight this branch still runs: the layout sits at 0 and
            // the tip stays hidden. The tip shows only past that point.
            if ((mMoveHeight - offset) >= 0) {
                layout.setTranslationY(mMoveHeight - offset);
                tipView.setVisibility(View.GONE);
            } else {
                layout.setTranslationY(0);
                tipView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects data.form_data.data to be an array of objects with an "id" field. The ids are joined
     * into one comma-separated string and passed to loadRecommendations.
     */
    public void loadRecommendedIds() {
        DefaultDeskRequest request = new DefaultDeskRequest();
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(),
                request.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String text) {
                        if (!TextUtils.isEmpty(text)) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(text);
                                if (jsonObject == null) {
                                    return;
                                }

                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                JSONObject formDataObject = dataObject.getJSONObject("form_data");
                                if (formDataObject != null && formDataObject.containsKey("data")) {
                                    JSONArray jsonArray = formDataObject.getJSONArray("data");
                                    StringBuilder idBuilder = new StringBuilder();
                                    // A comma is added after every item except the last. Ids 11,
                                    // 12, 13 give "11,12,13". An empty array gives an empty
                                    // string, which sends no request.
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        idBuilder.append(object.getString("id"));

                                        if (i != jsonArray.size() - 1) {
                                            idBuilder.append(",");
                                        }
                                    }

                                    String docIds = idBuilder.toString();
                                    if (!TextUtils.isEmpty(docIds)) {
                                        loadRecommendations(docIds);
                                    }
                                }
                            } catch (Throwable throwable) {
                                // Any parse problem, including a missing key, is caught here and
                                // printed. The view is not notified of it.
                                throwable.printStackTrace();
                            }
                        }
                    }

                    // Leaves failure handling to CodedCallback's own onFailure.
                    @Override
                    public void onFailure(int statusCode, String text) {
                        super.onFailure(statusCode, text);
                    }
                });
    }

    /**
     * Does nothing when bookDetailRepository is null. Each returned doc info becomes a BookEntity,
     * with its id, title, author, both cover URLs and version, and is handed to
     * BookDataManager.saveBookInfo.
     */
    private void loadRecommendations(String ids) {
        if (bookDetailRepository != null) {
            bookDetailRepository.loadRecom(ids, new BookDetailDataSource.RecomCallback() {
                @Override
                public void onRecomLoaded(BookRecomResult result) {
                    if (result.docInfos != null && result.docInfos.size() > 0) {
                        for (BookRecomResult.DocInfo docInfo : result.docInfos) {
                            BookEntity tmp = new BookEntity();
                            tmp.pmBookId = docInfo.docId;
                            tmp.pmBookName = docInfo.title;
                            tmp.pmBookAuthor = docInfo.author;
                            tmp.pmBookSmallPic = docInfo.coverUrl;
                            tmp.pmNewestVersion = docInfo.bookVersion;
                            tmp.pmCoverImageUrl = docInfo.bigCoverUrl;

                            // The ResultCallback ignores the outcome, so a failed save does not
                            // stop the loop or the flag below.
                            BookDataManager.getInstance().saveBookInfo(tmp, new BookDataManager.ResultCallback() {
                                @Override
                                public void onResult(boolean state) {
                                    // the save result is not used
                                }
                            });
                        }
                        // Set to true only when at least one doc info was returned. It is written
                        // after the saves are issued, without waiting for their results.
                        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().
                                getAppService().getAppContext())
                                .commitBoolean("book_recommend_flag", true);
                    }
                }

                // On failure the flag is left unchanged and nothing is reported.
                @Override
                public void onRecomFailed(Exception e) {

                }
            });
        }
    }

    public void release() {
    }
}
