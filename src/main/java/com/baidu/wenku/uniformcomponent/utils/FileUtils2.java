/*
 * Static helpers for file and storage work on Android: reading and writing text, copying,
 * extracting zip archives, measuring and deleting trees, probing external storage, saving bitmaps
 * as JPEGs and resolving content URIs to file paths. Every method first asks the shared static
 * Interceptable $ic, and when it returns a non-null result, that result replaces the method body.
 * Methods chain rather than repeat logic: the path and File overloads of readFileContent lead to
 * the stream version, unzip to unzipFile, deleteRecursively to deleteFileSafely, getPathFromUri to
 * a document or legacy resolver and then getDataColumn, and writeTextToFile to
 * writeTextToFileWithCharset. Storage checks start from the app's external files directory and
 * Environment's storage state. Most failures come back as null, false, zero or an empty result
 * rather than as an exception.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.tools.ApkVerifier;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtils2 {
    /**
     * Shared by all methods: when non-null, each method passes its arguments to it with an integer
     * id and returns the result it gives, running its own body only when that result is null. For
     * the void methods, a non-null result simply skips the body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Reads the stream line by line and joins the lines with no separators, since readLine strips
     * line endings: input "a\nb\n" yields "ab". A null stream gives null, and a read error returns
     * whatever was collected so far. The whole result is also logged at info level. Closing the
     * reader also closes the passed stream; the File overload then closes it a second time.
     */
    public static String readFileContent(InputStream stream) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65570, null, stream);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        if (stream == null) {
            return null;
        }
        InputStreamReader reader = new InputStreamReader(stream);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuilder builder = new StringBuilder();

        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (FileNotFoundException e) {
            LogUtils2.e(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
                LogUtils2.e(e.getMessage());
            }
        }

        LogUtils2.i(String.valueOf(builder));
        return String.valueOf(builder);
    }

    /**
     * Returns null for a null or missing file, an empty string if the file cannot be opened, and
     * otherwise the joined lines from the stream overload.
     */
    public static String readFileContent(File file) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65569, null, file);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        if (file != null && file.exists()) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                return readFileContent(stream);
            } catch (FileNotFoundException e) {
                LogUtils2.e(e.getMessage());
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                        LogUtils2.e(e.getMessage());
                    }
                }
            }
            return "";
        }
        return null;
    }

    /**
     * A null or empty path returns null before any File is built.
     */
    public static String readFileContent(String path) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65571, null, path);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        return TextUtils.isEmpty(path) ? null : readFileContent(new File(path));
    }

    /**
     * Does nothing when destPath is empty; otherwise behaves as copyFileContent with a File built
     * from destPath.
     */
    public static void copyFile(File source, String destPath) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65545, null, source, destPath) == null) {
            if (!TextUtils.isEmpty(destPath)) {
                File dest = new File(destPath);
                copyFileContent(source, dest);
            }
        }
    }

    /**
     * Copies source into dest with one FileChannel.transferTo call from offset 0 for the source's
     * size. Nothing happens if source is null or missing, dest is null, or dest cannot be created.
     * IO errors are only printed, and the method returns nothing either way. Opening the
     * FileOutputStream truncates an existing dest, so old content does not remain past the new
     * length.
     */
    public static void copyFileContent(File source, File dest) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65554, null, source, dest) == null) {
            if (source != null && source.exists() && dest != null) {
                if (!dest.exists()) {
                    try {
                        dest.createNewFile();
                    } catch (IOException e) {
                        return;
                    }
                }

                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                FileChannel inChannel = null;
                FileChannel outChannel = null;
                try {
                    inputStream = new FileInputStream(source);
                    outputStream = new FileOutputStream(dest);
                    inChannel = inputStream.getChannel();
                    outChannel = outputStream.getChannel();
                    inChannel.transferTo(0L, inChannel.size(), outChannel);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inChannel != null) {
                        try {
                            inChannel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (outChannel != null) {
                        try {
                            outChannel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Null or empty arguments return false without touching the file system.
     */
    public static boolean unzip(String zipPath, String destDir) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65543, null, zipPath, destDir);
            if (result != null) {
                return result.booleanValue;
            }
        }

        return !TextUtils.isEmpty(zipPath) && !TextUtils.isEmpty(destDir) ? unzipFile(new File(zipPath), destDir) : false;
    }

    /**
     * Extracts each entry under destDir and returns true only when no exception occurred and at
     * least one regular file was written, so a zip holding only directories or only skipped
     * entries gives false. The archive must exist and pass ApkVerifier.verify(false) first, or
     * nothing is read. After a loop with no exception the zip itself is deleted, even when the
     * result is false; on an exception it is kept.
     */
    public static boolean unzipFile(File zip, String destDir) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65546, null, zip, destDir);
            if (result != null) {
                return result.booleanValue;
            }
        }

        if (!zip.exists()) {
            return false;
        }
        if (!new ApkVerifier(zip, ServiceLocator.getInstance().getAppService().getAppContext(), "").verify(false)) {
            return false;
        }

        boolean unzipped = false;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zip.getAbsolutePath());
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // The trailing separator makes the prefix test exact: with destDir /data/out, a path
            // /data/outer/x does not start with /data/out/ and is rejected, while /data/out/a.txt
            // passes. An entry named ../x resolves to /data/x and is skipped.
            String canonicalDir = new File(destDir).getCanonicalPath() + File.separator;
            boolean extracted = false;

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                InputStream inputStream = zipFile.getInputStream(entry);
                String entryPath = destDir + File.separator + entry.getName();
                // Skip entries that would land outside the target directory
                if (!new File(entryPath).getCanonicalPath().startsWith(canonicalDir)) {
                    inputStream.close();
                    continue;
                }
                if (entry.isDirectory()) {
                    inputStream.close();
                    File dir = new File(entryPath);
                    if (!dir.exists()) {
                        // mkdirs creates any missing parent levels as well.
                        dir.mkdirs();
                    }
                    continue;
                }

                File target = new File(entryPath);
                if (!target.exists()) {
                    // Missing parent directories are created first, since createNewFile needs them.
                    target.getParentFile().mkdirs();
                    target.createNewFile();
                } else {
                    target.delete();
                    target.createNewFile();
                }

                OutputStream outputStream = new FileOutputStream(target);
                try {
                    // Copies in 4096-byte chunks. The output is closed in finally even if a read
                    // or write fails; the failure then reaches the outer catch, which stops the
                    // extraction and leaves the result false.
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, read);
                    }
                } finally {
                    outputStream.close();
                }

                inputStream.close();
                extracted = true;
            }

            // Reached only when every entry was handled without an exception; the archive is
            // removed whether or not any file was extracted.
            zip.delete();
            unzipped = extracted;
        } catch (Exception e) {
            LogUtils2.e(e.getMessage());
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    LogUtils2.e(e.getMessage());
                }
            }
        }
        return unzipped;
    }

    /**
     * Sums getFileSize over every regular file below dir, recursing into subdirectories. A
     * directory that cannot be listed, or a dir that is not a directory, adds 0.
     */
    public static long getFolderSize(File dir) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65536, null, dir);
            if (result != null) {
                return result.longValue;
            }
        }

        File[] files = dir.listFiles();
        long size = 0L;
        if (files != null) {
            for (File child : files) {
                size += child.isDirectory() ? getFolderSize(child) : getFileSize(child);
            }
        }
        return size;
    }

    /**
     * Takes the size as the available() count of a FileInputStream opened and closed just for
     * this. A missing file, or any IOException such as a permission failure, yields 0.
     */
    public static long getFileSize(File file) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65549, null, file);
            if (result != null) {
                return result.longValue;
            }
        }

        long size = 0L;
        if (file.exists()) {
            try {
                FileInputStream stream = new FileInputStream(file);
                size = stream.available();
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return size;
    }

    /**
     * Renames the file to its parent directory plus the current time in milliseconds, so /d/a.txt
     * becomes /d/<millis>, and then deletes that name. The renameTo result is ignored: if the
     * rename fails, delete runs on the timestamp path and the original stays, returning false
     * unless a file of that name already existed. A null file returns false.
     */
    public static boolean deleteFileSafely(File file) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65537, null, file);
            if (result != null) {
                return result.booleanValue;
            }
        }

        if (file != null) {
            // Rename to a unique name first so a new file at the old path is not affected
            String renamedPath = file.getParent() + File.separator + System.currentTimeMillis();
            File renamed = new File(renamedPath);
            file.renameTo(renamed);
            return renamed.delete();
        }
        return false;
    }

    /**
     * Deletes a file or directory tree and returns true in every case that reaches a return,
     * including empty paths, missing files and failed deletions. The path equal to
     * ReaderSettings.getReaderPath(null, "none") is never deleted, and because each subdirectory
     * goes through this same method, that guard applies at every depth. Directory contents are
     * removed before the directory itself, since deleting a non-empty directory fails.
     */
    public static boolean deleteRecursively(String path) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65565, null, path);
            if (result != null) {
                return result.booleanValue;
            }
        }

        if (TextUtils.isEmpty(path)) {
            return true;
        }
        if (ReaderSettings.getReaderPath(null, "none").equals(path)) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            String[] names = file.list();
            if (names != null) {
                int length = names.length;
                for (int i = 0; i < length; i++) {
                    File child = new File(path + File.separator + names[i]);
                    if (child.isDirectory()) {
                        deleteRecursively(path + File.separator + names[i]);
                    } else {
                        deleteFileSafely(child);
                    }
                }
            }
            deleteFileSafely(file);
        } else {
            deleteFileSafely(file);
        }
        return true;
    }

    /**
     * Writes content to path and returns true once it is written and flushed. With append false an
     * existing file is deleted and recreated empty; with append true the new text goes after the
     * old. The stream is always opened in append mode, which gives the same result in both cases
     * because a file that should be overwritten has already been emptied. Empty content or path
     * returns false, so this never creates an empty file. Bytes come from String.getBytes() in the
     * platform default charset.
     */
    public static boolean writeContentToFile(String content, String path, boolean append) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLZ(65572, null, content, path, append);
            if (result != null) {
                return result.booleanValue;
            }
        }

        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            FileOutputStream stream = null;

            try {
                if (!file.exists()) {
                    try {
                        // The parent is found by cutting at the last '/': /a/b/c.txt gives /a/b,
                        // which is created if missing. /c.txt gives an empty parent and a bare
                        // name like c.txt has no '/', so both skip this step.
                        if (path.indexOf("/") != -1) {
                            String parentPath = path.substring(0, path.lastIndexOf("/"));
                            if (!TextUtils.isEmpty(parentPath)) {
                                File parent = new File(parentPath);
                                if (!parent.exists()) {
                                    parent.mkdirs();
                                }
                            }
                        }

                        file.createNewFile();
                    } catch (IOException e) {
                        return false;
                    }
                } else if (!append) {
                    file.delete();
                    file.createNewFile();
                }

                stream = new FileOutputStream(file, true);
                stream.write(content.getBytes());
                stream.flush();
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null or empty path counts as not existing.
     */
    public static boolean isFileExist(String path) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65558, null, path);
            if (result != null) {
                return result.booleanValue;
            }
        }

        return TextUtils.isEmpty(path) ? false : new File(path).exists();
    }

    public static boolean isFileExist(File file) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65557, null, file);
            if (result != null) {
                return result.booleanValue;
            }
        }

        return file != null && file.exists();
    }

    /**
     * Returns true if the path is already a directory or if mkdirs creates it along with any
     * missing parents. A regular file at the path makes mkdirs fail, so the result is false. Empty
     * paths return false.
     */
    public static boolean makeDir(String path) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65563, null, path);
            if (result != null) {
                return result.booleanValue;
            }
        }

        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return isDirExist(dir) || dir.mkdirs();
    }

    /**
     * A null file gives false through isFileExist, so isDirectory is never called on null.
     */
    public static boolean isDirExist(File file) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65555, null, file);
            if (result != null) {
                return result.booleanValue;
            }
        }

        return isFileExist(file) && file.isDirectory();
    }

    /**
     * Returns absolute paths of the direct children only, in listFiles order, which File does not
     * sort. Null means path is not an existing directory or could not be listed; an empty
     * directory gives an empty list.
     */
    public static List<String> listFilePaths(String path) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65566, null, path);
            if (result != null) {
                return (List) result.objValue;
            }
        }

        File dir = new File(path);
        if (isDirExist(dir)) {
            File[] files = dir.listFiles();
            if (files != null) {
                List<String> paths = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    paths.add(files[i].getAbsolutePath());
                }
                return paths;
            }
        }

        return null;
    }

    /**
     * Queries the external images table with all columns and collects the _data column, newest
     * first by datetaken, which the sort clause casts to a number so values compare numerically
     * rather than as text. The result is never null: a failed query, a null or empty cursor, or an
     * error while reading returns whatever was gathered so far, possibly nothing.
     */
    public static ArrayList<String> getAllImagePaths() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65539, null);
            if (result != null) {
                return (ArrayList) result.objValue;
            }
        }

        ArrayList<String> paths = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor;
        try {
            cursor = ServiceLocator.getInstance().getAppService().getAppContext().getContentResolver()
                    .query(uri, null, null, null, "CAST(datetaken AS DECIMAL) DESC");
        } catch (Exception e) {
            e.printStackTrace();
            return paths;
        }

        // The cursor is closed on both branches; an empty cursor skips iteration but must still be
        // released.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    paths.add(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return paths;
    }

    /**
     * Tests each char on its own, so a title passes only if every char is allowed: "ab12" passes,
     * while "a b" fails at the space and logs it. An empty title has no chars and returns true.
     * Characters stored as surrogate pairs fail, because neither half matches the pattern.
     */
    public static boolean isLegalTitleName(String title) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65567, null, title);
            if (result != null) {
                return result.booleanValue;
            }
        }

        char[] chars = title.toCharArray();
        // Allowed: CJK ideographs, ASCII letters and digits, and the ellipsis character
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]|[A-Za-z0-9]|[\u2026]");
        for (char c : chars) {
            if (!pattern.matcher(String.valueOf(c)).find()) {
                LogUtils2.d("titleNameIlleagal:" + c);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true at once when the state is "mounted". Otherwise it tries to create a file whose
     * path is the external files directory path followed directly by the current time and ".test".
     * With no separator between them, the probe lands beside that directory, as
     * .../files<millis>.test. The probe is deleted again, and whether it could be created becomes
     * the answer; any exception, including from a null external files directory, gives false.
     */
    public static boolean isSDCardAvailable() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65560, null);
            if (result != null) {
                return result.booleanValue;
            }
        }

        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                return true;
            }
            // Fall back to probing by creating and removing a test file
            long time = new Date().getTime();
            String testPath = App.getInstance().app.getExternalFilesDir(null).getPath() + time + ".test";
            File testFile = new File(testPath);
            boolean created = testFile.createNewFile();
            testFile.delete();
            return created;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a newly created empty file named fileName in dirPath, creating dirPath with its
     * parents if needed and deleting any existing file of that name first. Null means dirPath
     * exists but is not a directory, the directories or the file could not be created, the old
     * file could not be deleted, or an exception occurred.
     */
    public static File createFile(String dirPath, String fileName) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65544, null, dirPath, fileName);
            if (result != null) {
                return (File) result.objValue;
            }
        }

        try {
            File dir = new File(dirPath);
            if (dir.exists()) {
                if (!dir.isDirectory()) {
                    return null;
                }
            } else if (!dir.mkdirs()) {
                return null;
            }

            File file = new File(dir, fileName);
            if (file.exists() && !file.delete()) {
                return null;
            }
            return file.createNewFile() ? file : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True whenever getSecondSDCardPath finds a candidate; the directory scan is repeated on each
     * call.
     */
    public static boolean isSecondSDCardAvailable() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65561, null);
            if (result != null) {
                return result.booleanValue;
            }
        }

        return !TextUtils.isEmpty(getSecondSDCardPath());
    }

    /**
     * Scans the parent of the app's external files directory, but only when isSDCardAvailable is
     * true. Null comes from unavailable storage, an empty parent path, a parent that cannot be
     * listed, or no sibling passing the test below.
     */
    public static String getSecondSDCardPath() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65551, null);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        if (isSDCardAvailable()) {
            String parent = App.getInstance().app.getExternalFilesDir(null).getParent();
            if (!TextUtils.isEmpty(parent)) {
                File[] files = new File(parent).listFiles();
                if (files == null) {
                    return null;
                }

                int length = files.length;
                for (int i = 0; i < length; i++) {
                    File file = files[i];
                    // Returns the first match in listing order: a readable sibling directory with
                    // a nonzero reported length that is neither the app's own external files
                    // directory nor its cache directory.
                    File cacheDir = App.getInstance().app.getExternalCacheDir();
                    // A null cache directory only drops that one exclusion; the other conditions
                    // still apply.
                    if (file.isDirectory() && file.canRead() && file.length() > 0L
                            && !file.getAbsolutePath().equals(getSDCardPath())
                            && (cacheDir == null || !file.getAbsolutePath().equals(cacheDir.getAbsolutePath()))) {
                        return file.getAbsolutePath();
                    }
                }
            }
        }

        return null;
    }

    public static String getSDCardPath() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65550, null);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        // This is the app's own external files directory, not the storage root.
        return App.getInstance().app.getExternalFilesDir(null).getAbsolutePath();
    }

    public static boolean isExternalStorageWritable() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65540, null);
            if (result != null) {
                return result.booleanValue;
            }
        }

        // Read-only media returns false; any other state defers to isSDCardAvailable, which falls
        // back to its write probe when the state is not "mounted".
        if (Environment.getExternalStorageState().equals("mounted_ro")) {
            return false;
        }
        return isSDCardAvailable();
    }

    /**
     * Compares size with free bytes, computed as available blocks times block size. The long
     * blockSize makes the product a long. Example: 1000 available blocks of 4096 bytes give
     * 4,096,000, so a size of 10 returns true, while 4,096,000 returns false because the test is
     * strict. An IllegalArgumentException from StatFs, as when the path cannot be read, yields
     * false.
     */
    public static boolean hasEnoughSpace(long size) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeJ(65547, null, size);
            if (result != null) {
                return result.booleanValue;
            }
        }

        try {
            File externalFilesDir = App.getInstance().app.getExternalFilesDir(null);
            StatFs statFs = new StatFs(externalFilesDir.getPath());
            long blockSize = statFs.getBlockSize();
            if (size < statFs.getAvailableBlocks() * blockSize) {
                return true;
            }
        } catch (IllegalArgumentException e) {
        }

        return false;
    }

    /**
     * Returns the camera folder under the app's external files directory when the storage state is
     * "mounted", else an empty string. mkdir creates only the last level, so it succeeds only if
     * the intermediate folder already exists; the path is returned either way.
     */
    public static String getCameraDirPath() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65541, null);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        String path;
        if (Environment.getExternalStorageState().equals("mounted")) {
            path = App.getInstance().app.getExternalFilesDir(null).getAbsolutePath() + "/WenkuSt/Camera";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
            }
        } else {
            path = "";
        }

        return path;
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into temp.jpg in the camera folder, replacing
     * the previous file, and returns its path. Null means there is no camera folder because
     * storage is not mounted, free space is not above 10 bytes, or an IOException occurred.
     */
    public static String saveBitmap(Bitmap bitmap) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65564, null, bitmap);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        String dirPath = getCameraDirPath();
        if (!TextUtils.isEmpty(dirPath)) {
            String filePath = dirPath + "/temp.jpg";
            if (hasEnoughSpace(10L)) {
                try {
                    FileOutputStream fileStream = new FileOutputStream(filePath);
                    BufferedOutputStream bufferedStream = new BufferedOutputStream(fileStream);
                    // Closing the buffered stream in finally also closes the file stream beneath
                    // it.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedStream);
                        bufferedStream.flush();
                    } finally {
                        bufferedStream.close();
                    }
                    return filePath;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Same as saveBitmap but writes temp2.jpg, so the two never overwrite each other's file, and
     * any Exception, not only an IOException, is turned into null.
     */
    public static String saveTempBitmap(Bitmap bitmap) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65568, null, bitmap);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        try {
            String dirPath = getCameraDirPath();
            if (!TextUtils.isEmpty(dirPath)) {
                String filePath = dirPath + "/temp2.jpg";
                if (hasEnoughSpace(10L)) {
                    try {
                        FileOutputStream fileStream = new FileOutputStream(filePath);
                        BufferedOutputStream bufferedStream = new BufferedOutputStream(fileStream);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedStream);
                            bufferedStream.flush();
                        } finally {
                            bufferedStream.close();
                        }
                        return filePath;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Picks the resolver by API level: KITKAT (19) and later may receive document URIs and use
     * getPathFromDocumentUri, while older levels query the URI's _data column directly.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65552, null, context, uri);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getPathFromDocumentUri(context, uri) : getPathFromUriLegacy(context, uri);
    }

    public static String getPathFromUriLegacy(Context context, Uri uri) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65553, null, context, uri);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        return getDataColumn(context, uri, null, null);
    }

    public static String getPathFromDocumentUri(Context context, Uri uri) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(65562, null, context, uri);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        // Null is returned for document URIs outside the media and downloads providers and for
        // schemes other than content and file. The content scheme is matched ignoring case, but
        // file is matched exactly.
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // A media document id has the form "type:id", e.g. "image:42" gives the row id
                // "42". The type prefix selects the image, video or audio table.
                String[] split = documentId.split(":");
                String[] selectionArgs = new String[]{split[1]};
                // Any type other than video or audio, image included, uses the images table.
                Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(split[0])) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                path = getDataColumn(context, mediaUri, "_id=?", selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id is parsed as a long; a non-numeric id yields null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    path = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        }

        return path;
    }

    /**
     * Queries only the _data column and returns its value from the first row; any other rows are
     * ignored. Null results when the query returns null or no rows, when the column is absent
     * (getColumnIndexOrThrow throws and is caught), or on any other exception. The cursor is
     * closed in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLLL(65548, null, context, uri, selection, selectionArgs);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        String[] projection = new String[]{"_data"};
        String data = null;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                data = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return data;
    }

    /**
     * Matches the authority of the system media documents provider exactly; a null authority gives
     * false.
     */
    public static boolean isMediaDocument(Uri uri) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65559, null, uri);
            if (result != null) {
                return result.booleanValue;
            }
        }

        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * The same exact authority test, for the downloads documents provider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65556, null, uri);
            if (result != null) {
                return result.booleanValue;
            }
        }

        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Writes in UTF-8; writeTextToFileWithCharset does the overwrite and the optional gzip.
     */
    public static boolean writeTextToFile(String path, String content, boolean gzip) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLLZ(65542, null, path, content, gzip);
            if (result != null) {
                return result.booleanValue;
            }
        }

        return writeTextToFileWithCharset(path, content, gzip, "UTF-8");
    }

    /**
     * Overwrites path with content in the given charset, gzip-compressed when asked, and returns
     * true once the writer is flushed. The file is opened, and so truncated, before the charset is
     * resolved, so an unsupported charset name leaves an empty file and returns false. Missing
     * parent directories are not created; opening then fails and false is returned.
     */
    public static boolean writeTextToFileWithCharset(String path, String content, boolean gzip, String charset) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeCommon(65538, null, new Object[]{path, content, gzip, charset});
            if (result != null) {
                return result.booleanValue;
            }
        }

        BufferedWriter bufferedWriter = null;
        GZIPOutputStream gzipStream = null;
        OutputStreamWriter streamWriter = null;
        FileOutputStream fileStream = null;

        try {
            fileStream = new FileOutputStream(path, false);
            if (gzip) {
                gzipStream = new GZIPOutputStream(fileStream);
                streamWriter = new OutputStreamWriter(gzipStream, charset);
            } else {
                streamWriter = new OutputStreamWriter(fileStream, charset);
            }
            bufferedWriter = new BufferedWriter(streamWriter);
            bufferedWriter.append(content);
            bufferedWriter.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing the outermost writer closes the whole chain, which also finishes the gzip
            // stream so its trailer is written. The later closes then act on streams that are
            // already closed.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (streamWriter != null) {
                try {
                    streamWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (gzipStream != null) {
                try {
                    gzipStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
