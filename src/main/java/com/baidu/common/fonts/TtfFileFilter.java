/*
 * Accepts only plain files whose name ends in ".ttf" in any letter case, so "A.TTF" passes and a
 * directory named "x.ttf" does not. CrucialFontHelper.loadFonts passes it to listFiles. The
 * constructor and accept both first offer the call to the static $ic interceptor and use its
 * outcome when it handles the call.
 */
package com.baidu.common.fonts;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.File;
import java.io.FileFilter;

public class TtfFileFilter implements FileFilter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CrucialFontHelper helper;

    /**
     * Keeps the helper reference unless the interceptor's flag bit 1 routes construction through
     * invokeInitBody.
     */
    public TtfFileFilter(CrucialFontHelper helper) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] newInitArgs = new Object[1];
            newInitArgs[0] = helper;
            context.initArgs = newInitArgs;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.helper = helper;
    }

    @Override
    public boolean accept(File pathname) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048576, this, pathname);
            if (result != null) {
                return result.booleanValue;
            }
        }

        return pathname.isFile()
                && pathname.getName().toLowerCase().endsWith(".ttf");
    }
}
