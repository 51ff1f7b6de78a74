/*
 * Stores layout output on disk and in memory, in one directory per document, style and integer
 * key: baseDir, then the MD5 of the book URI, then the style's hash string, then the key.
 * saveBookmarks records each page's start and end positions in an in-memory index.dat JSON object
 * and queues a SaveSdfTask to write that page's sdf text. saveReady later queues a SaveReadyTask
 * that sets the ready flag and writes index.dat to disk. Writes run on one of two lazily created
 * HandlerThreads chosen by isSync, so tasks posted to the same handler run in post order. Readers
 * check the memory LRU before the file.
 */
package com.baidu.bdlayout.layout.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.file.StringUtils2;
import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdlayout.layout.entity.WKLayoutStyle;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.File;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存布局数据，按文档、样式和key计算出缓存目录，sdf和index.dat都保存在该目录下
 * 
 */
public class LayoutCache {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /** 内存sdf缓存的最大字符数 */
    private static final int MAX_BYTE_SIZE = 1024 * 100 * 2;
    /** 内存保存sdf */
    public static LruCache<String, String> memoryCache;

    /** index.dat内容的内存缓存，key为index文件路径 */
    public static Hashtable<String, JSONObject> indexCache;

    /** isSync为false时使用的写文件Handler */
    public static Handler writeHandler;

    /** isSync为true时使用的写文件Handler */
    public static Handler syncWriteHandler;

    /** isSync为false时使用的写文件线程 */
    public static HandlerThread writeThread;

    /** isSync为true时使用的写文件线程 */
    public static HandlerThread syncWriteThread;

    /** 存储路径 */
    public String baseDir;

