/*
 * Keeps one app-wide choice of font and the regular and bold typefaces built from it, loading the
 * chosen font id from shared preferences when the single instance is built. setFontId saves a new
 * id and rebuilds both typefaces, while the two typeface getters build them lazily on first use.
 * The path, archive-name and installed checks map the same three known ids to files under one
 * cached font directory, and the installed check also compares MD5 hashes. Every method first asks
 * the static interceptor $ic, and when it returns a non-null result that result is used instead of
 * the method's own body.
 */
package com.baidu.common.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FontManager {
    /**
     * Static hook checked at the top of each method; while it is null every method runs its own
     * body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Cached regular typeface, null until getNormalTypeface or setFontId first builds it;
     * createNormalTypeface's body assigns it on every branch, including failures.
     */
    public Typeface normalTypeface;
    public Typeface boldTypeface;
    /**
     * Absolute font directory path, filled on the first getFontDirectory call and reused
     * afterwards, so later calls ignore their Context.
     */
    public String fontDir;
    /**
     * Selected font id; "font_normal" when nothing is stored, and the key the typeface, path and
     * install logic all branch on.
     */
    public String fontId;

    /**
     * Flags read from preferences with default false when the instance is built.
     */
    public boolean hyEnabled;
    public boolean hkEnabled;
    public boolean fzEnabled;

    /**
     * Holds the single instance in a static field, so it is created only when the holder class is
     * first used, through getInstance.
     */
    private static class InstanceHolder {
        public static final FontManager INSTANCE;
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            FontManager instance = null;
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            init: {
                if (interceptable != null) {
                    InterceptResult result = interceptable.invokeClinit(-1682886242, "Lcom/baidu/common/fonts/a$a;");
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        // The runtime has taken over class initialization
                        if ((result.flags & 1) != 0) {
                            // On this path construction is skipped, so INSTANCE ends up null.
                            interceptable.invokePostClinit(-1682886242, "Lcom/baidu/common/fonts/a$a;");
                            break init;
                        }
                    }
                }
                instance = new FontManager();
            }
            // Assigned after the labeled block so the final field is set exactly once on both the
            // intercepted and the normal path.
            INSTANCE = instance;
        }

        public static FontManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private so instances come only from the holder; when the interceptor sets flag bit 1 the
     * replacement body runs with this as thisArg and no preferences are read.
     */
    private FontManager() {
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
        // Each read fetches the preference cache through the service locator's app context;
        // typefaces are not built here but lazily by the getters.
        fontId = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("FONT_ID", "font_normal");
        hyEnabled = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("KEY_FONT_HY_ENABLE", false);
        hkEnabled = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("KEY_FONT_HK_ENABLE", false);
        fzEnabled = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getBoolean("KEY_FONT_FZ_ENABLE", false);
    }

    /**
     * Returns the interceptor's object if it gives one, otherwise the holder's instance, whose
     * class initialization happens on the first such call.
     */
    public static FontManager getInstance() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(65539, null);
            if (invokeV != null) {
                return (FontManager) invokeV.objValue;
            }
        }
        return InstanceHolder.getInstance();
    }

    /**
     * A null or empty id is ignored. For example, setFontId("font_fz_lan") with a failed write and
     * "font_normal" stored leaves fontId as "font_normal", so the typefaces become DEFAULT and
     * DEFAULT_BOLD.
     */
    public void setFontId(String fontId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, fontId) == null) {
            if (TextUtils.isEmpty(fontId)) {
                return;
            }
            // The field changes before saving; if the save fails it is reloaded from storage so
            // the field matches what is persisted.
            this.fontId = fontId;
            boolean isSucess = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("FONT_ID", this.fontId);
            if (!isSucess) {
                this.fontId = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("FONT_ID", "font_normal");
            }
            // Both builders read fontId, so they must run after it is settled; this makes the
            // getters return the new font right away.
            createNormalTypeface();
            createBoldTypeface();
        }
    }

    public Typeface getNormalTypeface() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048581, this);
            if (invokeV != null) {
                return (Typeface) invokeV.objValue;
            }
        }
        // Lazy build; once built, the typeface changes only through setFontId.
        if (normalTypeface == null) {
            createNormalTypeface();
        }
        return normalTypeface;
    }

    public Typeface getBoldTypeface() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048580, this);
            if (invokeV != null) {
                return (Typeface) invokeV.objValue;
            }
        }
        if (boldTypeface == null) {
            createBoldTypeface();
        }
        return boldTypeface;
    }

    /**
     * Maps fontId to a regular-weight file in the font directory; an empty or unknown id,
     * including "font_normal", gives Typeface.DEFAULT. It does not check isFontInstalled first.
     */
    private void createNormalTypeface() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, this) == null) {
            try {
                if (TextUtils.isEmpty(fontId)) {
                    normalTypeface = Typeface.DEFAULT;
                } else if ("font_hy_run_yuan".equals(fontId)) {
                    normalTypeface = Typeface.createFromFile(getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "HYRunYuan-45W.ttf");
                } else if ("font_hk_wwt".equals(fontId)) {
                    normalTypeface = Typeface.createFromFile(getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "hkwwt.TTF");
                } else if ("font_fz_lan".equals(fontId)) {
                    normalTypeface = Typeface.createFromFile(getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "FZLanTYJW.ttf");
                } else {
                    normalTypeface = Typeface.DEFAULT;
                }
            } catch (Exception e) {
                // Any exception while building the typeface, such as from getting the app context
                // or reading the file, falls back to the default and logs it.
                normalTypeface = Typeface.DEFAULT;
                LogUtils2.e("create normal typeface failed:" + e.toString());
            }
        }
    }

    private void createBoldTypeface() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65541, this) == null) {
            try {
                // Unlike the regular builder, this one checks for a missing app service first and
                // falls back to DEFAULT_BOLD instead of throwing into the catch.
                if (ServiceLocator.getInstance().getAppService() == null) {
                    boldTypeface = Typeface.DEFAULT_BOLD;
                    return;
                }
                if (TextUtils.isEmpty(fontId)) {
                    boldTypeface = Typeface.DEFAULT_BOLD;
                } else if ("font_hy_run_yuan".equals(fontId)) {
                    boldTypeface = Typeface.createFromFile(getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "HYRunYuan-65W.ttf");
                } else if ("font_hk_wwt".equals(fontId)) {
                    // This id has a single file, used for both weights.
                    boldTypeface = Typeface.createFromFile(getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "hkwwt.TTF");
                } else if ("font_fz_lan".equals(fontId)) {
                    boldTypeface = Typeface.createFromFile(getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "FZLanTYJW_ZhongCu.ttf");
                } else {
                    boldTypeface = Typeface.DEFAULT_BOLD;
                }
            } catch (Exception e) {
                // Same fallback rule as the regular builder, with the bold default.
                boldTypeface = Typeface.DEFAULT_BOLD;
                LogUtils2.e("create bold typeface failed:" + e.toString());
            }
        }
    }

    /**
     * Returns the same file createNormalTypeface loads, or "" for an empty, "font_normal" or
     * unknown id; it does not check that the file exists. For "font_hk_wwt" this is the font
     * directory plus "/hkwwt.TTF".
     */
    public String getNormalFontPath() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048582, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        String normalFontPath = "";
        if (!TextUtils.isEmpty(fontId)) {
            if ("font_hy_run_yuan".equals(fontId)) {
                normalFontPath = getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "HYRunYuan-45W.ttf";
            } else if ("font_hk_wwt".equals(fontId)) {
                normalFontPath = getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "hkwwt.TTF";
            } else if ("font_fz_lan".equals(fontId)) {
                normalFontPath = getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "FZLanTYJW.ttf";
            }
        }
        return normalFontPath;
    }

    /**
     * Mirrors createBoldTypeface's file choice, returning "" where that method would use
     * DEFAULT_BOLD.
     */
    public String getBoldFontPath() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048583, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        String boldFontPath = "";
        if (!TextUtils.isEmpty(fontId)) {
            if ("font_hy_run_yuan".equals(fontId)) {
                boldFontPath = getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "HYRunYuan-65W.ttf";
            } else if ("font_hk_wwt".equals(fontId)) {
                boldFontPath = getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "hkwwt.TTF";
            } else if ("font_fz_lan".equals(fontId)) {
                boldFontPath = getFontDirectory(ServiceLocator.getInstance().getAppService().getAppContext()) + File.separator + "FZLanTYJW_ZhongCu.ttf";
            }
        }
        return boldFontPath;
    }

    /**
     * Works from the argument, not the stored fontId; an unknown or null id gives "".
     */
    public String getFontArchiveName(String fontId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048579, this, fontId);
            if (invokeL != null) {
                return (String) invokeL.objValue;
            }
        }
        if ("font_hy_run_yuan".equals(fontId)) {
            return "HYRunYuan-1626243919400.zip";
        }
        if ("font_hk_wwt".equals(fontId)) {
            return "hkwwt-1626243904972.zip";
        }
        if ("font_fz_lan".equals(fontId)) {
            return "FZLanTYJW-1626243884098.zip";
        }
        return "";
    }

    // A font counts as installed when all its files exist and match their expected MD5 checksums
    public boolean isFontInstalled(Context context, String fontId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(1048576, this, context, fontId);
            if (invokeLL != null) {
                return invokeLL.booleanValue;
            }
        }
        // Starts true so the && chains below short-circuit: if the regular file is missing or
        // fails its hash, the bold file is never hashed.
        boolean installed = true;
        File fontFile;
        File fontBoldFile;
        if ("font_hy_run_yuan".equals(fontId)) {
            fontFile = new File(getFontDirectory(context) + File.separator + "HYRunYuan-45W.ttf");
            fontBoldFile = new File(getFontDirectory(context) + File.separator + "HYRunYuan-65W.ttf");
            // computeMd5 runs only when the file exists; an unreadable file gives "" and so fails
            // the comparison.
            installed = installed && fontFile.exists() && "4ce702ec767fec2f40c0ffcb0bc5401d".equals(computeMd5(fontFile));

            installed = installed && fontBoldFile.exists() && "dba3241d5f4564391fe17537d8b9d8aa".equals(computeMd5(fontBoldFile));
        } else if ("font_hk_wwt".equals(fontId)) {
            fontFile = new File(getFontDirectory(context) + File.separator + "hkwwt.TTF");
            // Only one file is checked for this id, matching its single-file path logic.
            installed = installed && fontFile.exists() && "79387275080c5f4549647e7e23b41cfb".equals(computeMd5(fontFile));
        } else if ("font_fz_lan".equals(fontId)) {
            fontFile = new File(getFontDirectory(context) + File.separator + "FZLanTYJW.ttf");
            fontBoldFile = new File(getFontDirectory(context) + File.separator + "FZLanTYJW_ZhongCu.ttf");
            installed = installed && fontFile.exists() && "2a1ef6e41cde1ac58938e43b6c3f1898".equals(computeMd5(fontFile));

            installed = installed && fontBoldFile.exists() && "ab2cab3dd786bae3406a1543a669117a".equals(computeMd5(fontBoldFile));
        } else if (!"font_normal".equals(fontId)) {
            installed = false;
        } else {
            installed = true;
        }
        return installed;
    }

    /**
     * Creates "global_font" under the app's files directory on first call without checking mkdirs'
     * result, and caches the absolute path; context must be non-null on that first call only.
     */
    public String getFontDirectory(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(1048577, this, context);
            if (invokeL != null) {
                return (String) invokeL.objValue;
            }
        }
        // Later calls return the cached path whatever context they pass.
        if (fontDir == null) {
            File dir = new File(context.getFilesDir(), "global_font");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fontDir = dir.getAbsolutePath();
        }
        return fontDir;
    }

    // Returns the file's MD5 as hex, or an empty string if it cannot be read
    private String computeMd5(File file) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeL = interceptable.invokeL(65538, this, file);
            if (invokeL != null) {
                return (String) invokeL.objValue;
            }
        }
        FileInputStream fileInputStream = null;
        String retVal = "";
        try {
            // Feeds the file through the digest in 8192-byte chunks until read returns no more
            // bytes.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            while (true) {
                int len = fileInputStream.read(buffer);
                if (len > 0) {
                    md5.update(buffer, 0, len);
                } else {
                    // Signum 1 makes BigInteger read the 16-byte digest as a positive number
                    // before it is printed as lowercase hex; the finally block still closes the
                    // stream after this return.
                    retVal = new BigInteger(1, md5.digest()).toString(16);
                    return retVal;
                }
            }
        } catch (Exception e) {
            // A missing algorithm or unreadable file is only printed, leaving retVal as "".
            e.printStackTrace();
        } finally {
            // Runs on both the return and the exception path, so the stream is released either
            // way.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, so this always returns "".
        return retVal;
    }

}
