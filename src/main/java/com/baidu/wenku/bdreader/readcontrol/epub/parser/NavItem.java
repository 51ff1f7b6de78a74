/*
 * Pairs a navigation entry's title with its content path, both set once in the constructor from
 * its two arguments.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.parser;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NavItem {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String contentPath;
    public String mTitle;

    public NavItem(String str, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {str, str2};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // The first argument becomes the title and the second the content path; when the
        // interceptable takes over construction, neither field is assigned here.
        this.mTitle = str;
        this.contentPath = str2;
    }
}
