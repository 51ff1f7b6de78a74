/*
 * Holds a pair of page indices, a begin and an end, set by the constructor and read through two
 * getters. The shown code does not fix whether the end index is inclusive. A non-null static
 * interceptor $ic may supply either getter's result or take over construction.
 */
package com.baidu.bdlayout.layout.entity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class WKLayoutCoreSwap {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    public int mBeginPageIndex;
    public int mEndPageIndex;

    public int getBeginPageIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            return this.mBeginPageIndex;
        }
        return invokeV.intValue;
    }

    public int getEndPageIndex() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) {
            return this.mEndPageIndex;
        }
        return invokeV.intValue;
    }

    /**
     * Neither index is checked, so an end below the begin or a negative value is stored as given.
     * When the interceptor takes over construction, the assignments below are skipped and both
     * fields stay 0.
     */
    public WKLayoutCoreSwap(int beginPageIndex, int endPageIndex) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {Integer.valueOf(beginPageIndex), Integer.valueOf(endPageIndex)};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.mBeginPageIndex = beginPageIndex;
        this.mEndPageIndex = endPageIndex;
    }
}
