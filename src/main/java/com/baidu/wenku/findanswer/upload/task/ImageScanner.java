/*
 * Queries the device's external image store and keeps rows whose file still exists and whose
 * extension is a supported image type. It then groups those rows by their containing directory
 * into Folder objects. scanImages hands the query to TaskExecutor2, reverses the date-ascending
 * rows, and passes the grouped list to a ScanListener from inside that task. While grouping, each
 * directory's Folder is also stored in the shared folders map, so getFolder can look it up
 * afterward. The single instance keeps that map across scans until clearCache empties it.
 */
package com.baidu.wenku.findanswer.upload.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.upload.data.model.Folder;
import com.baidu.wenku.findanswer.upload.data.model.Image;
import com.baidu.wenku.findanswer.upload.util.PathUtils;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ImageScanner {
    /**
     * Keyed by parent directory path with its trailing separator, e.g. "/sdcard/DCIM/Camera/".
     */
    public ConcurrentHashMap<String, Folder> folders;

    /**
     * The holder creates the instance when it is first loaded, so every call returns the same
     * object.
     */
    public static ImageScanner getInstance() {
        return InstanceHolder.getInstance();
    }

    private ImageScanner() {
        this.folders = new ConcurrentHashMap();
    }

    /**
     * Returns null for an empty path or one no scan has recorded; the key must match exactly,
     * including the trailing separator.
     */
    public Folder getFolder(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ConcurrentHashMap<String, Folder> concurrentHashMap = this.folders;
        if (concurrentHashMap == null || !concurrentHashMap.containsKey(path)) {
            return null;
        }
        return this.folders.get(path);
    }

    /**
     * A null context does nothing and the listener is never called; a null cursor yields an empty
     * list.
     */
    public void scanImages(final Context context, final ScanListener scanListener) {
        if (context != null) {
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    Cursor query = context.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{"_data", "_display_name", "date_added", "_id", "mime_type"}, null,
                            null, "date_added");
                    ArrayList arrayList = new ArrayList();
                    if (query != null) {
                        try {
                            while (query.moveToNext()) {
                                String string = query.getString(query.getColumnIndex("_data"));
                                String string2 = query.getString(query.getColumnIndex("_display_name"));
                                long j = query.getLong(query.getColumnIndex("date_added"));
                                String string3 = query.getString(query.getColumnIndex("mime_type"));
                                // Drops rows whose file is gone from disk or whose extension fails
                                // isImageSuffix, e.g. "/sdcard/x.gif".
                                if (string != null && ImageScanner.this.fileExists(string)
                                        && ImageScanner.this.isImageSuffix(ImageScanner.getFileExtension(string))) {
                                    arrayList.add(new Image(string, j, string2, string3));
                                }
                            }
                        } catch (Exception e) {
                            // An exception ends the loop, but images gathered so far are still
                            // grouped and reported.
                            e.printStackTrace();
                        } finally {
                            query.close();
                        }
                    }
                    // newest images first
                    Collections.reverse(arrayList);
                    scanListener.onScanned(ImageScanner.this.groupByFolder(arrayList));
                }
            });
        }
    }

    /**
     * Each Folder receives its images in list order, so newest first. For
     * "/sdcard/DCIM/Camera/a.jpg" the parent path is "/sdcard/DCIM/Camera/" and the name "Camera".
     */
    private ArrayList<Folder> groupByFolder(ArrayList<Image> arrayList) {
        ArrayList<Folder> arrayList2 = new ArrayList<>();
        if (arrayList != null && !arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                String path = arrayList.get(i).getPath();
                String parentPath = getParentPath(path);
                String folderName = getFolderName(path);
                // The image is grouped only if PathUtils.isValidPath accepts the derived name;
                // otherwise it appears in no folder.
                if (PathUtils.isValidPath(folderName)) {
                    Folder findOrCreateFolder = findOrCreateFolder(folderName, parentPath, arrayList2);
                    if (!this.folders.contains(parentPath)) {
                        // Caches the folder under its parent path so getFolder can find it after
                        // the scan.
                        this.folders.put(parentPath, findOrCreateFolder);
                    }
                    findOrCreateFolder.addImage(arrayList.get(i));
                }
            }
        }
        return arrayList2;
    }

    /**
     * Matches absPath against getAbsPath(), not against the name. Appends a new Folder when nothing
     * matches.
     */
    private Folder findOrCreateFolder(String name, String absPath, List<Folder> folderList) {
        if (!folderList.isEmpty()) {
            int size = folderList.size();
            for (int i = 0; i < size; i++) {
                Folder folder = folderList.get(i);
                if (absPath.equals(folder.getAbsPath())) {
                    return folder;
                }
            }
        }
        Folder folder2 = new Folder(name, absPath);
        folderList.add(folder2);
        return folder2;
    }

    /**
     * Returns the second-to-last segment: "/a/b/c.jpg" splits to ["", "a", "b", "c.jpg"], giving
     * "b"; a path with no separator gives "".
     */
    private String getFolderName(String path) {
        if (PathUtils.isValidPath(path)) {
            String[] split = path.split(File.separator);
            if (split.length >= 2) {
                return split[split.length - 2];
            }
        }
        return "";
    }

    /**
     * Keeps everything up to and including the last separator, so "/a/b/c.jpg" gives "/a/b/".
     * Returns "" if there is no separator or the path ends with one.
     */
    private String getParentPath(String path) {
        int lastIndexOf;
        if (PathUtils.isValidPath(path) && (lastIndexOf = path.lastIndexOf(File.separator)) > -1 && lastIndexOf < path.length() - 1) {
            return path.substring(0, lastIndexOf + 1);
        }
        return "";
    }

    /**
     * The comparison is case-sensitive, so "JPG" does not match.
     */
    private boolean isImageSuffix(String suffix) {
        return "jpg".equals(suffix) || "jpeg".equals(suffix) || "png".equals(suffix) || "heif".equals(suffix) || "heic".equals(suffix);
    }

    /**
     * Returns the text after the last dot, so "a.b.jpg" gives "jpg". Null, empty, no dot, or a
     * trailing dot give "".
     */
    public static String getFileExtension(String fileName) {
        int lastIndexOf;
        return (fileName == null || fileName.length() <= 0 || (lastIndexOf = fileName.lastIndexOf('.')) <= -1 || lastIndexOf >= fileName.length() - 1) ? "" : fileName.substring(lastIndexOf + 1);
    }

    private boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Scans only put entries into the map, so this is the only way to drop them.
     */
    public void clearCache() {
        ConcurrentHashMap<String, Folder> concurrentHashMap = this.folders;
        if (concurrentHashMap != null) {
            concurrentHashMap.clear();
        }
    }

    public interface ScanListener {
        void onScanned(ArrayList<Folder> arrayList);
    }

    private static class InstanceHolder {
        public static final ImageScanner INSTANCE = new ImageScanner();

        public static ImageScanner getInstance() {
            return INSTANCE;
        }
    }
}
