/*
 * Serializable record of one book's composing settings, keyed by mWkId. The constructor either
 * hands construction to a Titan interceptor or gives every string field an empty default.
 */
package com.baidu.wenku.uniformcomponent.database;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;

public class BookComposingInfoModel implements Serializable {
    public static Interceptable $ic;
    /**
     * Transient, so Java serialization leaves this holder out.
     */
    public transient FieldHolder $fh;
    public long mId;
    public String mWkId;
    public String mServerComposingType;
    public String mUserComposingType;
    public String mHasXReaderData;

    public BookComposingInfoModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When an interceptor is installed and sets bit 1 of the context flag, it runs the
            // body itself and returns here, so the empty-string defaults below are never assigned.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mWkId = "";
        this.mServerComposingType = "";
        this.mUserComposingType = "";
        this.mHasXReaderData = "";
    }
}
