/*
 * Builds a VipCategoryLoader when constructed, then on each loadCategories call asks it for
 * categories and relays the callback to the view held since construction. A VipCategoryItem result
 * goes to onLoadClassifyCategory and an error goes to loadError. Every method first offers its
 * call to the static interceptor and runs its own body only when that returns null; for the
 * constructor, only when the returned flag lacks bit 1.
 */
package com.baidu.wenku.h5module.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.classification.model.VipCategoryLoader;
import com.baidu.wenku.h5module.classification.model.bean.VipCategoryItem;
import com.baidu.wenku.h5module.classification.view.protocol.VipClassifyView;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * Loads VIP categories through its own VipCategoryLoader and forwards success or failure to a
 * VipClassifyView.
 */
public class CategoryPresenter {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public VipCategoryLoader categoryModel;
    public VipClassifyView view;

    public CategoryPresenter(VipClassifyView view2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {view2};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // With bit 1 set the interceptor has run the init body itself, so categoryModel and
            // view are never assigned here.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.categoryModel = new VipCategoryLoader();
        this.view = view2;
    }

    public void loadCategories() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.categoryModel.loadVipCategories(new ResultCallback() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onSuccess(int i, Object obj) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) {
                        // Results of any other type, or null, are dropped without telling the
                        // view, so it gets neither a category nor an error.
                        if (obj != null && (obj instanceof VipCategoryItem)) {
                            CategoryPresenter.this.view.onLoadClassifyCategory((VipCategoryItem) obj);
                        }
                    }
                }

                @Override
                public void onError(int i, Object obj) {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeIL(1048576, this, i, obj) == null) {
                        // The error code and payload are not passed on; the view only learns that
                        // loading failed.
                        CategoryPresenter.this.view.loadError();
                    }
                }
            });
        }
    }
}
