/*
 * Turns a tap on the classify activity's empty view into a retry: when that view is tapped and the
 * network is available, the activity's presenter reloads what the page type needs. Classify pages
 * reload the category list under the stored parent id, and plate pages reload the plate for the
 * stored cid and plate type. Course pages and any other page type do nothing on a tap.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class ClassifyH5Activity$4 implements View.OnClickListener {

    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public ClassifyH5Activity activity;

    public ClassifyH5Activity$4(ClassifyH5Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // An offline tap changes nothing, so the empty view stays up and can be tapped again.
            if (v.getId() == R.id.activity_online_h5_empty_view && NetworkUtils2.isNetworkAvailable(this.activity)) {
                if (ClassifyH5Activity.CLASSIFY_PAGE.equals(ClassifyH5Activity.getPageType(this.activity))) {
                    LogUtils2.d("分类聚合", "--------------------二级分类---网络错误点击");
                    // The null first argument matches the initial load that initViews makes when
                    // the intent carried no category items.
                    ClassifyH5Activity.getPresenter(this.activity).loadCategoryList((String) null, ClassifyH5Activity.getParentId(this.activity));
                } else if (ClassifyH5Activity.PLATE_PAGE.equals(ClassifyH5Activity.getPageType(this.activity))) {
                    LogUtils2.d("分类聚合", "--------------------聚合模板---网络错误点击");
                    // cid and plate type are the values getExtraData read from the intent and may
                    // be null if those extras were absent.
                    ClassifyH5Activity.getPresenter(this.activity).loadPlate(ClassifyH5Activity.getCid(this.activity), ClassifyH5Activity.getPlateType(this.activity));
                }
            }
        }
    }
}
