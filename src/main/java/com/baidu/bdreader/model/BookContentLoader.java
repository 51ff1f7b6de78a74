/*
 * Loads a book's text files from disk, decrypting them when the book carries a key header, and
 * fetches per-page JSON files into a local cache. loadContent and isContentReady choose between
 * two layouts: a local book directory named by pmBookPath, or a shared cache folder under the
 * "bdef" reader directory keyed by book id and newest version. The decoded cipher and the raw
 * header are cached in fields and reused across calls. Decryption writes a temporary "tmp_" file,
 * reads it back and deletes it. Output that does not parse as a JSON object triggers a retry that
 * decodes the key again.
 */
package com.baidu.bdreader.model;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.bdreader.decrypt.BookDecryptCache;
import com.baidu.bdreader.helper.BookEntityHelper;
import com.baidu.bdreader.model.entity.BdjsonDownloadRequestEntity;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.JsonResultParser;
import com.baidu.wenku.uniformcomponent.model.bean.BookEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class BookContentLoader extends JsonResultParser {
    /**
     * When this static hook is non-null and its invoke call returns a non-null result, each method
     * returns that result instead of running its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Decoded key header, filled lazily from a Base64 string and shared by every read path;
     * decryptToFile refuses to run while it is null. It is not tied to any one book, so it stays
     * set until release() or a retry clears it.
     */
    public BookDecryptCache.Header cipher;
    /**
     * Raw header text read from header.enc in the local book directory; an empty value means that
     * directory holds plain, unencrypted files.
     */
    public String header = null;

    /**
     * Synchronized on this loader, so reads never overlap and awaitIdle can wait for them. A
     * non-empty pmBookPath selects the local-directory layout; otherwise the file is read from the
     * shared cache folder.
     */
    public String loadContent(BookEntity book, String location) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048576, this, book, location)) != null) {
            return (String) invokeLL.objValue;
        }
        synchronized (this) {
            if (book == null) {
                return null;
            }
            if (!TextUtils.isEmpty(book.pmBookPath)) {
                return readBookContent(book, location);
            }
            return readContent(book, location);
        }
    }

    /**
     * Reports whether page file path is usable for text index texts. Indexes at or beyond the
     * dictionary file count always count as ready, with no file check.
     */
    public boolean isContentReady(BookEntity book, int texts, String path) {
        InterceptResult invokeLIL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLIL = interceptable.invokeLIL(1048578, this, book, texts, path)) != null) {
            return invokeLIL.booleanValue;
        }
        synchronized (this) {
            if (book == null) {
                return false;
            }
            if (!TextUtils.isEmpty(book.pmBookPath)) {
                if (texts < BookEntityHelper.getDictFileCount()) {
                    if (TextUtils.isEmpty(path)) {
                        return false;
                    }
                    // Paths inside the app's bundled assets are assumed present, because
                    // File.exists cannot see them.
                    if (path.indexOf("assets://") == 0) {
                        return true;
                    }
                    if (path.indexOf("file://") == 0) {
                        path = path.substring(7);
                    }
                    return new File(path).exists();
                }
                return true;
            } else if (texts >= BookEntityHelper.getDictFileCount()) {
                return true;
            } else {
                // The cache layout does no scheme handling, so the path must already be a plain
                // file path.
                return !TextUtils.isEmpty(path) && new File(path).exists();
            }
        }
    }

    /**
     * Fetches _url through Glide's download cache and copies the downloaded file to dest. With
     * needException true, the download and copy run on the calling thread and the copy result is
     * returned. With needException false, the work is handed to a background task and the method
     * returns false at once, so a false result does not mean the download failed.
     */
    public boolean downloadImage(final String _url, final File dest, boolean needException) {
        InterceptResult invokeLLZ;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLZ = interceptable.invokeLLZ(1048580, this, _url, dest, needException)) != null) {
            return invokeLLZ.booleanValue;
        }
        // Nothing is downloaded when the directory step fails; the method then returns false.
        if (FileUtils2.makeDirs(dest.getAbsolutePath())) {
            if (needException) {
                try {
                    return FileUtils2.copyFile((File) Glide.with(ServiceLocator.getInstance().getAppService().getAppContext()).load(_url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get(), dest);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            TaskExecutor2.executeTask(new Runnable() {
                public static Interceptable $ic;

                @Override
                public void run() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                        try {
                            // Errors on this background path are only printed and never reach the
                            // caller.
                            FileUtils2.copyFile((File) Glide.with(ServiceLocator.getInstance().getAppService().getAppContext()).load(_url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get(), dest);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        }
        return false;
    }

    /**
     * Synchronous version of the needException path of downloadImage: it waits for Glide's
     * download, then returns whether the copy to destPath succeeded. Any exception gives false.
     */
    public boolean downloadFile(String url, File destPath) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048579, this, url, destPath)) != null) {
            return invokeLL.booleanValue;
        }
        if (FileUtils2.makeDirs(destPath.getAbsolutePath())) {
            try {
                return FileUtils2.copyFile((File) Glide.with(ServiceLocator.getInstance().getAppService().getAppContext()).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get(), destPath);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Makes sure page param.pmPn of the book exists as <bdef>/<bookId>_<version>/<pn>.json, then
     * reports it through event 60 and callback.onSuccess(0, path). Failures are reported through
     * event 61 and callback.onError(-1, null). A cached file is reported at once on the caller's
     * thread. A fresh download reports later on the UI thread. An empty url, a null param or a
     * null book returns without any callback.
     */
    public void fetchBdjson(final BookEntity book, final String url, final BdjsonDownloadRequestEntity param, boolean bNeedCache, final int texts, final Callback2 callback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048577, this, new Object[]{book, url, param, Boolean.valueOf(bNeedCache), Integer.valueOf(texts), callback}) == null) {
            if (TextUtils.isEmpty(url) || param == null || book == null) {
                return;
            }
            if (!isBdjsonCached(book.pmBookId, book.pmNewestVersion, param.pmPn)) {
                // The request uses param.pmUri and its body map, not url; url is only passed along
                // in the event arguments.
                HttpRequestManager.getInstance().getAsync(param.pmUri, (Map) param.mBodyMap, (LoadCallback) new CodedCallback() {
                    public static Interceptable $ic;

                    @Override
                    public void onSuccess(int statusCode, final String content) {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeIL(1048576, this, statusCode, content) == null) {
                            TaskExecutor2.executeTask(new Runnable() {
                                public static Interceptable $ic;

                                @Override
                                public void run() {
                                    Interceptable interceptable3 = $ic;
                                    if (interceptable3 == null || interceptable3.invokeV(1048576, this) == null) {
                                        String cache_path;
                                        boolean result;
                                        final byte[] bytes;
                                        if (!TextUtils.isEmpty(content)) {
                                            byte[] bytes2 = null;
                                            try {
                                                // A body containing "{" is taken as raw JSON text;
                                                // anything else is treated as Base64 and decoded. If
                                                // decoding throws, the raw text bytes are stored
                                                // instead.
                                                if (content.contains("{")) {
                                                    bytes2 = content.getBytes();
                                                } else {
                                                    bytes2 = Base64.decode(content, 0);
                                                }
                                            } catch (Exception e) {
                                                bytes2 = content.getBytes();
                                            }
                                            bytes = bytes2;
                                            // Same layout as isBdjsonCached, for example book
                                            // "abc", version "3" and page "5" give
                                            // <bdef>/abc_3/5.json.
                                            cache_path = ReaderSettings.getReaderDirByType("bdef") + File.separator + book.pmBookId + "_" + book.pmNewestVersion + File.separator + param.pmPn + ".json";
                                            result = FileUtils2.writeFile(bytes, cache_path, false);
                                            // A null path tells the UI-thread step that nothing
                                            // usable was written.
                                            if (!result) {
                                                cache_path = null;
                                            }
                                        } else {
                                            result = false;
                                            bytes = null;
                                            cache_path = null;
                                        }
                                        final boolean b = result;
                                        final String bdjson_path = cache_path;
                                        TaskExecutor2.runTaskOnUiThread(new Runnable() {
                                            public static Interceptable $ic;

                                            @Override
                                            public void run() {
                                                Interceptable interceptable4 = $ic;
                                                if (interceptable4 == null || interceptable4.invokeV(1048576, this) == null) {
                                                    // Listeners receive url, the cached file path or
                                                    // null, the original page number, the book id and
                                                    // texts, in that order.
                                                    Object[] params = {url, bdjson_path, param.pmOriginPn, book.pmBookId, Integer.valueOf(texts)};
                                                    if (!b) {
                                                        EventDispatcher.getInstance().sendEvent(new Event(61, params));
                                                        if (callback != null) {
                                                            callback.onError(-1, null);
                                                        }
                                                    } else {
                                                        EventDispatcher.getInstance().sendEvent(new Event(60, params));
                                                        if (callback != null) {
                                                            callback.onSuccess(0, bdjson_path);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });
                return;
            }
            String cache_path = ReaderSettings.getReaderDirByType("bdef") + File.separator + book.pmBookId + "_" + book.pmNewestVersion + File.separator + param.pmPn + ".json";
            EventDispatcher.getInstance().sendEvent(new Event(60, new Object[]{url, cache_path, param.pmOriginPn, book.pmBookId, Integer.valueOf(texts)}));
            if (callback != null) {
                callback.onSuccess(0, cache_path);
            }
        }
    }

    /**
     * The empty synchronized block returns only once the monitor is free, so a caller waits for
     * any loadContent or isContentReady call that is running on another thread.
     */
    public void awaitIdle() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048583, this) == null) {
            synchronized (this) {
            }
        }
    }

    /**
     * Clears both cached key fields, so the next read decodes the header again from the book it is
     * given.
     */
    public void release() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            if (this.cipher != null) {
                this.cipher = null;
            }
            if (this.header != null) {
                this.header = null;
            }
        }
    }

    /**
     * Reads name from the shared cache folder. When pmHeader is empty the file is returned as
     * stored, with no JSON check. Otherwise it is decrypted through a temporary "tmp_" file next
     * to the source. Text that is not a JSON object is retried twice with a freshly decoded key.
     */
    private String readContent(BookEntity book, String name) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65538, this, book, name)) != null) {
            return (String) invokeLL.objValue;
        }
        String text = "";
        if (book == null) {
            return null;
        }
        String src_path = ReaderSettings.getReaderDirByType("bdef") + File.separator + book.pmBookId + "_" + book.pmNewestVersion + File.separator + name;
        if (TextUtils.isEmpty(book.pmHeader)) {
            text = FileUtils2.readFileContent(src_path);
        } else {
            if (this.cipher == null) {
                this.cipher = decodeHeader(book.pmHeader);
            }
            File dec_file = new File(ReaderSettings.getReaderDirByType("bdef") + File.separator + book.pmBookId + "_" + book.pmNewestVersion + File.separator + "tmp_" + name);
            boolean bRet = decryptToFile(src_path, dec_file);
            // The temporary file is deleted on both outcomes, so no decrypted copy is left on
            // disk.
            if (!bRet) {
                dec_file.delete();
            }
            if (bRet) {
                text = FileUtils2.readFileContent(dec_file);
                dec_file.delete();
            }
            if (!isValidJson(text)) {
                text = readJsonWithRetry(book, name, 2);
            }
        }
        return text;
    }

    /**
     * Reads name from the local book directory. The header is read from disk only while the field
     * is null, so it stays cached across calls until release() or a retry clears it. If decrypted
     * text fails the JSON check, readContentWithRetry re-reads the header and tries again twice.
     */
    private String readBookContent(BookEntity book, String name) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65540, this, book, name)) != null) {
            return (String) invokeLL.objValue;
        }
        String text = "";
        if (book == null) {
            return "";
        }
        if (this.header == null) {
            this.header = readHeader(book);
        }
        if (TextUtils.isEmpty(this.header)) {
            File src_file = new File(book.pmBookPath + File.separator + name);
            text = FileUtils2.readFileContent(src_file);
        } else {
            if (this.cipher == null) {
                this.cipher = decodeHeader(this.header);
            }
            String src_path = book.pmBookPath + File.separator + name;
            File dec_file = new File(book.pmBookPath + File.separator + "tmp_" + name);
            boolean bRet = decryptToFile(src_path, dec_file);
            if (!bRet) {
                dec_file.delete();
            }
            if (bRet) {
                text = FileUtils2.readFileContent(dec_file);
                dec_file.delete();
                if (!TextUtils.isEmpty(book.pmBookId)) {
                    isValidJson(text);
                }
            }
            if (!isValidJson(text)) {
                return readContentWithRetry(book, name, 2);
            }
        }
        return text;
    }

    /**
     * Throws away both cached key fields and re-reads header.enc, then makes up to iRetryCount
     * decrypt attempts. Each failed attempt clears the cipher so the next one decodes it afresh.
     * Returns the first text that is a JSON object, or "" when every attempt fails or iRetryCount
     * is zero or less. If the header is empty, the file is returned as stored.
     */
    public String readContentWithRetry(BookEntity book, String name, int iRetryCount) {
        InterceptResult invokeLLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLI = interceptable.invokeLLI(1048582, this, book, name, iRetryCount)) != null) {
            return (String) invokeLLI.objValue;
        }
        String text = "";
        if (book == null) {
            return "";
        }
        this.header = null;
        this.cipher = null;
        this.header = readHeader(book);
        if (!TextUtils.isEmpty(this.header)) {
            for (int index = 0; index < iRetryCount; index++) {
                if (this.cipher == null) {
                    this.cipher = decodeHeader(this.header);
                }
                String src_path = book.pmBookPath + File.separator + name;
                File dec_file = new File(book.pmBookPath + File.separator + "tmp_" + name);
                String content = "";
                boolean bRet = decryptToFile(src_path, dec_file);
                if (!bRet) {
                    dec_file.delete();
                }
                if (bRet) {
                    content = FileUtils2.readFileContent(dec_file);
                    dec_file.delete();
                }
                if (isValidJson(content)) {
                    return content;
                }
                this.cipher = null;
            }
            return text;
        } else {
            File src_file2 = new File(book.pmBookPath + File.separator + name);
            return FileUtils2.readFileContent(src_file2);
        }
    }

    /**
     * Retry for the shared cache layout, using book.pmHeader as the key source. Unlike
     * readContentWithRetry, it returns the text from the last attempt even when that text is not
     * valid JSON. It returns null for a null book. Without a header it reads the file as stored.
     */
    private String readJsonWithRetry(BookEntity book, String name, int iRetryCount) {
        InterceptResult invokeLLI;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLI = interceptable.invokeLLI(65542, this, book, name, iRetryCount)) != null) {
            return (String) invokeLLI.objValue;
        }
        String text = "";
        if (book == null) {
            return null;
        }
        this.cipher = null;
        String src_path = ReaderSettings.getReaderDirByType("bdef") + File.separator + book.pmBookId + "_" + book.pmNewestVersion + File.separator + name;
        if (!TextUtils.isEmpty(book.pmHeader)) {
            File dec_file = new File(ReaderSettings.getReaderDirByType("bdef") + File.separator + book.pmBookId + "_" + book.pmNewestVersion + File.separator + "tmp_" + name);
            for (int index = 0; index < iRetryCount; index++) {
                if (this.cipher == null) {
                    this.cipher = decodeHeader(book.pmHeader);
                }
                boolean bRet = decryptToFile(src_path, dec_file);
                if (!bRet) {
                    dec_file.delete();
                    // Resets text so a failed decrypt cannot leave the previous attempt's output
                    // to be returned.
                    text = "";
                }
                if (bRet) {
                    text = FileUtils2.readFileContent(dec_file);
                    dec_file.delete();
                }
                if (isValidJson(text)) {
                    break;
                }
                this.cipher = null;
            }
            return text;
        }
        return FileUtils2.readFileContent(src_path);
    }

    /**
     * Base64-decodes the header with the DEFAULT flags and passes the bytes to
     * BookDecryptCache.parseHeader. An empty string gives null, which makes later decrypt calls
     * fail.
     */
    private BookDecryptCache.Header decodeHeader(String szBase64) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65539, this, szBase64)) != null) {
            return (BookDecryptCache.Header) invokeL.objValue;
        }
        if (TextUtils.isEmpty(szBase64)) {
            return null;
        }
        return BookDecryptCache.parseHeader(Base64.decode(szBase64, Base64.DEFAULT));
    }

    private String readHeader(BookEntity book) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(65544, this, book)) != null) {
            return (String) invokeL.objValue;
        }
        if (book == null) {
            return "";
        }
        // The key header sits beside the content files as header.enc; a missing or empty file
        // leads callers to read content unencrypted.
        String src_path = book.pmBookPath + File.separator + "header.enc";
        return FileUtils2.readFileContent(src_path);
    }

    /**
     * Returns false without touching any file when there is no decoded cipher or its getak value
     * is empty, or when opening the decrypt cache throws. Otherwise it streams the whole decrypted
     * content into destFile, releases the cache with terminate(), and returns true. writeDecrypted
     * only prints its own errors, so true shows that the cache opened; callers check the written
     * text with isValidJson.
     */
    private boolean decryptToFile(String srcFile, File destFile) {
        InterceptResult invokeLL;
        BookDecryptCache cache;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(65541, this, srcFile, destFile)) != null) {
            return invokeLL.booleanValue;
        }
        if ((TextUtils.isEmpty(srcFile) && destFile != null) || this.cipher == null || this.cipher.getak() == null || TextUtils.isEmpty(this.cipher.getak())) {
            return false;
        }
        boolean bRet = false;
        try {
            cache = BookDecryptCache.open(this.cipher, srcFile);
        } catch (Exception ex) {
            cache = null;
            ex.printStackTrace();
        }
        if (cache != null) {
            writeDecrypted(cache, destFile);
            cache.terminate();
            bRet = true;
        }
        if (!bRet) {
            return bRet;
        }
        return true;
    }

    /**
     * Copies decrypted bytes from dec into outFile in chunks of up to 262144 bytes until read
     * returns zero or less. Exceptions are printed and not rethrown, and the stream is closed in
     * the finally block on every path.
     */
    private void writeDecrypted(BookDecryptCache dec, File outFile) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(65537, this, dec, outFile) != null) {
            return;
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(outFile);
            byte[] buffer = new byte[262144];
            int offset = 0;
            int len;
            do {
                len = dec.read(buffer, offset, 262144);
                if (len <= 0) {
                    break;
                }
                offset += len;
                os.write(buffer, 0, len);
            } while (len > 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Static existence check on the cache path layout that fetchBdjson writes, so it can be called
     * without a loader instance.
     */
    public static boolean isBdjsonCached(String bookid, String version, String page_no) {
        InterceptResult invokeLLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLLL = interceptable.invokeLLL(65543, null, bookid, version, page_no)) != null) {
            return invokeLLL.booleanValue;
        }
        File src_file = new File(ReaderSettings.getReaderDirByType("bdef") + File.separator + bookid + "_" + version + File.separator + page_no + ".json");
        return src_file.exists();
    }

    /**
     * Treats text as valid only when fastjson parses it into a non-null JSONObject. Empty text and
     * parse exceptions both give false. This check is how the read paths detect a wrong or stale
     * key.
     */
    public boolean isValidJson(String text) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048581, this, text)) != null) {
            return invokeL.booleanValue;
        }
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            return JSONObject.parseObject(text) != null;
        } catch (Exception rex) {
            rex.printStackTrace();
            return false;
        }
    }
}
