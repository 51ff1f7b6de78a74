/*
 * Holds one search entry: title and subtitle, icon and route strings, product lists, several text
 * lists and a numeric type that starts at 2. equals gives value equality over seven of the fifteen
 * data fields, using the null-safe objectEquals helper for each. Only the interceptor check and
 * these comparisons carry logic.
 */
package com.baidu.wenku.h5module.model.bean;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;

public class SearchItem implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public List<String> hotSearchItemText;
    public String mCid;
    public String mDisplayType;
    public String mIconUrl;
    public String mIsContainLabel;
    public String mPlateType;
    public String mRouterUrl;
    public String mSCid;
    public String mSubTitle;
    public String mTitle;
    public List<String> productRouters;
    public List<String> products;
    public List<String> searchHistoryText;
    public String searchItemText;
    public int type;

    public SearchItem() {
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
        // Runs only when the interceptor did not return early; otherwise type stays at its int
        // default of 0.
        this.type = 2;
    }

    public boolean objectEquals(Object obj, Object obj2) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048577, this, obj, obj2)) != null) {
            return invokeLL.booleanValue;
        }
        // Null-safe: (null, null) gives true, (null, x) gives false, and otherwise
        // obj.equals(obj2) decides.
        return obj == obj2 || !(obj == null || !obj.equals(obj2));
    }

    @Override
    public boolean equals(Object obj) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, obj)) != null) {
            return invokeL.booleanValue;
        }
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SearchItem searchItem = (SearchItem) obj;
        // Compares type, mCid, mIconUrl, mTitle, mSubTitle, products and productRouters.
        // mRouterUrl, mDisplayType, mPlateType, mSCid, mIsContainLabel and the three text fields
        // are ignored, so items that differ only there are equal. Lists compare element by element
        // in order, so the same products in another order make two items unequal.
        return objectEquals(Integer.valueOf(this.type), Integer.valueOf(searchItem.type)) && objectEquals(this.mCid, searchItem.mCid) && objectEquals(this.mIconUrl, searchItem.mIconUrl) && objectEquals(this.mTitle, searchItem.mTitle) && objectEquals(this.mSubTitle, searchItem.mSubTitle) && objectEquals(this.products, searchItem.products) && objectEquals(this.productRouters, searchItem.productRouters);
    }
}
