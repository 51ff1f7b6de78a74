/*
 * Holds the shared constants for reader menu settings: three spacing levels (tight -1, standard 0,
 * loose 1), five background colour indices 0 to 4, and four font identifier strings. The class
 * keeps no state of its own; its constructor hands control to the Titan interceptor only when the
 * static $ic is set, and otherwise does nothing.
 */
package com.baidu.wenku.bdreader.menu;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class MenuConstant {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Spacing levels are signed around STANDARD, so TIGHT and LOOSE sit one step to either side of
     * it.
     */
    public static final int STANDARD = 0;
    public static final int LOOSE = 1;
    public static final int TIGHT = -1;
    public static final int BACKGROUND_COLOR_0 = 0;
    public static final int BACKGROUND_COLOR_1 = 1;
    public static final int BACKGROUND_COLOR_2 = 2;
    public static final int BACKGROUND_COLOR_3 = 3;
    public static final int BACKGROUND_COLOR_4 = 4;
    public static final String FONT_SYSTEM = "DEFAULT";
    public static final String FONT_DEFAULT = "HYQIH18030F50";
    public static final String FONT_FZJT = "FZJT";
    public static final String FONT_FZKT = "FZKT";

    public MenuConstant() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
            }
        }
    }
}
