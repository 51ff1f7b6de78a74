/*
 * Coordinates the reader's fonts through a lazily created singleton that wraps one FontListManager
 * holding the font list and each font's download state. Fetching, deleting, downloading, download
 * completion and local loading all run on TaskExecutor. As a result, their callbacks and events
 * arrive off the caller's thread. Fetching merges the online list into the model, and downloading
 * is handed to FontManager2. Deleting removes the font file and its JSON description and resets
 * the state to 0, while onFontDownloaded sets the state to 2. Loading demotes any state-2 entry
 * whose file has gone. Outcomes go out through Callback2 and EventDispatcher events 25, 26 and 32.
 */
package com.baidu.wenku.font.download;

import android.text.TextUtils;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.wenku.bdreader.menu.manager.BDReaderMenuManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.font.entity.FontEntity;
import com.baidu.wenku.font.list.FontListManager;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.util.ArrayList;

public class FontManager {
    public FontListManager mFontModel;
    public static FontManager sInstance;

    private FontManager() {
        mFontModel = new FontListManager();
    }

    /**
     * Created on the first call. Later calls return the same instance and therefore share one
     * FontListManager.
     */
    public static FontManager getInstance() {
        if (sInstance == null) {
            sInstance = new FontManager();
        }
        return sInstance;
    }

    /*
     * 拉取在线字体
     */
    public void fetchFonts(final Callback2 callback) {
        TaskExecutor.executeTask(new Runnable() {

            @Override
            public void run() {
                // Success is reported only when the online list is non-empty and the merge
                // succeeds. A null or empty list and a failed merge both end in onError. The
                // callback is invoked without a null check, so callers must pass one.
                ArrayList<FontEntity> list = mFontModel.fetchOnlineFonts();
                if (list != null && list.size() > 0) {
                    boolean isOk = mFontModel.mergeFontList(list);
                    if (isOk) {
                        callback.onSuccess(0, null);
                    } else {
                        callback.onError(0, null);
                    }
                    return;
                }
                callback.onError(0, null);
            }
        });
    }

    /*
     * 删除字体，包括本地的，配置中的 - 下载管理
     */
    public void deleteFont(final FontEntity  entity, final Callback2 callback) {
        // A null entity returns at once, without scheduling a task or calling the callback.
        if (entity == null) {
            return;
        }

        TaskExecutor.executeTask(new Runnable() {

            @Override
            public void run() {
                // Font files live in true_type_fonts under the app's files directory, named by
                // mFileName. loadLocalFonts builds the same path to check for them.
                String fontPath = ServiceLocator.getInstance().getAppService().getAppContext().getFilesDir()
                        + File.separator + "true_type_fonts" + File.separator + entity.mFileName;
                com.baidu.bdlayout.font.FontManager.getInstance().deleteFontFile(fontPath);
                // Also deletes the family's JSON description and sets the model's download state
                // to 0, so the entry no longer counts as downloaded.
                deleteFontFile(entity.mFontFamily);
                mFontModel.setLocalDownloadState(entity.mFontFamily, 0);

                // Event 32 is sent after every removal step and before the optional callback.
                Event event = new Event(32, null);
                EventDispatcher.getInstance().sendEvent(event);
                if (callback != null) {
                    callback.onSuccess(0, null);
                }
            }
        });

    }

    /*
     * 下载字体- 下载到本地
     */
    public void downloadFont(final FontEntity entity) {
        // A null entity is ignored. Otherwise the download itself is delegated to FontManager2
        // inside a background task.
        if (entity == null) {
            return;
        }
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                FontManager2.getInstance().downloadFont(entity);
            }
        });

    }

    public void changeFont(FontEntity fonts) {
        // A null entity or an empty family does nothing. The family is upper-cased before it
        // reaches the reader menu and event 26, so "kaiti" is sent as "KAITI".
        if (fonts != null && !TextUtils.isEmpty(fonts.mFontFamily)) {
            String name = fonts.mFontFamily.toUpperCase();
            if (BDReaderMenuManager.getInstance() != null) {
                BDReaderMenuManager.getInstance().toChangeFontName(name);
            }
            Event event = new Event(26, name);
            EventDispatcher.getInstance().sendEvent(event);

        }
    }

    /*
     * 字体下载完成
     */
    public void onFontDownloaded(final FontEntity entity) {
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the task, so a null entity still schedules a task
                // that then does nothing.
                if (entity == null) {
                    return;
                }
                mFontModel.setLocalDownloadState(entity.mFontFamily,
                        2);

                // Event 25 carries the whole entity and is sent only after the model records state
                // 2.
                Event event = new Event(25, entity);
                EventDispatcher.getInstance().sendEvent(event);
            }
        });
    }

    /**
     * 加载本地描述文件，校验是否可以缓存
     */
    public void loadLocalFonts(final Callback2 callback) {
        TaskExecutor.executeTask(new Runnable() {

            @Override
            public void run() {
                ArrayList<FontEntity> fontList = mFontModel.loadFontList();
                // 校验字库文件是否存在
                if (fontList != null) {
                    for (FontEntity entity : fontList) {
                        // Only entries marked 2 are checked. If the file is missing, the entity is
                        // set back to 0 before the list is handed to the callback.
                        if (entity.mLocalDownloadState == 2) {
                            String fontPath = ServiceLocator.getInstance().getAppService().getAppContext().getFilesDir()
                                    + File.separator + "true_type_fonts" + File.separator + entity.mFileName;
                            if (!FileUtils2.isFileExist(fontPath)) {
                                entity.mLocalDownloadState = 0;
                            }
                        }
                    }
                }
                // Any non-null list counts as success, even an empty one. Only a null list from
                // the model leads to onError, and a null callback is allowed on both paths.
                if (fontList != null) {
                    if (callback != null) {
                        callback.onSuccess(0, fontList);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onError(0, null);
                }
            }
        });

    }

    /**
     * 删除字体描述文件
     */
    public void deleteFontFile(String fontFamily) {
        // The description file is <fontFamily>.json under ReaderSettings.fontsDir. A null or empty
        // family skips deletion.
        if (!TextUtils.isEmpty(fontFamily)) {
            String fileName = fontFamily + ".json";
            String fontInfoPath = ReaderSettings.fontsDir + File.separator + fileName;
            FileUtils2.deleteFile(fontInfoPath);
        }
    }

}
