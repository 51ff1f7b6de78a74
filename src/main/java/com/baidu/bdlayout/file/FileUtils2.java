/*
 * Static helpers for Android file work: choosing storage directories, creating and recursively
 * deleting directories, reading assets, files and streams into bytes or strings, writing text with
 * optional gzip, copying files and writing byte arrays. A static block fixes cachePath once, when
 * the class loads. It prefers the app's external files directory when storage is mounted and
 * otherwise falls back to the internal cache directory. Deletion flows from
 * deleteRecursive(String) to deleteRecursive(File) to deleteDirRecursive, which calls back into
 * deleteRecursive for entries it does not descend into. The readers and writers report failure
 * through return values such as "", null or false rather than throwing checked exceptions.
 */
package com.baidu.bdlayout.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.bdlayout.layout.entity.ReaderConsts;

import component.toolkit.utils.App;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.util.EncodingUtils;

public class FileUtils2 {
	/**
	 * Set by the static block when the class loads; nothing in this class updates it afterwards.
	 */
	public static String cachePath;

	/**
	 * Checks the storage state at call time, unlike cachePath, which was fixed at class load.
	 */
	public static boolean isSDCardAvailable() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) { // 判断sd卡是否存在
			return true;
		}
		return false;
	}

	static {
		// Runs on first use of the class, so App.getInstance().app must already be set by then.
		File path;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) { // 判断sd卡是否存在
			path = App.getInstance().app.getExternalFilesDir(null);
			// getExternalFilesDir can return null even when the state reports mounted, so fall
			// back to the internal cache directory.
			if (null == path) {
				path = App.getInstance().app.getCacheDir();
			}
		} else {
			path = App.getInstance().app.getCacheDir();
		}
		if (null != path) {
			cachePath = path.getAbsolutePath();
		} else {
			cachePath = App.getInstance().app.getExternalFilesDir(null).getPath();
		}
	}

	public static String getSDCardPath() {
		// There is no fallback here, unlike the static block, so callers rely on external storage
		// being available.
		File path = App.getInstance().app.getExternalFilesDir(null);
		return path.getAbsolutePath();
	}
	
	public static String getWorkPath() {
		// Example: with an external files directory of /x/files and an APP_WORK_PATH of w, the
		// result is /x/files/w.
		return getSDCardPath() + File.separator + ReaderConsts.APP_WORK_PATH;
	}
	
	/**
	 * 创建目录
	 * 
	 */
	public static boolean makeDir(String pathname) {
		// A null or empty name is reported as failure rather than passed to File.
		if (TextUtils.isEmpty(pathname)) {
			return false;
		} else {
			File file = new File(pathname);
			// An existing directory counts as success; if a plain file occupies the path, mkdirs
			// returns false.
			if (isDirExist(file)) { // 如果已经存在,则直接返回true
				return true;
			} else {
				return file.mkdirs();
			}
		}
	}

	/**
	 * 递归删除文件/文件夹
	 * 
	 */
	public static boolean deleteRecursive(String pathname) {
		if (StringUtils2.isStringParamEmpty(pathname)) {
			return false;
		}
		return deleteRecursive(new File(pathname));
	}

	/**
	 * 递归删除文件/文件夹
	 * 
	 */
	public static boolean deleteRecursive(File f) {
		// A null or missing file counts as already deleted, so the result is true; directories
		// start at level 0.
		if (!isFileExist(f)) {
			return true;
		}
		if (f.isDirectory()) {
			return deleteDirRecursive(f.getAbsolutePath(), 0);
		} else {
			return f.delete();
		}
	}

	/**
	 * Depth limit for deleteDirRecursive's own recursion. At level 30 or deeper, a subdirectory
	 * goes through deleteRecursive instead, which restarts deleteDirRecursive at level 0.
	 */
	private static final int MAX_DIR_LEVEL = 30;

	/**
	 * 递归删除文件夹
	 * 
	 */
	public static boolean deleteDirRecursive(String dirPath, int level) {
		if (StringUtils2.isStringParamEmpty(dirPath)) {
			return false;
		}
		File rootFile = new File(dirPath);
		if (!rootFile.exists()) {
			return true;
		}

		// listFiles gives null when the path is not a readable directory, so it is then deleted as
		// a single file.
		File files[] = rootFile.listFiles();
		if (files == null) {
			return rootFile.delete();
		} else {
			int len = files.length;
			// Child results are ignored. The return value reflects only the root's deletion, which
			// fails if any child remained.
			for (int i = 0; i < len; i++) {
				File file = files[i];
				if (file.isDirectory() && level < MAX_DIR_LEVEL) {
					deleteDirRecursive(file.getAbsolutePath(), level + 1);
				} else {
					deleteRecursive(file);
				}
			}
		}
		return rootFile.delete();
	}

	public static boolean deleteFile(String pathname) {
		// Deletion is refused whenever external storage is not mounted, even for internal paths; a
		// missing file counts as deleted.
		if (!TextUtils.isEmpty(pathname) && isSDCardAvailable()) {
			File file = new File(pathname);
			return (!file.exists()) || file.delete();
		}
		return false;
	}

	public static boolean isDirExist(File file) {
		return isFileExist(file) && file.isDirectory();
	}

	public static boolean isFileExist(File file) {
		if (file == null) {
			return false;
		}
		return file.exists();
	}

	public static boolean isFileExist(String pathname) {
		if (TextUtils.isEmpty(pathname)) {
			return false;
		}
		File file = new File(pathname);
		return file.exists();
	}

	// 读取本地Asset文件，以byte数组格式返回
	public static byte[] readAssetBytes(Context context, String fileName) {
		InputStream is = null;
		try {
			AssetManager manager = context.getAssets();
			is = manager.open(fileName);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			int len = -1;
			byte[] buffer = new byte[10000];
			// Copies in 10000-byte chunks until read returns 0 or less. Any failure, including a
			// missing asset, yields null.
			while ((len = is.read(buffer)) > 0) {
				byteArrayOutputStream.write(buffer, 0, len);
			}
			byteArrayOutputStream.close();
			is.close();

			byte[] data = byteArrayOutputStream.toByteArray();
			return data;
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 读取本地Asset文件，以String格式返回
	public static String readAssetString(Context context, String fileName) {
		// A missing asset or a read failure gives "" rather than null; the bytes are decoded with
		// the platform default charset.
		byte[] buffer = readAssetBytes(context, fileName);
		if (null == buffer) {
			return "";
		}

		return new String(buffer);
	}

	public static String readTextFile(String paramFile) {
		File file = new File(paramFile);
		if (!file.exists()) {
			return "";
		} else {
			FileInputStream is = null;
			String ss = "";
			try {
				is = new FileInputStream(paramFile);
				// The buffer is sized from available() and filled by one read, then decoded with
				// the default charset; a missing file or an error gives "".
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				ss = new String(buffer);
				is.close();
				return ss;
			} catch (Exception e) {
				return ss;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static String readTextFileUtf8(String paramFile) {
		File file = new File(paramFile);
		if (!file.exists()) {
			return "";
		} else {
			FileInputStream is = null;
			String ss = "";
			try {
				is = new FileInputStream(paramFile);
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				// Same as readTextFile except that the bytes are decoded as UTF-8 through
				// EncodingUtils.
				ss = EncodingUtils.getString(buffer, "UTF-8");
				is.close();
				return ss;
			} catch (Exception e) {
				return ss;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 写入Text，必要时进行gzip
	 *
	 * @param path
	 * @param text
	 * @param useGzip
	 * @return
	 */
	public static boolean writeText(String path, String text, boolean useGzip) {
		return writeTextWithCharset(path, text, useGzip, "UTF-8");
	}
	
	/**
	 * 写入Text
	 * 
	 * @param path
	 * @param text
	 * @param useGzip
	 * @param charset
	 * @return
	 */
	public static boolean writeTextWithCharset(String path, String text, boolean useGzip, String charset) {
		// The chain is FileOutputStream, an optional GZIPOutputStream, OutputStreamWriter and
		// BufferedWriter. The false flag truncates the file instead of appending.
		BufferedWriter writeBuf = null;
		OutputStreamWriter writer = null;
		GZIPOutputStream zipWriter = null;
		FileOutputStream fileOutStream = null;
		try {
			fileOutStream = new FileOutputStream(path, false);
			if (useGzip) {
				zipWriter = new GZIPOutputStream(fileOutStream);
				writer = new OutputStreamWriter(zipWriter, charset);
			} else {
				writer = new OutputStreamWriter(fileOutStream, charset);
			}
			writeBuf = new BufferedWriter(writer);
			writeBuf.append(text);
			// With gzip, flush does not end the compressed stream; closing writeBuf in the finally
			// block finishes it, so those closes must stay.
			writeBuf.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writeBuf != null) {
				try {
					writeBuf.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (zipWriter != null) {
				try {
					zipWriter.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fileOutStream != null) {
				try {
					fileOutStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;

	}

	/**
	 * 读取文件中的文本
	 * 
	 * @param path
	 * @param useGzip
	 * @return
	 */
	public static String readText(String path, boolean useGzip) {
		// UTF-8 and the gzip flag must match how the file was written.
		return readTextWithCharset(path, useGzip, "UTF-8");
	}

	/**
	 * 读取文件中的文本
	 * 
	 * @param path
	 * @param useGzip
	 * @param charset
	 * @return
	 */
	public static String readTextWithCharset(String path, boolean useGzip, String charset) {
		BufferedReader reader = null;
		InputStreamReader isr = null;
		GZIPInputStream gzipStream = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(path);
			// A file written without gzip but read with useGzip true fails at GZIPInputStream's
			// header check, so the method returns "".
			if (useGzip) {
				gzipStream = new GZIPInputStream(fin);
				isr = new InputStreamReader(gzipStream, charset);
			} else {
				isr = new InputStreamReader(fin, charset);
			}
			reader = new BufferedReader(isr);
			// Reads 4096-char chunks until read returns -1.
			char[] chars = new char[4096];
			int count;
			StringBuilder builder = new StringBuilder("");
			// 读取文件
			while ((count = reader.read(chars)) != -1) {
				builder.append(chars, 0, count);
			}
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (useGzip && gzipStream != null) {
				try {
					gzipStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Any exception, including a missing file, gives "", so callers cannot tell an empty file
		// from a failure.
		return "";
	}
	
	/**
	 * 读取流的内容
	 * @param is
	 * @return
	 */
	public static String readFileContent(InputStream is) {
		// A null stream gives null and a read error gives "". Otherwise the bytes are decoded with
		// the default charset. A non-null stream is closed in finally, so the caller must not
		// reuse it.
		if (null == is) {
			return null;
		}
		
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			return new String(bos.toByteArray());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}
	
	/**
	 * 读取文件内容
	 * @param file
	 * @return
	 */
	public static String readFileContent(File file) {
		// A null or missing file gives null and an open failure gives "". fis is closed by
		// readFileContent(InputStream) and then again in finally.
		if (null != file && file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				return readFileContent(fis);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return "";
		} else {
			return null;
		}
	}
	
	/**
	 * 读取文件内容
	 * @param sfile
	 * @return
	 */
	public static String readFileContent(String sfile) {
		// An empty path gives null, the same as a missing file.
		if (TextUtils.isEmpty(sfile)) {
			return null;
		}
		
		return readFileContent(new File(sfile));
	}
	
	/**
	 * 获取cache路径 If sdcard is mounted and preferExternal is set, return sdcard cacheDir; else return internal cacheDir
	 * 
	 * @param context
	 * @param preferExternal
	 * @return 文件目录
	 */
	public static File getCacheDirectory(Context context, boolean preferExternal) {
		if (context == null) {
			return null;
		}
		File appCacheDir = null;
		// preferExternal only takes effect while storage is mounted; a null external cache
		// directory falls back to the internal one.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && preferExternal) {
			appCacheDir = context.getExternalCacheDir();
			if (appCacheDir == null) {
				appCacheDir = context.getCacheDir();
			}
		} else {
			appCacheDir = context.getCacheDir();
		}
		return appCacheDir;
	}
	
	// 创建文件夹

	/**
	 * 根据完整路径名创建文件夹
	 * 
	 * @param destDirName
	 *            文件夹路径
	 * @return 如果父文件夹不存在,则会创建所有父文件夹;如果文件夹已经存在,则直接返回创建成功。
	 */
	public static boolean makeDirs(String destDirName) {
		// 如果path指向一个文件全路径,则从全路径中解析出父文件夹路径
		destDirName = getFolderName(destDirName);
		// The last segment is always stripped, so a directory path needs a trailing separator to
		// create itself. "/a/b/" creates /a/b, "/a/b" creates only /a, and "b" becomes "" and
		// returns false.
		if (TextUtils.isEmpty(destDirName)) {
			return false;
		}

		File dir = new File(destDirName);
		if (dir.exists() && dir.isDirectory()) {
			return true;
		} else {
			return dir.mkdirs();
		}
	}

	/**
	 * 取得文件夹路径名(不包含最后一个'/')
	 * 
	 * @param fullPath
	 *            可能全路径(也可能是一个文件夹路径)
	 * @return 文件夹路径名(不包含最后的'/')
	 */
	public static String getFolderName(String fullPath) {
		if (TextUtils.isEmpty(fullPath)) {
			return fullPath;
		}
		// Example: "/a/b.txt" gives "/a" and "b.txt" gives "". "/b" gives "" because lastIndex is
		// 0. A null or empty input is returned unchanged.
		int lastIndex = fullPath.lastIndexOf(File.separator);
		if (lastIndex == -1) {
			return "";
		} else {
			return fullPath.substring(0, lastIndex);
		}
	}
	
	/**
	 * 拷贝文件
	 *
	 * @param sourceFile
	 * @param targetFile
	 * @return
	 */
	public static boolean copyFile(File sourceFile, File targetFile) {
		if (!isFileExist(sourceFile)) {
			return false;
		}

		FileInputStream sourceInputStream = null;
		FileOutputStream targetOutputStream = null;
		FileChannel sourceChannel = null;
		FileChannel targetChannel = null;

		try {
			// 若目标文件不存在，则新建
            if (!isFileExist(targetFile)) {
            	// Parent directories are made first so that createNewFile and the output stream
            	// can open the target.
            	targetFile.getParentFile().mkdirs();
            	targetFile.createNewFile();
            }
            
			sourceInputStream = new FileInputStream(sourceFile);
			sourceChannel = sourceInputStream.getChannel();

			// Opening a FileOutputStream truncates an existing target, so the copy replaces its
			// contents.
			targetOutputStream = new FileOutputStream(targetFile);
			// A single transferTo copies the source's size in bytes from position 0. Closing each
			// stream in finally also closes its channel.
			targetChannel = targetOutputStream.getChannel();

			// 拷贝源通道到目标通道
			sourceChannel.transferTo(0, sourceChannel.size(), targetChannel);
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (sourceInputStream != null) {
					sourceInputStream.close();
				}
				if (targetOutputStream != null) {
					targetOutputStream.close();
				}
			} catch (Exception ex) {
			}
		}

		// True once the transfer returns without an IOException; a missing source or an I/O error
		// gives false.
		return true;
	}
	
	public static boolean writeFile(byte[] content, String fileName, boolean isAppend){
		// A null content array or an empty name gives false before any file is touched.
		if(null == content || TextUtils.isEmpty(fileName))
			return false;
		FileOutputStream fileOutpuStream = null;
		File file = new File(fileName);
		try {
			// For a missing file, the text before the last "/" becomes the parent directory:
			// "a/b/c.bin" creates a/b, then the file itself.
			if(!file.exists()){
				int index = fileName.indexOf("/");
				if(-1!=index){
					String tmp = fileName.substring(0, fileName.lastIndexOf("/"));
					if(null!=tmp && !"".equals(tmp)){
						File tmpFile = new File(tmp);
						if(!tmpFile.exists())
							tmpFile.mkdirs();
					}
				}
				file.createNewFile();
			}else if(!isAppend){
				file.delete();
				file.createNewFile();
			}
			// Always opened in append mode; truncation was already handled above, so one stream
			// serves both cases.
			fileOutpuStream = new FileOutputStream(file,true);
			fileOutpuStream.write(content);
			fileOutpuStream.flush();
			return true;
		} catch (Exception e) {
		} finally{
			try {
				fileOutpuStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
