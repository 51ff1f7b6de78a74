/*
 * Loads TrueType fonts from a "fonts" folder under an app storage directory into a map of Typeface
 * objects keyed by file name without extension, and hands them back by key. One instance is built
 * lazily through a nested holder class, and its constructor picks the storage directory once.
 * loadFonts lists that folder through TtfFileFilter and passes each match to registerFont, which
 * fills the map. getTypeface reads the same map, and both lock on the map object. Each method and
 * the constructor first offer the call to the static $ic interceptor; a non-null result replaces
 * or skips the method's own body.
 */
package com.baidu.common.fonts;

import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import component.toolkit.utils.App;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class CrucialFontHelper {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Source-retention marker for String parameters that are font keys; it is dropped at compile
     * time and changes nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontKey {
    }

    /**
     * Keys are file names with the last extension removed, so "Kai.ttf" is stored as "Kai";
     * registerFont and getTypeface synchronize on this map object.
     */
    public Map<String, Typeface> fontMap;

    /**
     * Set once by the constructor from resolveFontDir; an empty string here makes loadFonts do
     * nothing.
     */
    public String fontDir;

    /**
     * Holder idiom: this class is initialized only when getInstance first touches it, so the
     * helper is created lazily and once under class-initialization locking.
     */
    private static class SingletonHolder {
        public static CrucialFontHelper INSTANCE;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            clinit:
            {
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(-1175358197,
                            "Lcom/baidu/common/fonts/CrucialFontHelper$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        // When the interceptor sets flag bit 1, the labeled break skips creating
                        // INSTANCE, and getInstance then returns null.
                        if ((result.flags & 1) != 0) {
                            interceptable.invokePostClinit(-1175358197,
                                    "Lcom/baidu/common/fonts/CrucialFontHelper$a;");
                            break clinit;
                        }
                    }
                }
                INSTANCE = new CrucialFontHelper();
            }
        }

        public static CrucialFontHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * When the interceptor's flag bit 1 is set, the body runs through invokeInitBody and returns
     * early, so fontMap and fontDir are not assigned here.
     */
    private CrucialFontHelper() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        fontMap = new HashMap<>();
        fontDir = resolveFontDir();
    }

    public static CrucialFontHelper getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65538, null);
            if (result != null) {
                return (CrucialFontHelper) result.objValue;
            }
        }

        return SingletonHolder.getInstance();
    }

    public String getFontDir() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048578, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        return fontDir;
    }

    /**
     * Uses the app-specific external Downloads directory when external storage is mounted, and
     * falls back to the cache directory when that call returns null or storage is not mounted;
     * returns "" if no directory is available.
     */
    private String resolveFontDir() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65539, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }

        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = App.getInstance().app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = App.getInstance().app.getCacheDir();
            }
        } else {
            dir = App.getInstance().app.getCacheDir();
        }

        return dir != null ? dir.getAbsolutePath() : "";
    }

    /**
     * Example: with fontDir "/a/Download" the folder "/a/Download/fonts" is scanned, and
     * "Song.TTF" passes the filter and is registered under "Song". registerFont catches its own
     * exceptions, so one bad file does not stop the loop.
     */
    public void loadFonts() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(1048579, this) != null) {
            return;
        }

        String rootPath = getFontDir();
        if (!TextUtils.isEmpty(rootPath)) {
            try {
                String fontsPath = rootPath + File.separator + "fonts";
                File dir = new File(fontsPath);
                if (dir.exists()) {
                    File[] ttf = dir.listFiles(new TtfFileFilter(this));

                    // listFiles returns null when the path is not a directory or cannot be read.
                    if (ttf != null) {
                        for (File f : ttf) {
                            String fontPath = fontsPath + File.separator + f.getName();
                            registerFont(f.getName(), fontPath);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The regex strips only the final dot-and-word suffix, so "a.b.ttf" becomes key "a.b". The
     * first registration of a key wins and later duplicates are not loaded. A null Typeface is not
     * stored, and createFromFile failures on a bad file are printed and swallowed.
     */
    public void registerFont(String fileName, String path) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLL(1048576, this, fileName, path) != null) {
            return;
        }

        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(path)) {
            try {
                fileName = fileName.replaceAll("\\.\\w+$", "");
                synchronized (fontMap) {
                    if (!fontMap.containsKey(fileName)) {
                        Typeface typeface = Typeface.createFromFile(path);
                        if (typeface != null) {
                            fontMap.put(fileName, typeface);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys must match exactly as registerFont stored them; returns null for an empty name or an
     * unknown key.
     */
    public Typeface getTypeface(@FontKey String name) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048577, this, name);
            if (result != null) {
                return (Typeface) result.objValue;
            }
        }

        if (!TextUtils.isEmpty(name)) {
            synchronized (fontMap) {
                return fontMap.get(name);
            }
        } else {
            return null;
        }
    }

}
