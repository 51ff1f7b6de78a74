/*
 * Wraps external storage for the app: availability and writability checks, free-space queries,
 * deleting files and directory trees, creating directories, picking a non-clashing download file
 * name, and saving bitmaps into the system image store. Each public method first asks the static
 * $ic interceptor, and a non-null result is returned in place of the method's own work. Most
 * operations call isSDCardAvailable first and return false or 0 when it fails. The image savers
 * instead throw SDCardNotMountedException, and they check getAvailableStorage beforehand. Reader
 * folder paths come from ReaderSettings.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.exception.NoEnoughMemoryException;
import com.baidu.wenku.uniformcomponent.exception.SDCardNotMountedException;

import component.toolkit.utils.App;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Date;

public class StorageUtils {
   public static Interceptable $ic;
   public transient FieldHolder $fh;

   /**
    * Counts storage as available when the state is "mounted". Otherwise it tries to create a fresh
    * file named after the current millisecond time and reports whether that worked. Any exception
    * yields false.
    */
   public static boolean isSDCardAvailable() {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeV(65542, null);
         if(result != null) {
            return result.booleanValue;
         }
      }

      try {
         if(Environment.getExternalStorageState().equals("mounted")) {
            return true;
         }

         // Not reported as mounted: probe by creating and removing a test file
         long time = (new Date()).getTime();
         String testPath = App.getInstance().app.getExternalFilesDir(null).getPath() + time + ".test";
         File testFile = new File(testPath);
         boolean created = testFile.createNewFile();
         // The probe file is removed whatever the outcome; only the creation result is returned.
         testFile.delete();
         return created;
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Returns free bytes as available blocks times block size; for example, 1000 blocks of 4096
    * bytes gives 4,096,000. Yields 0 when storage is unavailable or StatFs throws a
    * RuntimeException.
    */
   public static long getAvailableStorage() {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeV(65541, null);
         if(result != null) {
            return result.longValue;
         }
      }

      if(!isSDCardAvailable()) {
         return 0L;
      }

      long availableBlocks;
      long blockSize;
      try {
         String path = App.getInstance().app.getExternalFilesDir(null).toString();
         StatFs statFs = new StatFs(path);
         availableBlocks = statFs.getAvailableBlocksLong();
         blockSize = statFs.getBlockSizeLong();
      } catch (RuntimeException e) {
         e.printStackTrace();
         return 0L;
      }

      return availableBlocks * blockSize;
   }

   /**
    * Deletes a directory tree depth first: files are removed, subdirectories recurse, then the
    * emptied directory itself goes. Returns true whenever the path is non-empty and storage is
    * available, even if some deletes fail or the path is not a directory. Exceptions are only
    * logged.
    */
   public static boolean deleteDir(String path) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeL(65539, null, path);
         if(result != null) {
            return result.booleanValue;
         }
      }

      if(TextUtils.isEmpty(path) || !isSDCardAvailable()) {
         return false;
      }

      LogUtils2.d("deleteDir path:" + path);

      try {
         File dir = new File(path);
         if(dir.isDirectory()) {
            File[] children = dir.listFiles();

            for(int i = 0; i < children.length; ++i) {
               File child = children[i];
               if(child != null && child.exists()) {
                  if(child.isFile()) {
                     child.delete();
                  }

                  if(child.isDirectory()) {
                     deleteDir(child.getAbsolutePath());
                  }
               }
            }

            // File.delete removes only empty directories, which is why the children go first.
            dir.delete();
         }
      } catch (Exception e) {
         LogUtils2.d(e.toString());
      }

      return true;
   }

   /**
    * Returns true for a non-empty path on available storage whether or not the file existed or was
    * deleted; the delete result is only logged.
    */
   public static boolean deleteFile(String path) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeL(65540, null, path);
         if(result != null) {
            return result.booleanValue;
         }
      }

      if(!TextUtils.isEmpty(path) && isSDCardAvailable()) {
         File file = new File(path);
         if(file.exists()) {
            LogUtils2.d("deletefile path:" + path + " ret:" + file.delete());
         }

         return true;
      }

      return false;
   }

   public static boolean isSDCardWritable() {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeV(65537, null);
         if(result != null) {
            return result.booleanValue;
         }
      }

      // Checked first, so a read-only mount returns false without running the probe in
      // isSDCardAvailable.
      if(Environment.getExternalStorageState().equals("mounted_ro")) {
         return false;
      }

      if(isSDCardAvailable()) {
         return true;
      }

      return false;
   }

   /**
    * Creates the directory and any missing parents through mkdirs. Returns true if the path
    * already exists, and false when storage is unavailable or creation fails.
    */
   public static boolean ensureDirExists(String path) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeL(65543, null, path);
         if(result != null) {
            return result.booleanValue;
         }
      }

      if(!isSDCardAvailable()) {
         return false;
      }

      File dir = new File(path);
      if(!dir.exists()) {
         return dir.mkdirs();
      }

      return true;
   }

   /**
    * Returns a path inside the reader download folder, named after fileName, that does not yet
    * exist, creating the wenku root and download folders as needed. Returns null for an empty name
    * or when the download folder cannot be created.
    */
   public static String buildUniqueFilePath(String fileName) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeL(65544, null, fileName);
         if(result != null) {
            return (String)result.objValue;
         }
      }

      if(TextUtils.isEmpty(fileName)) {
         return null;
      }

      try {
         // Re-decodes the name's default-charset bytes as UTF-8. If that throws, the name is kept
         // as is.
         fileName = new String(fileName.getBytes(), "utf-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }

      LogUtils2.d("fileName = " + fileName);
      String downloadPath = ReaderSettings.getReaderPath(null, "none");
      File rootDir = new File(ReaderSettings.wenkuStDir);
      if(!rootDir.exists()) {
         rootDir.mkdirs();
      }

      File downloadDir = new File(downloadPath);
      if(!downloadDir.exists() && !downloadDir.mkdirs()) {
         LogUtils2.d("Failed to create download path:" + downloadPath);
         return null;
      }

      String desPath = downloadPath + "/" + fileName;
      // 46 is '.' and 47 is '/'. Only a dot after the last '/' counts, and a dot that is last
      // means no extension is split off.
      int dotIndex = desPath.lastIndexOf(46);
      String baseName;
      String extension;
      // For "/dl/report.pdf" the dot comes after the last slash and is not last, giving base
      // "/dl/report" and extension "pdf". For "/dl/notes" the whole path is the base.
      if(dotIndex > desPath.lastIndexOf(47) && dotIndex < desPath.length() - 1) {
         baseName = desPath.substring(0, dotIndex);
         extension = desPath.substring(dotIndex + 1);
      } else {
         extension = "";
         baseName = desPath;
      }

      LogUtils2.d("desPath = " + desPath);
      File desFile = new File(desPath);
      // Append an increasing "(n)" suffix until the name is free
      int index = 1;
      while(desFile.exists()) {
         LogUtils2.d("desFile.exists");
         // The first free candidate wins: if report.pdf exists, report(1).pdf is tried, then
         // report(2).pdf. The pattern always inserts the dot, so a name with no extension becomes
         // notes(1). with a trailing dot.
         desPath = String.format("%s(%d).%s", baseName, Integer.valueOf(index), extension);
         desFile = new File(desPath);
         ++index;
      }

      return desPath;
   }

   /**
    * Joins the reader directory for the given type with subDir and creates it, with parents, if
    * absent; returns true when it already exists. Unlike most methods here, it does not check
    * storage availability.
    */
   public static boolean createSubDir(String type, String subDir) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeLL(65538, null, type, subDir);
         if(result != null) {
            return result.booleanValue;
         }
      }

      String path = ReaderSettings.getReaderDirByType(type) + File.separator + subDir;
      File dir = new File(path);
      return !dir.exists() ? dir.mkdirs() : true;
   }

   /**
    * Inserts the bitmap into MediaStore and passes the stored file to MediaScanner. Returns false
    * for a null or recycled bitmap, an empty title or a failed insert. Returns true even when the
    * lookup fails.
    */
   public static boolean saveImage2DCIM(Context context, String title, Bitmap bitmap) throws SDCardNotMountedException, NoEnoughMemoryException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeLLL(65545, null, context, title, bitmap);
         if(result != null) {
            return result.booleanValue;
         }
      }

      if(bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(title)) {
         return false;
      }

      // Estimates the image size as rows times bytes per row; for example, 100 rows of 400 bytes
      // need 40,000 bytes.
      long imageSize = bitmap.getHeight() * bitmap.getRowBytes();
      // Runs before the mount check. When storage is unavailable, getAvailableStorage returns 0,
      // so any non-empty bitmap raises NoEnoughMemoryException rather than
      // SDCardNotMountedException.
      if(getAvailableStorage() < imageSize) {
         throw new NoEnoughMemoryException("No enough memory exception");
      }

      if(!isSDCardAvailable()) {
         throw new SDCardNotMountedException("SDCard Not Mounted!");
      }

      String url = "";
      try {
         // Any Throwable from the insert is swallowed and leaves url empty; a null url also counts
         // as empty below. The image description is a single space.
         url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, " ");
         LogUtils2.d("saveImage2DCIM:url:" + url);
      } catch (Throwable e) {
      }

      if(!TextUtils.isEmpty(url)) {
         Uri uri = Uri.parse(url);
         String[] projection = new String[]{"_data"};
         Cursor cursor = null;
         // Resolve the stored file and hand it to the media scanner
         try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // "_data" is the MediaStore column that holds the file path of the stored image.
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            String filePath = cursor.getString(columnIndex);
            MediaScanner.FileInfo fileInfo = new MediaScanner.FileInfo();
            fileInfo.mFilePath = filePath;
            fileInfo.mMimeType = "image/jpeg";
            new MediaScanner(context, fileInfo);
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if(cursor != null) {
               try {
                  cursor.close();
               } catch (Exception e) {
               }
            }
         }

         if(cursor != null) {
            cursor.close();
         }
      }

      return !TextUtils.isEmpty(url);
   }

   /**
    * Follows the same flow as saveImage2DCIM but returns the stored file path. Returns "" for a
    * null or recycled bitmap, an empty title, a failed insert, or a lookup that throws before the
    * path is read. Throws the same two exceptions on low space or unavailable storage.
    */
   public static String saveImageReturnPath(Context context, String title, Bitmap bitmap) throws SDCardNotMountedException, NoEnoughMemoryException {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeLLL(65536, null, context, title, bitmap);
         if(result != null) {
            return (String)result.objValue;
         }
      }

      String filePath = "";
      if(bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(title)) {
         return "";
      }

      long imageSize = bitmap.getHeight() * bitmap.getRowBytes();
      if(getAvailableStorage() < imageSize) {
         throw new NoEnoughMemoryException("No enough memory exception");
      }

      if(!isSDCardAvailable()) {
         throw new SDCardNotMountedException("SDCard Not Mounted!");
      }

      String url = "";
      try {
         url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, " ");
         LogUtils2.d("saveImage2DCIM:url:" + url);
      } catch (Throwable e) {
      }

      if(!TextUtils.isEmpty(url)) {
         Uri uri = Uri.parse(url);
         String[] projection = new String[]{"_data"};
         Cursor cursor = null;
         // Resolve the stored file and hand it to the media scanner
         try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            // filePath is set only here, so any earlier failure in this block leaves it empty.
            filePath = cursor.getString(columnIndex);
            MediaScanner.FileInfo fileInfo = new MediaScanner.FileInfo();
            fileInfo.mFilePath = filePath;
            fileInfo.mMimeType = "image/jpeg";
            new MediaScanner(context, fileInfo);
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            if(cursor != null) {
               try {
                  cursor.close();
               } catch (Exception e) {
               }
            }
         }

         if(cursor != null) {
            cursor.close();
         }
      }

      return filePath;
   }
}
