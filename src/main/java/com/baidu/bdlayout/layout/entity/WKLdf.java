/*
 * Pairs a content string with a screen index and a file index. Only the screen index has a setter,
 * while file index and content come from the constructor or direct writes to the public fields. As
 * in WKLayoutStyle, the constructor and each method first defer to the static $ic hook.
 */
package com.baidu.bdlayout.layout.entity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class WKLdf {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String content;
    public int fileIndex;
    public int screenIndex;

    public int getScreenIndex() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048578, this)) != null) {
            return invokeV.intValue;
        }
        return this.screenIndex;
    }

    /**
     * Assigns only when there is no hook or invokeI returns null; a non-null hook result leaves
     * the field unchanged.
     */
    public void setScreenIndex(int screenIndex) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048579, this, screenIndex) == null) {
            this.screenIndex = screenIndex;
        }
    }

    public int getFileIndex() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.intValue;
        }
        return this.fileIndex;
    }

    public String getContent() {
        Interceptable interceptable = $ic;
        InterceptResult invokeV;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return (String) invokeV.objValue;
        }
        return this.content;
    }

    /**
     * With a hook set, the arguments go into InitContext.initArgs in the order screenIdx, fileIdx,
     * contentIn; if invokeUnInit sets bit 1 of flag, invokeInitBody runs and the assignments below
     * are skipped.
     */
    public WKLdf(int screenIdx, int fileIdx, String contentIn) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            newInitContext.initArgs = objArr;
            objArr[0] = screenIdx;
            objArr[1] = fileIdx;
            objArr[2] = contentIn;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // Values are stored as given, with no check for negative indices or null content.
        this.screenIndex = screenIdx;
        this.fileIndex = fileIdx;
        this.content = contentIn;
    }
}
