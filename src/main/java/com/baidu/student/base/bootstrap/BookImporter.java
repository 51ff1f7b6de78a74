/*
 * Gets documents into the local book store in two ways: it copies bundled files from the asset
 * folder "books" into the reader's storage directory, and it registers file paths as book records
 * through BookInfoProvider, keeping folder document counts in step through FolderInfoProvider.
 * Asset copies are renamed through RenameMapper before the existence check, so a file already
 * present under its mapped name is left alone. Imports fall back to the root folder, whose id is
 * "0". One shared instance is reached through getInstance.
 */
package com.baidu.student.base.bootstrap;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.student.base.database.book.BookInfoProvider;
import com.baidu.student.base.helper.RenameMapper;
import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.mydocument.base.folder.FolderInfoProvider;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;
import com.baidu.wenku.uniformcomponent.utils.ApkFileUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookImporter {
    private BookImporter() {
    }

    /**
     * The nested holder is initialised by the JVM only on the first getInstance call, which gives
     * one lazily created instance without explicit locking.
     */
    private static class BookImporterHolder {
        public static BookImporter instance = new BookImporter();

        public static BookImporter getInstance() {
            return instance;
        }
    }

    public static BookImporter getInstance() {
        return BookImporterHolder.getInstance();
    }

    /**
     * Returns false only when external storage is unavailable or the asset listing throws.
     * Otherwise it returns true, even if some files failed; each per-file failure is logged and
     * the loop moves on to the next file.
     */
    public boolean copyBooksFromAssets() {
        if (!StorageUtils.isSDCardAvailable()) {
            return false;
        }

        // The map is loaded once before the loop, because remapQualifiedName is called for every
        // asset name.
        RenameMapper renameMapper = new RenameMapper(WKApplication.instance());
        renameMapper.loadRenameMap();

        AssetManager assetManager = WKApplication.instance().getAssets();
        String[] files = null;

        try {
            files = assetManager.list("books");
        } catch (IOException e) {
            return false;
        }

        String targetFolder = ReaderSettings.wenkuStDir;
        String targetName = null;
        File localFile = null;
        InputStream inStream = null;
        OutputStream outStream = null;
        File targetDir = new File(targetFolder);
        if (!targetDir.exists()) {
            // mkdir creates only the last directory level and its result is not checked, so a
            // missing target directory shows up later as per-file exceptions.
            targetDir.mkdir();
        }

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                targetName = files[i];
                try {
                    // The mapped name sets both the target file and the existence check, while the
                    // asset itself is still opened under its original name in files[i].
                    targetName = renameMapper.remapQualifiedName(targetName);
                    localFile = new File(targetDir, targetName);

                    if (localFile != null && !localFile.exists()) {
                        inStream = assetManager.open("books" + "/" + files[i]);
                        outStream = new FileOutputStream(localFile);
                        byte[] buffer = new byte[2048];
                        int read = 0;
                        while ((read = inStream.read(buffer)) > 0) {
                            outStream.write(buffer, 0, read);
                        }
                        inStream.close();
                        // Nulling both streams after a clean close means a later failure on
                        // another file cannot close them again or delete this finished file.
                        inStream = null;
                        outStream.close();
                        outStream = null;
                    }
                } catch (Exception e) {
                    LogUtils2.e("copy happens exception, msg = ", e.getMessage());
                    closeQuietly(inStream);
                    inStream = null;
                    // A null outStream means the failure came before the target file was opened,
                    // so there is no partial file to remove.
                    if (outStream != null) {
                        closeQuietly(outStream);
                        outStream = null;
                        // Remove the incomplete file so that a later call copies it again.
                        localFile.delete();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the new book only when it was saved. It returns null for an empty path, for an
     * import type other than 7, 8 or 9, when the path already exists in the root folder, or when
     * the save returns -1.
     */
    public WenkuBook importBookFromSource(String bookPath, int importType) throws IllegalArgumentException {
        if (TextUtils.isEmpty(bookPath)) {
            return null;
        }

        // Only import types 7, 8 and 9 are handled here
        if (importType != 7
                && importType != 8
                && importType != 9) {
            return null;
        }

        WenkuFolder importFolder = new WenkuFolder();
        importFolder.mFolderId = "0";
        importFolder.mFolderName = WenkuFolder.ROOT;

        // The duplicate check is keyed by both the path and the root folder id, so only a record
        // in the root folder blocks this import.
        if (!BookInfoProvider.getInstance().hasBook(bookPath, importFolder.mFolderId)) {
            WenkuBook book = new WenkuBook(bookPath);
            book.mImportType = importType;
            book.mFolderId = importFolder.mFolderId;

            // Link imports get a timestamped title and no extension
            if (importType == 9) {
                book.mType = 1;
                book.mExtName = "";
                Date date = new Date();
                // The pattern yields a 14-digit local timestamp (four-digit year, then month, day,
                // hour, minute and second, each two digits), which is appended to the fixed title
                // prefix.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = sdf.format(date);
                book.mTitle = "链接导入文档" + time;
            }

            // Folder counts are touched only after a successful save, so a failed save leaves the
            // root count unchanged.
            long id = BookInfoProvider.getInstance().saveBook(book, false);
            if (id != -1L) {
                FolderInfoProvider.getInstance().addToFolderCounts(importFolder.mFolderId, 0, 1);
                return book;
            }
        }
        return null;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Searches with an empty id, so the match depends on the path alone.
     */
    public boolean hasBookRecord(String bookPath) {
        return BookInfoProvider.getInstance().findBookByWkIdOrPath("", bookPath) != null;
    }

    /**
     * Each non-empty path that is not already in the target folder becomes a record with import
     * type 1 and the current account's uid. Metadata is read from the file before saving, and
     * every saved path is also reported through ApkFileUtils.statImport.
     */
    public void importBooksToFolder(WenkuFolder folder, List<String> paths) {
        if (paths == null || paths.size() == 0) {
            return;
        }

        if (folder == null) {
            folder = new WenkuFolder();
            folder.mFolderId = "0";
            folder.mFolderName = WenkuFolder.ROOT;
        }

        int num = 0;
        for (String path : paths) {
            if (!TextUtils.isEmpty(path) && !BookInfoProvider.getInstance().hasBook(path, folder.mFolderId)) {
                WenkuBook book = new WenkuBook(path);
                book.mImportType = 1;
                book.mFolderId = folder.mFolderId;
                book.mUid = ServiceLocator.getInstance().getAccountService().getUid();
                book.readMetaInfo();
                BookInfoProvider.getInstance().saveBook(book, false);
                num++;

                ApkFileUtils.statImport(path, 0);
            }
        }

        // The root folder's document count is not updated here; only a real folder gets num added
        // and is written back.
        if (!folder.mFolderId.equals("0")) {
            folder.mDocNum += num;
            FolderInfoProvider.getInstance().updateFolder(folder);
        }

        // The reported value is the number of supplied paths, not the number saved. For example,
        // three paths where one is empty and one already exists give num 1 but report 3.
        StatisticsApi.onEventByResIdWithValue("import", R.string.stat_import_sdcard_docs, paths.size());
    }
}
