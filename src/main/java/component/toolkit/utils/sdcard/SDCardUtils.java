/*
 * Static helpers that find external storage paths, check whether storage is mounted or writable,
 * measure free space, save a bitmap into the media store and delete or empty directories. Most
 * paths start from the app's external files directory, reached through App.getInstance().app.
 * Volume lists come from hidden StorageManager and StorageVolume methods called by reflection, so
 * a reflection failure is printed and gives an empty list or empty string. isSDCardAvailable
 * guards saveImage2DCIM, deleteDir, clearDir and getAvailableStorage. saveImage2DCIM also checks
 * the bitmap's size against getAvailableStorage, and clearDir uses deleteDir for each
 * subdirectory.
 */
package component.toolkit.utils.sdcard;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import component.toolkit.utils.App;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import com.baidu.wenku.uniformcomponent.utils.MediaScanner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class SDCardUtils{

    public static final String TAG = "SDCardUtils";

    /**
     * Throwing here stops even reflective instantiation, since the class holds only static
     * members.
     */
    private SDCardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * True when the reflective getVolumePaths call yields at least one path; if that call fails,
     * the list is empty and this returns false.
     */
    public static boolean isSDCardEnable() {
        return !getSDCardPaths().isEmpty();
    }

    /**
     * Absolute path of the app-specific external files directory, the same value other methods
     * here compare against.
     */
    public static String getSDCardPath(){
        String path;
        path = App.getInstance().app.getExternalFilesDir(null).getAbsolutePath();
        return path;
    }

    /**
     * Starts at the files directory and climbs only when a second sibling directory is found: one
     * level to its parent, and on emulated storage one more. For example, a files directory
     * a/b/files gives a/b, and gives a on emulated storage.
     */
    public static String getSDRootPath(){
        String path = App.getInstance().app.getExternalFilesDir(null).getAbsolutePath();
        if(isSecondSDCardAvailable()){
            String prefixPath = App.getInstance().app.getExternalFilesDir(null).getParent();
            path = prefixPath;
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && Environment.isExternalStorageEmulated()){
                path = new File(prefixPath).getParent();
            }
        }
        return path;
    }
    public static boolean isSecondSDCardAvailable(){
        return  !TextUtils.isEmpty(getSecondSDCardPath());
    }

    /**
     * Looks only among the siblings of the files directory, meaning the children of its parent,
     * and only while storage is mounted; gives null when listing fails or nothing matches.
     */
    public static String getSecondSDCardPath() {
        if (hasExternalStoragePermission()) {
            String path = App.getInstance().app.getExternalFilesDir(null).getParent();
            if(!TextUtils.isEmpty(path)){
                File fileDir = new File(path);
                File[] files = fileDir.listFiles();
                if (files == null) {
                    return null;
                }
                for (File file : files) {
                    // Returns the first readable, non-empty subdirectory that is neither the files dir
                    // nor the cache dir. listFiles order is unspecified, so which sibling wins is not fixed.
                    if (file.isDirectory() && file.canRead() && file.length() > 0) {
                        // getExternalCacheDir can be null when storage is unavailable, so the
                        // comparison below only uses it when it is non-null.
                        File cacheDir = App.getInstance().app.getExternalCacheDir();
                        if(!file.getAbsolutePath().equals(getSDCardPath())
                                && (cacheDir == null || !file.getAbsolutePath().equals(cacheDir.getAbsolutePath()))){
                            return file.getAbsolutePath();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only compares the storage state string with MEDIA_MOUNTED; no runtime permission is queried.
     */
    public static boolean hasExternalStoragePermission() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Calls getVolumeList and each volume's getPath and isRemovable by reflection. Passing true
     * keeps only removable volumes, and false keeps only non-removable ones. A caught reflection
     * exception ends the loop but keeps the paths already collected.
     */
    public static List<String> getSDCardPaths(final boolean removableRequired) {
        final List<String> sdCardPaths = new ArrayList<String>();
        StorageManager storageManager = (StorageManager) App.getInstance().app.getSystemService(Context.STORAGE_SERVICE);
        try {
            final Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            final Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
            final Method getPath = storageVolumeClazz.getMethod("getPath");
            final Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            final Object result = getVolumeList.invoke(storageManager);
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                final Object storageVolumeElement = Array.get(result, i);
                final String path = (String) getPath.invoke(storageVolumeElement);
                final boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                // Comparing the two booleans picks one set: with removableRequired false, only
                // non-removable volumes pass.
                if (removableRequired == removable) {
                    sdCardPaths.add(path);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return sdCardPaths;
    }

    /**
     * On success the result is a fixed-size Arrays.asList view, so callers cannot add or remove
     * items; when a caught exception occurs, the empty ArrayList created above is returned
     * instead.
     */
    public static List<String> getSDCardPaths() {
        StorageManager storageManager = (StorageManager) App.getInstance().app.getSystemService(Context.STORAGE_SERVICE);
        List<String> sdCardPaths = new ArrayList<String>();
        try {
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            sdCardPaths = Arrays.asList((String[]) getVolumePathsMethod.invoke(storageManager));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return sdCardPaths;
    }


    /**
     * save image to sdcard
     * @param context
     * @param title
     * @param bitmap
     */
    public static boolean saveImage2DCIM(Context context, String title, Bitmap bitmap) throws Exception{
        if(bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(title)){
            return false;
        }

        // check if the free Memory is enough
        long neededSize = bitmap.getHeight() * bitmap.getRowBytes();
        // neededSize is the bitmap's uncompressed pixel bytes, for example 1000 rows times 4000
        // row bytes gives 4,000,000 bytes. It is compared with the free bytes on the files
        // directory's volume, and that figure is 0 when storage is unavailable.
        long freeSize = getAvailableStorage();
        if(freeSize < neededSize){
            throw new Exception("No enough memory exception");
        }

        if(!isSDCardAvailable()){
            throw new Exception("SDCard Not Mounted!");
        }

        // Stores the bitmap as a media store image with the given title and a single-space
        // description; the result is the new row's content URI string, or null.
        String extUrl = MediaStore.Images.Media.insertImage(
                context.getContentResolver(),
                bitmap,
                title,
                " ");
        // A null or empty URL from insertImage skips the scan and returns false.
        if(!TextUtils.isEmpty(extUrl)){
            Uri uri = Uri.parse(extUrl);
            String data = "_data";
            String[] proj = { data };
            Cursor cursor = null;
            try{
                // Reads the inserted row's data column to find where the image file was written,
                // so that path can be handed to MediaScanner.
                cursor = context.getContentResolver().query(
                        uri,
                        proj,
                        null,
                        null,
                        null);
                // If the column is absent this throws IllegalArgumentException, which leaves the
                // method because it declares Exception.
                int column_index = cursor.getColumnIndexOrThrow(data);
                cursor.moveToFirst();
                String path = cursor.getString(column_index);

                // The scanner gets the file path with a JPEG MIME type and is built here; the
                // instance is not kept.
                MediaScanner.FileInfo model = new MediaScanner.FileInfo();
                model.mFilePath = path;
                model.mMimeType = "image/jpeg";
                new MediaScanner(context, model);
            }finally{
                // Errors while closing are swallowed so they do not replace an exception thrown by
                // the query.
                if(cursor != null){
                    try {
                        cursor.close();
                    }catch (Exception e){

                    }
                }
            }
            if(cursor != null) {
                cursor.close();
            }
        }

        // True exactly when insertImage returned a URL; the scan's outcome does not change it.
        return !TextUtils.isEmpty(extUrl);
    }

    /**
     * 递归删除SD卡文件夹
     * @param path
     * @return
     */
    public static boolean deleteDir(String path) {
        if(TextUtils.isEmpty(path)){
            return false;
        }
        if(!isSDCardAvailable()){
            return false;
        }
        LogUtils2.d(TAG, "deleteDir path:" + path);

        try {
            File file = new File(path);
            // A path that is not a directory, whether a plain file or missing, is left untouched
            // and true is still returned.
            if (file.isDirectory()) {
                File[] lists = file.listFiles();
                // Files are deleted directly and subdirectories are handled by recursion, so each
                // directory is emptied before its own delete. Each recursive call checks
                // availability again.
                for (File f : lists) {
                    if (f != null && f.exists()) {
                        if (f.isFile()) {
                            f.delete();
                        }
                        if (f.isDirectory()) {
                            deleteDir(f.getAbsolutePath());
                        }
                    }
                }
                // File.delete only removes an empty directory; a failed child delete leaves it in
                // place, and no failure is reported.
                file.delete();
            }
        } catch (Exception e) {
            // Exceptions are only logged, so the caller still gets true.
            LogUtils2.d(TAG, e.toString());
        }
        return true;
    }

    /**
     * 递归清除SD卡文件夹
     *
     * @param path
     * @return
     */
    public static boolean clearDir(String path) {
        if(TextUtils.isEmpty(path)){
            return false;
        }
        if(!isSDCardAvailable()){
            return false;
        }
        LogUtils2.d(TAG, "deleteDir path:" + path);

        try {
            File file = new File(path);

            // Same walk as deleteDir, but the top directory itself is kept; only its contents are
            // removed.
            if(file.exists() && file.isDirectory()){
                File[] lists = file.listFiles();
                for (File f : lists) {
                    if (f != null && f.exists()) {
                        if (f.isFile()) {
                            f.delete();
                        }
                        if (f.isDirectory()) {
                            deleteDir(f.getAbsolutePath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.d(TAG, e.toString());
        }
        return true;
    }

	/**
     * @return SDCard有效空间,单位为Byte
     */
    public static long getAvailableStorage(){
        // Gives 0 when storage is unavailable or StatFs throws a RuntimeException, such as for an
        // unusable path.
        if(!isSDCardAvailable()){
            return 0;
        }
        try {
            long counter = 0;
            File workDir = App.getInstance().app.getExternalFilesDir(null);
            String path = workDir.toString();
            StatFs statFs = new StatFs(path);
            long nAvailableCount = statFs.getAvailableBlocks();
            long nBlockSize = statFs.getBlockSize();
            // Both counts are already longs, so the product cannot overflow int; for example, 1000
            // free blocks of 4096 bytes give 4,096,000.
            counter = nAvailableCount * nBlockSize;
            return counter;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * SD卡是否可用
     *
     * @return 只有当SD卡已经安装并且准备好
     */
    public static boolean isSDCardAvailable() {
        // A mounted state is enough; otherwise availability is tested by trying to write a file.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            return true;
        }
        boolean result = false;
        try {
            long now = new Date().getTime();
            String workDir = App.getInstance().app.getExternalFilesDir(null).getPath();
            // The current time in milliseconds names the probe file; if a file with that name
            // already exists, createNewFile returns false and so does this method. Any exception,
            // including a null files directory, also gives false.
            File file = new File(workDir, now + ".test");
            result = file.createNewFile();
            file.delete();
        }catch (Exception e){
        }
        return result;
    }

    /**
     * Returns the last writable volume path that differs from the files directory path, or an
     * empty string when none matches or reflection fails.
     */
    public static String getExtPath(Context context){
        String extPath = "";
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePaths = sm.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePaths.invoke(sm);
            String myPath = App.getInstance().app.getExternalFilesDir(null).getPath();

            if (paths != null) {
                for (int i = 0; i < paths.length; i++) {
                    // Matching uses exact string equality, and later matches overwrite earlier
                    // ones, so the last qualifying path in the array wins.
                    if (!paths[i].equals(myPath)  && new File(paths[i]).canWrite()) {
                        extPath = paths[i];
                    }
                }
            }
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        }
        return extPath;
    }
}
