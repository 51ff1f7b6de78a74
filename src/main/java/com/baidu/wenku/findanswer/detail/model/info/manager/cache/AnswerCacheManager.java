/*
 * Builds the page list an answer viewer shows, and downloads an answer book for offline use.
 * loadAnswerDetail uses local files when the book's directory exists. Otherwise loadImagePages
 * sends one fetchImage request per 50-page batch, records progress in pageLoaded and
 * pageAnswerUrls, and reports once every batch has returned. prepareAnswer downloads the cover,
 * saves the item as pending, then downloads and unzips the book archive, saving it as downloaded.
 * The two maps belong to the manager, not to a request, and each loadImagePages call clears them.
 * Most results reach callers on the UI thread through TaskExecutor.
 */
package com.baidu.wenku.findanswer.detail.model.info.manager.cache;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.base.storage.AnswerFilePaths;
import com.baidu.wenku.findanswer.detail.model.entity.AnswerDetailEntity;
import com.baidu.wenku.findanswer.detail.model.info.callback.AnswerDownloadCallback;
import com.baidu.wenku.findanswer.detail.model.info.manager.model.AnswerDownloadModel;
import com.baidu.wenku.findanswer.detail.model.info.manager.model.entity.AnswerImageEntity;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnswerCacheManager {
    /**
     * Keys are the first page of each batch (1, 51, 101, …); a value turns true once that batch's
     * image URLs have arrived.
     */
    public ConcurrentHashMap<Integer, Boolean> pageLoaded;
    /**
     * Image URLs for each batch, under the same start-page keys as pageLoaded; read only after
     * every batch is marked true.
     */
    public ConcurrentHashMap<Integer, List<String>> pageAnswerUrls;
    public Context context;
    /**
     * Issues the network requests: image batches, download URLs and file downloads.
     */
    public AnswerDownloadModel answerModel;

    public AnswerCacheManager(Context context) {
        this.pageLoaded = new ConcurrentHashMap<>();
        this.pageAnswerUrls = new ConcurrentHashMap<>();
        this.context = context;
        this.answerModel = new AnswerDownloadModel();
    }

    /**
     * Builds a cover item plus the ordered page items. Type 0 marks a local file path and type 1 a
     * remote URL, for both the cover and the pages. It answers from disk when possible, otherwise
     * from the network.
     */
    public void loadAnswerDetail(final AnswerItemEntity answer, final ResultCallback callback) {
        final AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
        // A null answer gets onError(0, null) on the UI thread and nothing is built.
        if (answer == null) {
            TaskExecutor.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(0, null);
                    }
                }
            });
            return;
        }
        // The cover prefers the downloaded file and otherwise falls back to the remote img URL,
        // even when that URL is empty.
        if (answer != null && !TextUtils.isEmpty(answer.localCoverPath) && FileUtils2.isFileExist(answer.localCoverPath)) {
            AnswerDetailEntity.Item item = new AnswerDetailEntity.Item();
            item.bookId = answer.bookId;
            item.type = 0;
            item.image = answer.localCoverPath;
            item.index = 0;
            answerDetailEntity.cover = item;
        } else if (answer != null) {
            AnswerDetailEntity.Item item = new AnswerDetailEntity.Item();
            item.bookId = answer.bookId;
            item.type = 1;
            item.image = answer.img;
            item.index = 0;
            answerDetailEntity.cover = item;
        }
        // A local answer directory that exists means the book was unzipped earlier, so its files
        // become the pages without any network call.
        if (answer != null && !TextUtils.isEmpty(answer.localPath) && FileUtils2.isFileExist(answer.localPath)) {
            List<String> imagePaths = FileUtils2.listFilePaths(answer.localPath);
            if (imagePaths != null) {
                // Order is plain String.compareTo, so page order follows character order of the
                // paths, e.g. "10.jpg" sorts before "2.jpg" unless names are zero-padded.
                Collections.sort(imagePaths, new StringComparator());
                for (int i = 0; i < imagePaths.size(); i++) {
                    AnswerDetailEntity.Item item = new AnswerDetailEntity.Item();
                    item.bookId = answer.bookId;
                    item.type = 0;
                    item.image = imagePaths.get(i);
                    // Local page indices start at 0, unlike remote indices, which start at the
                    // batch's first page.
                    item.index = i;
                    answerDetailEntity.list.add(item);
                }
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(0, answerDetailEntity);
                        }
                    }
                });
                return;
            }
            // If the directory cannot be listed (null), the pages are fetched remotely instead,
            // keeping the local cover item already built.
            loadImagePages(answer, answerDetailEntity, callback);
            return;
        } else if (answer != null) {
            loadImagePages(answer, answerDetailEntity, callback);
            return;
        } else {
            TaskExecutor.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(0, answerDetailEntity);
                    }
                }
            });
            return;
        }
    }

    // Answer images are requested in batches of 50 pages, keyed by the first page of each batch.
    private void loadImagePages(final AnswerItemEntity answer, final AnswerDetailEntity answerDetailEntity, final ResultCallback callback) {
        // A missing or non-numeric pages value counts as zero pages and ends in the error below.
        int pageCount;
        try {
            pageCount = Integer.parseInt(answer.pages);
        } catch (Throwable e) {
            e.printStackTrace();
            pageCount = 0;
        }
        int batchCount = pageCount / 50;
        // Reduces to pageCount <= 0, since a positive batchCount implies positive pages; the
        // callback gets error code 5.
        if (batchCount <= 0 && pageCount <= 0) {
            TaskExecutor.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(5, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
                    }
                }
            });
            return;
        }
        // Clears the previous load's batches so stale keys cannot block or pollute this load.
        this.pageLoaded.clear();
        this.pageAnswerUrls.clear();
        // Fewer than 50 pages gives batchCount 0, so a single batch starting at page 1 covers
        // them.
        if (batchCount == 0) {
            this.pageLoaded.put(1, false);
        } else {
            // Example: 120 pages gives batchCount 2 and keys 1 and 51; the remainder of 20 adds
            // key 101. With exactly 100 pages, only 1 and 51 are added.
            for (int batch = 0; batch < batchCount; batch++) {
                this.pageLoaded.put(Integer.valueOf((batch * 50) + 1), false);
            }
            if (batchCount > 0 && pageCount % 50 > 0) {
                this.pageLoaded.put(Integer.valueOf((batchCount * 50) + 1), false);
            }
        }
        // Shared by all batch callbacks so that only the first failure cancels requests and
        // reports an error.
        final AtomicBoolean errorReported = new AtomicBoolean(false);
        // Every key is already in pageLoaded before any request is sent, so the completeness check
        // cannot pass until each batch has answered.
        for (final Map.Entry<Integer, Boolean> entry : this.pageLoaded.entrySet()) {
            final int intValue = entry.getKey().intValue();
            this.answerModel.fetchImage("ANSWER_IMG", answer, entry.getKey().intValue(), 50, new ResultCallback() {
                @Override
                public void onSuccess(int code, Object result) {
                    // A null or unexpected result leaves this batch false, so the assembly below
                    // does not run.
                    if (result != null && (result instanceof AnswerImageEntity)) {
                        // Locks on the manager so that marking a batch and checking for completion
                        // happen together across concurrent callbacks.
                        synchronized (AnswerCacheManager.this) {
                            AnswerCacheManager.this.pageLoaded.put(Integer.valueOf(intValue), true);
                            AnswerImageEntity answerImageEntity = (AnswerImageEntity) result;
                            AnswerCacheManager.this.pageAnswerUrls.put(Integer.valueOf(intValue), answerImageEntity.answerUrls);
                            if (AnswerCacheManager.this.isAllPagesLoaded(AnswerCacheManager.this.pageLoaded)) {
                                for (Map.Entry pageEntry : AnswerCacheManager.this.pageAnswerUrls.entrySet()) {
                                    if (pageEntry.getValue() != null) {
                                        for (int offset = 0; offset < ((List) pageEntry.getValue()).size(); offset++) {
                                            AnswerDetailEntity.Item item = new AnswerDetailEntity.Item();
                                            item.bookId = answer.bookId;
                                            item.type = 1;
                                            item.image = (String) ((List) pageEntry.getValue()).get(offset);
                                            // Page index is the batch start plus the position in
                                            // the batch, e.g. the 4th URL (offset 3) of batch 51
                                            // gets index 54.
                                            item.index = ((Integer) pageEntry.getKey()).intValue() + offset;
                                            answerDetailEntity.list.add(item);
                                        }
                                    }
                                }
                                // Needed because ConcurrentHashMap iteration is not ordered by
                                // key, so items arrive grouped by batch in arbitrary order.
                                Collections.sort(answerDetailEntity.list, new ItemIndexComparator());
                                TaskExecutor.runTaskOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(0, answerDetailEntity);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, Object result) {
                    // compareAndSet lets only the first failing batch through; later failures
                    // return silently.
                    if (!errorReported.compareAndSet(false, true)) {
                        return;
                    }
                    // Uses the same "ANSWER_IMG" string each batch request was started with, so
                    // one call covers the whole set.
                    HttpRequestManager.getInstance().cancel("ANSWER_IMG");
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The entity passed on error still carries the cover item; its
                                // page list may be empty.
                                callback.onError(0, answerDetailEntity);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * False while any batch is still false, and for a null map; an empty map counts as fully
     * loaded.
     */
    private boolean isAllPagesLoaded(Map<Integer, Boolean> map) {
        if (map == null || map.containsValue(false)) {
            return false;
        }
        return true;
    }

    /**
     * Orders items by ascending index; subtraction is fine for page-sized indices.
     */
    static class ItemIndexComparator implements Comparator {
        ItemIndexComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            AnswerDetailEntity.Item item = (AnswerDetailEntity.Item) obj;
            AnswerDetailEntity.Item item2 = (AnswerDetailEntity.Item) obj2;
            return item.index - item2.index;
        }
    }

    /**
     * Natural String ordering for local file paths.
     */
    private static class StringComparator implements Comparator {
        private StringComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            return ((String) obj).compareTo((String) obj2);
        }
    }

    /**
     * A null item throws at once. If the local directory already exists, onFinish runs
     * synchronously on the caller's thread with no download. Otherwise the cover is fetched first
     * and the archive afterwards, whether or not the cover succeeded.
     */
    public void prepareAnswer(final AnswerItemEntity answerItemEntity, final AnswerDownloadCallback callback) {
        if (answerItemEntity == null) {
            throw new RuntimeException("Answer item can not be null");
        }
        if (answerItemEntity != null && !TextUtils.isEmpty(answerItemEntity.localPath) && FileUtils2.isFileExist(answerItemEntity.localPath)) {
            if (callback != null) {
                callback.onFinish(answerItemEntity);
                return;
            }
            return;
        }
        downloadCover(answerItemEntity, new ResultCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                // A non-String result leaves localCoverPath as it was.
                if (result != null && (result instanceof String)) {
                    answerItemEntity.localCoverPath = (String) result;
                }
                // Saves status 0 before the archive download starts, so the repository holds the
                // item while it is in progress.
                AnswerCacheManager.this.markPending(answerItemEntity);
                if (callback != null) {
                    callback.onStart();
                }
                AnswerCacheManager.this.downloadZip(answerItemEntity, callback);
            }

            @Override
            public void onError(int code, Object result) {
                AnswerCacheManager.this.markPending(answerItemEntity);
                if (callback != null) {
                    callback.onStart();
                }
                AnswerCacheManager.this.downloadZip(answerItemEntity, callback);
            }
        });
    }

    /**
     * Only asks answerModel for the item's download URL and passes the returned AnswerItemEntity
     * back; no file is downloaded here. A null answer gets no callback.
     */
    public void downloadAnswer(final AnswerItemEntity answer, final ResultCallback callback) {
        if (answer == null) {
            return;
        }
        // Requires an available SD card and hasEnoughSpace(50L) before any request is made.
        if (FileUtils2.isSDCardAvailable() && FileUtils2.hasEnoughSpace(50L)) {
            this.answerModel.fetchDownloadUrl(answer, new ResultCallback() {
                @Override
                public void onSuccess(int code, Object result) {
                    // A non-AnswerItemEntity or null result is treated as a failure, with code 4.
                    if (result != null && (result instanceof AnswerItemEntity)) {
                        final AnswerItemEntity answerItemEntity = (AnswerItemEntity) result;
                        TaskExecutor.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(0, answerItemEntity);
                                }
                            }
                        });
                        return;
                    }
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(4, "\u4e0b\u8f7d\u5931\u8d25");
                            }
                        }
                    });
                }

                @Override
                public void onError(int code, Object result) {
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(4, "\u4e0b\u8f7d\u5931\u8d25");
                            }
                        }
                    });
                }
            });
        } else if (callback != null) {
            callback.onError(2, "\u7a7a\u95f4\u4e0d\u8db3");
        }
    }

    /**
     * Downloads the archive to the temp path as bookId + "temp.zip", unzips it into the book's
     * answer directory, then records the item as downloaded. A missing onlinePath fails with code
     * 4 without any request.
     */
    private void downloadZip(final AnswerItemEntity answer, final AnswerDownloadCallback callback) {
        if (answer == null || TextUtils.isEmpty(answer.onlinePath)) {
            TaskExecutor.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(4, "\u4e0b\u8f7d\u5931\u8d25");
                    }
                }
            });
        } else {
            this.answerModel.downloadFile(answer.onlinePath, AnswerFilePaths.getTempPath(), answer.bookId + "temp.zip", new BaseStringCallback() {
                @Override
                public void onProgressInfo(final long downSize, final long bytes, String message) {
                    // Each progress report is posted separately, carrying bytes downloaded so far
                    // and the total.
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onProgress(answer, downSize, bytes);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int code, String message, String extra) {
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(4, "\u4e0b\u8f7d\u5931\u8d25");
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(final String zipPath) {
                    // A success callback whose file is missing is still reported as a failure.
                    if (FileUtils2.isFileExist(zipPath)) {
                        String answerDir = AnswerFilePaths.getAnswerDirPath(answer.bookId);
                        // On unzip failure the zip is not deleted and the item stays saved with
                        // status 0.
                        if (!FileUtils2.unzip(zipPath, answerDir)) {
                            TaskExecutor.runTaskOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onError(4, "\u4e0b\u8f7d\u5931\u8d25");
                                    }
                                }
                            });
                            return;
                        }
                        // The zip is deleted and the item saved and announced before onFinish, so
                        // listeners see localPath already set.
                        FileUtils2.deleteRecursively(zipPath);
                        AnswerCacheManager.this.markDownloaded(answer, answerDir);
                        AnswerRepository.getInstance().notifyBookAdded(answer);
                        TaskExecutor.runTaskOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFinish(answer);
                                }
                            }
                        });
                        return;
                    }
                    TaskExecutor.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(4, "\u4e0b\u8f7d\u5931\u8d25");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Delegates to the model; progress and failure callbacks of any running download then depend
     * on how the model reports cancellation.
     */
    public void cancelDownloads() {
        this.answerModel.cancelDownload();
    }

    /**
     * Saves the cover as bookId + ".jpg" in the book's cover directory.
     */
    private void downloadCover(final AnswerItemEntity answer, final ResultCallback callback) {
        // With no cover URL, the callback gets an error at once and nothing is downloaded.
        if (answer == null || TextUtils.isEmpty(answer.img)) {
            if (callback != null) {
                // Unlike the network outcomes below, this error is not posted to the UI thread.
                callback.onError(4, "\u4e0b\u8f7d\u5931\u8d25");
            }
            return;
        }
        this.answerModel.downloadFile(answer.img, AnswerFilePaths.getCoverDir(answer.bookId), answer.bookId + ".jpg", new BaseStringCallback() {
            @Override
            public void onProgressInfo(long downSize, long bytes, String message) {
            }

            @Override
            public void onFailure(int code, String message, String extra) {
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError(4, "\u4e0b\u8f7d\u5931\u8d25");
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final String coverPath) {
                // Sets the path on the download callback's thread, before the UI-thread
                // notification is posted.
                answer.localCoverPath = coverPath;
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(0, coverPath);
                        }
                    }
                });
            }
        });
    }

    /**
     * Status 0 with updateTime in whole seconds, saved through the repository.
     */
    private void markPending(AnswerItemEntity answerItemEntity) {
        answerItemEntity.status = 0;
        answerItemEntity.updateTime = System.currentTimeMillis() / 1000;
        AnswerRepository.getInstance().saveAnswerItem(answerItemEntity);
    }

    /**
     * Stores the unzipped directory as localPath, so later loadAnswerDetail and prepareAnswer
     * calls take their local branches.
     */
    private void markDownloaded(AnswerItemEntity answerItemEntity, String localPath) {
        answerItemEntity.localPath = localPath;
        answerItemEntity.updateTime = System.currentTimeMillis() / 1000;
        answerItemEntity.status = 1;
        AnswerRepository.getInstance().saveAnswerItem(answerItemEntity);
    }
}
