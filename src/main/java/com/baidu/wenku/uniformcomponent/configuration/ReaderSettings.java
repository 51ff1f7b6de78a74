/*
 * Resolves, once at class load, the directory and file paths the reader uses under a base storage
 * folder. It also offers helpers that compute files, cache and reader paths on each call. The
 * static block needs App's application object to exist. It picks baseDir from external or internal
 * storage and builds every final path by string concatenation on it, and nothing here creates a
 * directory. The helpers instead obtain a Context from ServiceLocator each time and return an
 * empty string when none is available. getReaderPath, getReaderDirByType and getLdfDir stack
 * subfolder names onto those bases.
 */
package com.baidu.wenku.uniformcomponent.configuration;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.App;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @ClassName ReaderSettings
 * @Description 常用文件路径设置
 */
public class ReaderSettings {

    /**
     * Every final path below is assigned exactly once in the static block. baseDir alone is
     * non-final, but reassigning it later does not move the paths already derived from it.
     */
    public final static String externalRootDir ;
    public static String baseDir;
    public final static String wenkuStDir ;
    public final static String otherDir;
    public final static String updateDir;
    public final static String digitalFaxDir;
    public final static String cuidFile;
    public final static String dexDir ;
    public final static String fontsDir ;
    public final static String pdfPluginDir ;
    public final static String vrootDir ;
    public final static String hyphenDir ;
    public final static String hyphenRuleFile;
    public final static String defineFileDir ;
    public final static String officeShowDir;
    public final static String imageExtractionFile;
    public final static String downloadDir;
    public final static String originalDownloadDir ;

    static {
        // 外部存储不可用时 getExternalFilesDir 返回 null，退回到缓存目录
        File externalRoot = App.getInstance().app.getExternalFilesDir(null);
        externalRootDir = externalRoot != null ? externalRoot.getAbsolutePath()
                : App.getInstance().app.getCacheDir().getAbsolutePath();
        // baseDir makes the choice again with a storage-state check. It uses the external files
        // dir only when the state is MEDIA_MOUNTED and that call returns non-null, and otherwise
        // the app cache dir.
        File cacheDirFile;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDirFile = App.getInstance().app.getExternalFilesDir(null);
            if (cacheDirFile == null) {
                cacheDirFile = App.getInstance().app.getCacheDir();
            }
        } else {
            cacheDirFile = App.getInstance().app.getCacheDir();
        }
        // If both lookups gave null, baseDir falls back to externalRootDir, so the paths below
        // never start with "null".
        if (cacheDirFile != null) {
            baseDir = cacheDirFile.getAbsolutePath();
        } else {
            baseDir = externalRootDir;
        }
        // With baseDir B, wenkuStDir is B/WenkuSt and originalDownloadDir is
        // B/WenkuSt/download/original. otherDir and downloadDir spell out /WenkuSt again instead
        // of reusing wenkuStDir, but yield the same prefix.
        wenkuStDir = baseDir + "/WenkuSt";
        otherDir = baseDir + "/WenkuSt/other";
        updateDir = wenkuStDir + "/.update";
        digitalFaxDir = wenkuStDir + File.separator + "digital_fax";
        cuidFile = wenkuStDir + "/.cuid.laz";
        // dexDir sits directly under baseDir, outside WenkuSt.
        dexDir = baseDir + "/dex";
        fontsDir = wenkuStDir + "/fonts";
        pdfPluginDir = wenkuStDir + "/plugins/pdf";
        vrootDir = wenkuStDir + "/vroot";
        hyphenDir = wenkuStDir + "/hyphen";
        // Must follow hyphenDir because it reads that field. Reading a blank static final before
        // its assignment does not compile.
        hyphenRuleFile = hyphenDir + "/enhyphenrule.txt";
        defineFileDir = wenkuStDir + File.separator + "definefile";
        officeShowDir = wenkuStDir + "/office_show";
        imageExtractionFile = wenkuStDir + File.separator + "image_extraction.jpg";
        downloadDir = baseDir + "/WenkuSt/download";
        originalDownloadDir = downloadDir + "/original";
        LogUtils2.d("--------bgk-阅读页--todo--测试路径：" + baseDir);

    }

    /**
     * Uses the external files dir only when external is true, storage is mounted and the call
     * returns non-null. Otherwise it uses Context.getFilesDir(). Returns "" when ServiceLocator
     * yields no Context.
     */
    public static String getFilesDir(boolean external) {
        String basePath = "";
        Context context = ServiceLocator.getInstance().getAppService().getAppContext();
        if (context == null) {
            return basePath;
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && external) {
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                basePath = file.getAbsolutePath();
            } else {
                basePath = context.getFilesDir().getAbsolutePath();
            }
        } else {
            basePath = context.getFilesDir().getAbsolutePath();
        }
        return basePath;
    }

    /**
     * Same selection as getFilesDir but over cache directories, with the whole lookup inside
     * try/catch. Any exception yields "", since basePath is overwritten only after a path string
     * is obtained.
     */
    public static String getCacheDir(boolean external) {
        String basePath = "";
        try {
            Context context = ServiceLocator.getInstance().getAppService().getAppContext();
            if (context == null) {
                return basePath;
            }
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && external) {
                File file = context.getExternalCacheDir();
                if (file != null) {
                    basePath = file.getAbsolutePath();
                } else {
                    basePath = context.getCacheDir().getAbsolutePath();
                }
            } else {
                basePath = context.getCacheDir().getAbsolutePath();
            }
        } catch (Exception e){
        }
        return basePath;
    }

    /**
     * Appends "ldf" and a trailing separator to the external cache dir, e.g. C/ldf/ for cache dir
     * C, so a file name can be appended directly.
     */
    public static String getLdfDir() {
        return getCacheDir(true) + File.separator + "ldf" + File.separator;
    }

    /**
     * 获取离线阅读资源存放路径
     */
    public static String getReaderPath(String docId, @DocType String docType) {
        String filePath;
        // An empty or null docId returns the shared F/reader root, where F is getFilesDir(true),
        // without looking at docType.
        if (TextUtils.isEmpty(docId)) {
            filePath = getFilesDir(true) + File.separator + "reader";
            return filePath;
        }
        // docType must be non-null here, since a switch on a null String throws
        // NullPointerException. For docId "d1", "ppt" gives F/reader/d1/ppt, while any other type,
        // e.g. "pdf", gives F/reader/d1.
        switch (docType) {
            case "bdef":
            case "rtcs":
            case "xreader":
            case "ppt":
                filePath = getFilesDir(true) + File.separator + "reader" + File.separator + docId + File.separator + docType;
                break;
            default:
                filePath = getFilesDir(true) + File.separator + "reader" + File.separator + docId;
        }
        return filePath;
    }

    /**
     * A cache-based folder with no document id. The same four types get C/reader/<type> and all
     * others share C/reader. A null docType also throws here.
     */
    public static String getReaderDirByType(@DocType String docType) {
        String filePath;
        switch (docType) {
            case "bdef":
            case "rtcs":
            case "xreader":
            case "ppt":
                filePath = getCacheDir(true) + File.separator + "reader" + File.separator + docType;
                break;
            default:
                filePath = getCacheDir(true) + File.separator + "reader";
        }
        return filePath;
    }

    /**
     * 文档类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DocType {
    }


}
