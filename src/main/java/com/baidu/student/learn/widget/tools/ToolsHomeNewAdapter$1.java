/*
 * Click handler for one tool tile. In normal mode it sends the entity's route through the
 * permission check, clears the tile's one-time badge flag, rebinds that tile and logs the click.
 * In edit mode it removes the entity from the cached common-function list instead. The adapter,
 * entity and position are captured when the row is bound, so position is the index at bind time.
 */
package com.baidu.student.learn.widget.tools;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

public class ToolsHomeNewAdapter$1 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public ToolsHomeNewAdapter adapter;
    public MainTabXpageEntity.ToolsEntity entity;
    public int position;

    /**
     * When $ic is set and the returned context flag has bit 1, the hook runs the init body and
     * returns early, so the three fields are not assigned here.
     */
    public ToolsHomeNewAdapter$1(ToolsHomeNewAdapter adapter, MainTabXpageEntity.ToolsEntity entity, int position) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[3];
            context.initArgs = os;
            os[0] = adapter;
            os[1] = entity;
            os[2] = position;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        // The handler body runs only when no interceptor is installed or the interceptor returns
        // null for this call.
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            if (!adapter.mIsEdit) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(ToolsHomeNewAdapter.getActivity(adapter), entity.routeUrl);
                if ("1".equals(entity.badgeDisplay)) {
                    // Storing false under the id-suffixed key makes updateBadge set the badge to
                    // INVISIBLE on the next bind, and notifyItemChanged triggers that bind for the
                    // captured position.
                    SharedPreferenceCache.getDefaultInstance().commitBoolean("KEY_TOOLS_ICON_IS_SHOW" + entity.id, false);
                    adapter.notifyItemChanged(position);
                }
                ToolsHomeNewAdapter.trackItemClick(adapter, entity);
            } else {
                // Edit mode only updates the cache; the adapter's toolsList is not changed by this
                // call.
                MainTabXpageCache.removeCommonFunction(entity);
            }
        }
    }
}
