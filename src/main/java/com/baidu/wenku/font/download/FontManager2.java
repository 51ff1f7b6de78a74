/*
 * Tracks the fonts whose downloads are in flight and starts each download. downloadFont accepts
 * only a font whose family isn't already tracked and whose file name resolves inside the app's
 * "true_type_fonts" directory. It adds the entity and hands a FontDownloadCallback to
 * HttpRequestManager. That callback later calls the static removeFont and deleteFontConfig helpers
 * to drop the entity and its config. Reads and writes of the list lock this instance, and the
 * lookups also lock the list.
 */
package com.baidu.wenku.font.download;

import android.text.TextUtils;

import com.baidu.bdlayout.file.FileUtils2;
import com.baidu.wenku.font.entity.FontEntity;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FontManager2 {
    public static FontManager2 instance;
    /**
     * Holds only the entities added by downloadFont and not yet removed by a callback.
     */
    public List<FontEntity> fonts;

    public static void removeFont(FontManager2 manager, FontEntity entity) {
        manager.removeEntity(entity);
    }

    public static void deleteFontConfig(FontManager2 manager, String configName) {
        manager.deleteFontFile(configName);
    }

    private FontManager2() {
        fonts = new ArrayList<>();
    }

    public static FontManager2 getInstance() {
        if (instance == null) {
            instance = new FontManager2();
        }
        return instance;
    }

    private void addEntity(final FontEntity entity) {
        synchronized (this) {
            fonts.add(entity);
        }
    }

    private void removeEntity(final FontEntity entity) {
        synchronized (this) {
            if (entity != null) {
                // Removes the first tracked entity with the same download URL, which may be a
                // different object than the one passed in.
                fonts.remove(getFontByUrl(entity.mDownloadUrl));
            }
        }
    }

    public boolean containsFont(FontEntity entity) {
        synchronized (this) {
            synchronized (fonts) {
                for (FontEntity f : fonts) {
                    // Duplicates are judged by font family alone, so two entities with the same
                    // family and different files count as one.
                    if (entity.mFontFamily.equals(f.mFontFamily)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public FontEntity getFontByUrl(String downloadUrl) {
        synchronized (this) {
            if (!TextUtils.isEmpty(downloadUrl)) {
                synchronized (fonts) {
                    for (FontEntity f : fonts) {
                        if (f.mDownloadUrl.equals(downloadUrl)) {
                            return f;
                        }
                    }
                }
            }
            return null;
        }
    }

    public FontEntity getFontByFileName(String fileName) {
        synchronized (this) {
            if (!TextUtils.isEmpty(fileName)) {
                synchronized (fonts) {
                    for (FontEntity f : fonts) {
                        if (f.mFileName.equals(fileName)) {
                            return f;
                        }
                    }
                }
            }
            return null;
        }
    }

    public void downloadFont(final FontEntity entity) {
        synchronized (this) {
            if (entity != null && !containsFont(entity)) {
                String path = ServiceLocator.getInstance().getAppService().getAppContext().getFilesDir() + File.separator + "true_type_fonts" + File.separator;
                // Example: file name "a.ttf" resolves to ".../true_type_fonts/a.ttf" and passes;
                // "../x.ttf" resolves outside the directory and is refused without a download.
                if (!isInsideDir(path, entity.mFileName)) {
                    return;
                }

                // Added before the request starts so that FontDownloadCallback can find the entity
                // by file name.
                addEntity(entity);

                // The tag is the bare file name, and the callback's substring after the last "/"
                // returns it whole.
                String tag = entity.mFileName;
                HttpRequestManager.getInstance().downloadFileTagged(tag, entity.mDownloadUrl, path, entity.mFileName,
                        new FontDownloadCallback(this));
            }
        }
    }

    private static boolean isInsideDir(String dir, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            // The trailing separator stops a sibling such as "true_type_fonts2/a.ttf" from
            // matching the base prefix.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 删除字体配置文件
     */
    private void deleteFontFile(String configName) {
        if (!TextUtils.isEmpty(configName)) {
            // Each font's config file is the given name plus ".json" inside
            // ReaderSettings.fontsDir.
            String fileName = configName + ".json";
            FileUtils2.deleteFile(ReaderSettings.fontsDir + File.separator + fileName);
        }
    }
}
