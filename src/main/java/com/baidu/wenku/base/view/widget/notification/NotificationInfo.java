/*
 * Carries the small icon resource, title and body text that the notification classes place on each
 * notification they build.
 */
package com.baidu.wenku.base.view.widget.notification;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NotificationInfo {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Passed to setSmallIcon, so it must be a valid drawable resource id. Title and content go
     * both to the builder and to the progress layout's text views.
     */
    public int mIconRes;
    public String mTitle;
    public String mContent;

    public NotificationInfo(int iconRes, String title, String content) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = new Object[]{iconRes, title, content};
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Values are stored as given, with no checks; a null title or content reaches the
        // notification text unchanged.
        this.mIconRes = iconRes;
        this.mTitle = title;
        this.mContent = content;
    }
}
