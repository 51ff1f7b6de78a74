/*
 * Supplies the reader's theme code with its settings: a fixed set of five colors, style
 * directories under ReaderSettings.updateDir, packaged asset defaults, and user choices kept in
 * the app's SharedPreferenceCache. The user choices are the theme pool, font size, spacing index,
 * page background and font family. Every method first asks the static Interceptable $ic. When the
 * hook is set and returns a non-null result, that result is returned instead of the normal body,
 * and setThemePool skips its write. Preference-backed methods look the cache up through
 * ServiceLocator on each call, so nothing is held in this object between calls.
 */
package com.baidu.bdreader.ui;

import android.graphics.Color;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.theme.FontSizes;
import com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class BDReaderActivity$19 implements BDReaderBookThemeConstantsListener {
    /**
     * Static hook shared by all instances; while it is null, every method runs only its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity readerActivity;

    public BDReaderActivity$19(BDReaderActivity bDReaderActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A Titan hot patch may take over the constructor body.
            InitContext newInitContext = TitanRuntime.newInitContext();
            (newInitContext.initArgs = new Object[1])[0] = bDReaderActivity;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When the hook sets bit 1 of the flag, it runs the constructor body itself via
            // invokeInitBody and this constructor returns before readerActivity is assigned here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.readerActivity = bDReaderActivity;
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public int[] getThemeColors() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null hook result is cast to int[] and returned in place of the fixed palette.
            InterceptResult invokeV = interceptable.invokeV(1048582, this);
            if (invokeV != null) {
                return (int[]) invokeV.objValue;
            }
        }
        // A new five-entry array is built on each call, so a caller that edits it does not change
        // what later calls return; Color.parseColor turns each six-digit hex string into an opaque
        // ARGB int.
        int[] iArr = new int[5];
        iArr[0] = Color.parseColor("#777777");
        iArr[1] = Color.parseColor("#8f8272");
        iArr[2] = Color.parseColor("#b99195");
        iArr[3] = Color.parseColor("#89957f");
        iArr[4] = Color.parseColor("#545454");
        return iArr;
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public String getLayoutThemeDir() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048583, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // The path is built from the static ReaderSettings.updateDir at call time, so a later
        // change to that field shows up on the next call; a null updateDir gives the string
        // "null/layoutTheme".
        return ReaderSettings.updateDir + "/layoutTheme";
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public String getCommonStyleDir() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048584, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Same rule as getLayoutThemeDir: the directory follows updateDir as it is when called.
        return ReaderSettings.updateDir + "/commonStyle";
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public String getGeneralStyleDir() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048585, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Same rule again, with the suffix "/generalStyle".
        return ReaderSettings.updateDir + "/generalStyle";
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public String getThemePool() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048586, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Read as a string under "theme_pool"; when nothing is stored, the result is "{}", which
        // reads as an empty JSON object.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("theme_pool", "{}");
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public void setThemePool(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, str) == null) {
            // Writes to the same "theme_pool" key that getThemePool reads; the write runs only
            // when there is no hook or the hook returns null.
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("theme_pool", str);
            return;
        }
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public int getFontSize() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048587, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // When no "font_size" is stored, the default comes from FontSizes.getFontSize(1),
        // evaluated on every call even if a value is stored.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("font_size", FontSizes.getFontSize(1));
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public int getSpacingIndex() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048588, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // Falls back to 0 when "spacing_index" has never been written.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("spacing_index", 0);
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public int getPageBackground() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048589, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // Falls back to 0 when "page_background" has never been written.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getInt("page_background", 0);
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public String getFontFamily() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048590, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // The fallback family string is used as given when "font_family" is absent.
        return SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("font_family", "HYQIH18030F50");
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public int getDefaultThemeIndex() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // Fixed at 0 unless the hook answers; unlike page background, it is not read from
        // preferences.
        return 0;
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public String getDefaultLayoutTheme() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048578, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "assets://style/layoutTheme";
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public String getDefaultCommonStyle() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "assets://style/proCommonStyle.json";
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public String getDefaultGeneralStyle() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048580, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        return "assets://style/generalStyle.json";
    }

    @Override // com.baidu.wenku.bdreader.theme.listener.BDReaderBookThemeConstantsListener
    public String getWenkuStDir() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048581, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Returns the static field as it stands, so null if it was never set.
        return ReaderSettings.wenkuStDir;
    }
}