    static {
        // If a class-init interceptor is registered, it may install $ic. When bit 1 of its result
        // flags is set, it takes over initialization, and the static caches below are not assigned
        // here.
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        boolean intercepted = false;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1607488298,
                    "Lcom/baidu/bdlayout/layout/a/c;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1607488298, "Lcom/baidu/bdlayout/layout/a/c;");
                    intercepted = true;
                }
            }
        }
        if (!intercepted) {
            // Otherwise the shared caches are built: an sdf LRU capped at 1024*100*2 = 204800
            // characters as measured by SizedLruCache, and an empty index map. The write threads
            // start null and are created on first use.
            memoryCache = new SizedLruCache(MAX_BYTE_SIZE);
            indexCache = new Hashtable<String, JSONObject>();
            writeHandler = null;
            syncWriteHandler = null;
            writeThread = null;
            syncWriteThread = null;
        }
    }

    /**
     * 供其他类调用的标记完成入口
     */
    public static boolean doMarkReady(LayoutCache cache, String bookUri, WKLayoutStyle style, int sdfKey,
            int key) {
        // Static bridge that lets SaveReadyTask reach the private markReady; it returns
        // markReady's result unchanged.
        return cache.markReady(bookUri, style, sdfKey, key);
    }

    /**
     * 获取内存sdf缓存
     * 
     * @return 内存缓存
     */
    public static LruCache<String, String> getMemoryCache() {
        // Returns the single static cache shared by every instance; SaveSdfTask locks on this same
        // object when inserting.
        return memoryCache;
    }

    /**
     * 删除文件夹包括子文件夹
     * 
     * @param file 文件
     */
    public static void deleteDir(File file) {
        // Delegates to deleteRecursive, so a null file is ignored and errors are swallowed.
        deleteRecursive(file);
    }

    /**
     * 精排缓存构造
     * 
     * @param baseDir 文件存储目录
     */
    public LayoutCache(String baseDir) {
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[] { baseDir };
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        // baseDir is the root under which getCacheDir builds every per-document path; it is
        // neither checked nor created here.
        this.baseDir = baseDir;
    }

    /**
     * 获取写文件Handler，不存在时创建
     * 
     * @return Handler
     */
    private Handler getWriteHandler(boolean isSync) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeZ(65544, this, isSync);
            if (result != null) {
                return (Handler) result.objValue;
            }
        }
        // isSync picks one of two independent handlers. Each is created once and then reused, so
        // tasks posted with the same isSync value run one after another in post order on that
        // thread.
        if (isSync) {
            if (syncWriteHandler == null) {
                syncWriteHandler = createWriteHandler(isSync);
            }
            return syncWriteHandler;
        } else {
            if (writeHandler == null) {
                writeHandler = createWriteHandler(isSync);
            }
            return writeHandler;
        }
    }

    /**
     * 创建写文件线程及其Handler，已有的线程先退出
     * 
     * @return Handler
     */
    private Handler createWriteHandler(boolean isSync) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeZ(65545, this, isSync);
            if (result != null) {
                return (Handler) result.objValue;
            }
        }
        // An earlier thread for the same mode is quit before it is replaced, and Looper quit drops
        // any messages still queued on it.
        if (isSync) {
            if (syncWriteThread != null) {
                syncWriteThread.quit();
            }
            // The thread name is LayoutStorage followed by the boolean, giving LayoutStoragetrue
            // or LayoutStoragefalse.
            syncWriteThread = new HandlerThread("LayoutStorage" + isSync);
            syncWriteThread.start();
            // getLooper blocks until the started thread has prepared its looper, so the returned
            // Handler can be posted to at once.
            return new Handler(syncWriteThread.getLooper());
        } else {
            if (writeThread != null) {
                writeThread.quit();
            }
            writeThread = new HandlerThread("LayoutStorage" + isSync);
            writeThread.start();
            return new Handler(writeThread.getLooper());
        }
    }

    /**
     * 在index缓存中记录一页的起止书签，并异步保存sdf
     * 
     * @param oldSdfLength 在index的data数组中的位置，也是sdf文件名
     * @param pageCount 写入的pageCount
     * @param sdf SDF数据
     * @param length 缓存目录的key
     * @param needMessage 是否同时放入内存缓存
     * @param isSync 选择使用的写文件Handler
     */
    public boolean saveBookmarks(WKBookmark startBookmark, WKBookmark endBookmark,
            WKLayoutStyle style, int oldSdfLength, int pageCount, String sdf, int coverPageCount,
            int length, boolean needMessage, boolean isSyn, Callback2 callback, boolean isSync) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(1048578, this,
                    new Object[] { startBookmark, endBookmark, style, oldSdfLength, pageCount, sdf,
                            coverPageCount, length, needMessage, isSyn, callback, isSync });
            if (result != null) {
                return result.booleanValue;
            }
        }
        // A missing bookmark or style returns false, and nothing is recorded or queued.
        if (startBookmark == null || endBookmark == null || style == null) {
            return false;
        }
        String bookUri = startBookmark.getBookUri();
        // For example, baseDir /d, style hash h and length 3 give /d/<md5 of URI>/h/3. The index
        // key is that path followed by /index.dat.
        String path = getCacheDir(bookUri, style, length);
        String indexPath = String.format("%s%sindex.dat", path, File.separatorChar); // 目录索引
        JSONObject indexObject = null;
        try {
            indexObject = indexCache.get(indexPath);
            // 如果是1.3c的版本
            boolean isVer13 = indexObject != null && "1.3c".equals(indexObject.optString("version"));
            JSONObject pageObject = new JSONObject();
            pageObject.put("fileIndex", startBookmark.getFileIndex()); // 起始文件序号
            pageObject.put("paragraphIndex", startBookmark.getParagraphIndex()); // 起始的段落序号
            pageObject.put("wordIndex", startBookmark.getWordIndex()); // 起始的字符序号
            pageObject.put("endFileIndex", endBookmark.getFileIndex());
            pageObject.put("endParagraphIndex", endBookmark.getParagraphIndex());
            pageObject.put("endWordIndex", endBookmark.getWordIndex());
            pageObject.put("pageCount", pageCount);
            if (isVer13) {
                JSONArray items = indexObject.optJSONArray("data");
                // JSONArray.put(index, value) pads any gap with nulls. With oldSdfLength 5 on a
                // 2-element array, positions 2 to 4 become null before this page is stored at 5.
                items.put(oldSdfLength, pageObject);
            } else {
                indexObject = new JSONObject();
                indexObject.put("version", "1.3c");
                indexObject.put("ready", false);
                JSONArray items = new JSONArray();
                items.put(oldSdfLength, pageObject);
                indexObject.put("data", items);
            }
        } catch (Exception e) {
        }
        // JSON errors above are ignored, and the sdf write is still queued. Here the index is
        // stored only in memory; it reaches index.dat when markReady writes it. A true result
        // means the sdf was queued, not written; the callback reports how the write turned out.
        indexCache.put(indexPath, indexObject);
        Handler handler = getWriteHandler(isSync);
        handler.post(new SaveSdfTask(LayoutCache.this, path, oldSdfLength, needMessage, sdf,
                callback));
        return true;
    }

    /**
     * 确保目录存在后写入文件
     */
    public boolean writeFile(String path, String fileName, String data) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLL(1048582, this, path, fileName, data);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // A missing directory is created first, and a mkdirs failure returns false before anything
        // is written. The data goes to fileName, which SaveSdfTask passes as a full path.
        File file = new File(path + File.separatorChar);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return false;
            }
        }
        return FileUtils2.writeText(fileName, data, true);
    }

    /**
     * 获得缓存目录
     * 
     * @param bookUri 文档URI
     * @param style 样式
     * @param length 目录的key
     * @return 目录
     */
    private String getCacheDir(String bookUri, WKLayoutStyle style, int length) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLI(65538, this, bookUri, style, length);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // The segments are joined with the platform separator: baseDir, MD5 of bookUri,
        // style.hashString(), then the key. Each document, style and key combination therefore
        // gets its own directory.
        String path = StringUtils2.join(new Object[] { baseDir, StringUtils2.md5(bookUri),
                style.hashString(), length }, File.separatorChar);
        return path;
    }

    /**
     * 标记数据缓存已结束
     * 
     * @param is 为false时直接回调失败
     */
    public void saveReady(String bookUri, WKLayoutStyle style, int sdfKey, int key, boolean is,
            Callback2 callback, boolean isSync) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeCommon(1048577, this,
                new Object[] { bookUri, style, sdfKey, key, is, callback, isSync }) != null) {
            return;
        }
        // When is is false and a callback is given, the callback gets onError(0, ...) at once and
        // nothing is queued. With is false and a null callback, execution falls through and the
        // ready task is still queued.
        if (!is && callback != null) {
            callback.onError(0, "save ready fail");
            return;
        }
        // With the same isSync value, this shares a handler with saveBookmarks, so the ready mark
        // runs after the sdf writes queued before it.
        Handler handler = getWriteHandler(isSync);
        handler.post(new SaveReadyTask(LayoutCache.this, bookUri, style, sdfKey, key, callback));
    }

    /**
     * 在index.dat中写入ready标记
     * 
     * @param bookUri 文档路径
     * @param style 样式
     */
    private boolean markReady(String bookUri, WKLayoutStyle style, int sdfKey, int key) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLII(65540, this, bookUri, style, sdfKey, key);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Runs on a write thread through SaveReadyTask, using the same directory rule as
        // saveBookmarks.
        String path = getCacheDir(bookUri, style, key);
        try {
            File fullDirFile = new File(path + File.separatorChar);
            if (!fullDirFile.exists()) {
                fullDirFile.mkdirs();
            }
            String indexPath = String.format("%s%sindex.dat", path, File.separatorChar); // 目录索引
            // An in-memory index is taken as it is. Otherwise an existing index.dat is read and
            // accepted as current only if its version is 1.3c; an empty file or unparsable JSON
            // returns false without writing.
            JSONObject indexObject = indexCache.get(indexPath);
            Boolean isVer13 = indexObject != null;
            if (!isVer13 && new File(indexPath).exists()) {
                String index = FileUtils2.readText(indexPath, true);
                if (TextUtils.isEmpty(index)) {
                    return false;
                }
                try {
                    indexObject = new JSONObject(index);
                    if ("1.3c".equals(indexObject.optString("version"))) {
                        isVer13 = true;
                    }
                } catch (JSONException e) {
                    return false;
                }
            }
            // With no usable index, a new 1.3c object with an empty data array is created, so
            // ready=true is written even when no page entries were recorded.
            if (!isVer13) {
                indexObject = new JSONObject();
                indexObject.put("data", new JSONArray());
                indexObject.put("version", "1.3c");
            } else {
                indexObject.optJSONArray("data");
            }
            // The object is written back to both indexCache and index.dat. Later saveBookmarks
            // calls on this directory then see the 1.3c version and keep ready=true while
            // appending pages.
            indexObject.put("ready", true);
            indexCache.put(indexPath, indexObject);
            FileUtils2.writeText(indexPath, indexObject.toString(), true);
            return true;
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * 读取sdf缓存，先查内存再读文件
     * 
     * @param bookUri 文档URI
     * @param style 样式
     * @param sdfKey sdf文件名
     * @param key 目录的key
     * @return 缓存数据
     */
    public String loadSdf(String bookUri, WKLayoutStyle style, int sdfKey, int index, int key) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(1048576, this,
                    new Object[] { bookUri, style, sdfKey, index, key });
            if (result != null) {
                return (String) result.objValue;
            }
        }
        String path = getCacheDir(bookUri, style, key);
        // For example, sdfKey 4 reads <dir>/4.sdf. The same full path is the memory-cache key that
        // SaveSdfTask uses.
        String sdfPath = String.format("%s%s%s.sdf", path, File.separatorChar, sdfKey);
        String memCache = memoryCache.get(sdfPath);
        // A non-empty memory hit is returned without touching disk. Otherwise the file is read if
        // it exists; if it does not, the memory value is returned as found, which is null or an
        // empty string.
        if (memCache != null && memCache.length() > 0) {	// 有可能不存在
            return memoryCache.get(sdfPath);
        } else {
            File sdfFile = new File(sdfPath);
            if (!sdfFile.exists()) {
                return memCache;
            } else {
                String cache = FileUtils2.readText(sdfPath, true);
                return cache;
            }

        }
    }

    /**
     * 读取缓存索引
     * 
     * @param bookUri 文档URI
     * @param style 样式
     * @param key 目录的key
     * @return 缓存数据，文件不存在时为空串
     */
    public String loadIndex(String bookUri, WKLayoutStyle style, int key) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLI(1048580, this, bookUri, style, key);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        String path = getCacheDir(bookUri, style, key);
        String indexPath = String.format("%s%sindex.dat", path, File.separatorChar); // 目录索引
        File idxFile = new File(indexPath);
        // A missing index.dat yields an empty string. This reads the file directly, not
        // indexCache, so page entries held only in memory are not seen until markReady writes
        // them.
        if (!idxFile.exists()) {
            return "";
        }
        return FileUtils2.readText(indexPath, true);
    }

    /**
     * 移除该文档的所有缓存
     * 
     * @param bookUri 文档路径
     */
    public void remove(String bookUri) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(1048585, this, bookUri) != null) {
            return;
        }
        // Only baseDir and the URI's MD5 are joined, so every style and key directory of the
        // document is deleted together.
        String path = StringUtils2
                .join(new Object[] { baseDir, StringUtils2.md5(bookUri) }, File.separatorChar);
        File fullDirFile = new File(path);
        // The whole index map is cleared, dropping cached indexes of other documents too. The sdf
        // memory cache is left as it is, so loadSdf can still return its entries until they are
        // evicted.
        indexCache.clear();
        if (fullDirFile.exists()) {
            deleteRecursive(fullDirFile);
        }
    }

    /**
     * 异步移除该文档的所有缓存。将缓存文件夹重命名，然后在新线程中删除。
     * 
     * @param bookUri 文档路径
     * @return 重命名结果，目录不存在时为true
     */
    public boolean removeAsync(String bookUri) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048579, this, bookUri);
            if (result != null) {
                return result.booleanValue;
            }
        }
        String path = StringUtils2
                .join(new Object[] { baseDir, StringUtils2.md5(bookUri) }, File.separatorChar);
        File fullDirFile = new File(path);
        indexCache.clear();
        if (fullDirFile.exists()) {
            // The directory is renamed to a sibling named by the current time in milliseconds,
            // such as <baseDir>/<millis>. The document path is then free at once while the old
            // tree is deleted on a new thread.
            File deletingDirFile = new File(
                    fullDirFile.getParent() + File.separator + System.currentTimeMillis());
            // The rename result is what the method returns; a directory that does not exist
            // returns true below, since there is nothing to remove.
            boolean renameResult = fullDirFile.renameTo(deletingDirFile);
            DeleteTask deleteTask = new DeleteTask(LayoutCache.this, deletingDirFile);
            new Thread(deleteTask).start();
            return renameResult;
        }
        return true;
    }

    /**
     * 删除精排数据
     * 
     * @param bookUri 文档路径
     * @param style 样式
     * @param key 目录的key
     */
    public void removeEntry(String bookUri, WKLayoutStyle style, int sdfKey, int key) {
        Interceptable interceptable = $ic;
        if (interceptable != null
                && interceptable.invokeLLII(1048581, this, bookUri, style, sdfKey, key) != null) {
            return;
        }
        // Removes only one document, style and key directory and that directory's own index entry,
        // leaving other entries in indexCache.
        String path = getCacheDir(bookUri, style, key);
        String indexPath = String.format("%s%sindex.dat", path, File.separatorChar); // 目录索引
        indexCache.remove(indexPath);
        File fullDirFile = new File(path);
        if (fullDirFile.exists()) {
            deleteRecursive(fullDirFile);
        }
    }

    /**
     * 删除文件夹包括子文件夹
     * 
     * @param fileOrDirectory 文件
     */
    public static void deleteRecursive(File fileOrDirectory) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65541, null, fileOrDirectory) != null) {
            return;
        }
        try {
            // Depth-first: children are deleted before their directory, because File.delete fails
            // on a non-empty directory.
            if (fileOrDirectory == null) {
                return;
            }
            if (fileOrDirectory.isDirectory()) {
                // Exceptions are swallowed and delete results are ignored, so the method gives no
                // sign of a partial failure.
                for (File child : fileOrDirectory.listFiles()) {
                    deleteRecursive(child);
                }
            }
            fileOrDirectory.delete();
        } catch (Exception e) {
        }
    }

    /**
     * 清除内存缓存
     */
    public void clearMemory() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048583, this) != null) {
            return;
        }
        // The sdf LRU is emptied only when ScreenUtils2.newClipboardApi is false; the index map is
        // cleared in every case.
        if (!ScreenUtils2.newClipboardApi && memoryCache != null) {
            memoryCache.evictAll();
        }
        indexCache.clear();
    }

    public void recycle() {
        // Apart from giving an installed interceptor the chance to handle the call, recycle
        // releases nothing.
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048584, this) != null) {
            return;
        }
    }

}
