/*
 * Backs a RecyclerView list of tool entries. Each row shows an icon, a title and an optional
 * badge, plus a toggle that adds the tool to or removes it from the common-function cache; tapping
 * the row body opens the tool's route. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder, which hands badge logic to bindBadge and wires two click listeners that report
 * through trackToolEvent and reportToolView. The constructor sets the list, host activity and
 * optional dialog as shared fields, and setToolsList swaps the list and redraws every row. Each
 * method first offers its call to the static $ic interceptor and runs its own body only when that
 * returns null.
 */
package com.baidu.wenku.mt.main.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.viewholder.ToolsOperateViewHolder;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.net.URLEncoder;
import java.util.List;

import kotlin.Pair;

public class ToolsOperateAdapter extends RecyclerView.Adapter<ToolsOperateViewHolder> {
    /**
     * Static interceptor checked at the start of every method in this class; while it is null,
     * each method runs its own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public Activity mActivity;
    /**
     * Dialog hosting the list, or null. On a row tap its window animations are cleared before
     * navigation; a null dialog or a null window simply skips that step.
     */
    public Dialog mDialog;
    /**
     * Rows index straight into this list, so it must hold at least getItemCount entries while rows
     * are bound; a null list shows zero rows.
     */
    public List<MainTabXpageEntity.ToolsEntity> toolsList;

    /**
     * Stores the references as given, without copying the list, so later changes to the caller's
     * list appear on the next rebind.
     */
    public ToolsOperateAdapter(Activity activity, Dialog dialog, List<MainTabXpageEntity.ToolsEntity> list) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook may take over the constructor body
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{activity, dialog, list};
            interceptable.invokeUnInit(65536, context);
            if ((context.flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.mActivity = activity;
        this.toolsList = list;
        this.mDialog = dialog;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ToolsOperateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        InterceptResult invokeLI;
        Interceptable interceptable = $ic;
        // A non-null intercept result supplies the holder instead of inflating one.
        if (interceptable != null && (invokeLI = interceptable.invokeLI(1048580, this, viewGroup, i)) != null) {
            return (ToolsOperateViewHolder) invokeLI.objValue;
        }
        // Inflates with the parent for layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        return new ToolsOperateViewHolder(LayoutInflater.from(this.mActivity).inflate(R.layout.item_operate_tools_edit, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ToolsOperateViewHolder toolsOperateViewHolder, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048578, this, toolsOperateViewHolder, i) == null) {
            // Views and both listeners are rebound on every call, so a recycled holder always acts
            // on the entity at its new position.
            final MainTabXpageEntity.ToolsEntity toolsEntity = this.toolsList.get(i);
            // A URL ending in .gif in any letter case, such as "Icon.GIF" lowered to "icon.gif",
            // goes to the image-load service's menu loader. Empty or null URLs and every other
            // format go to the Glide loader.
            if (!TextUtils.isEmpty(toolsEntity.iconUrl) && toolsEntity.iconUrl.toLowerCase().endsWith(".gif")) {
                ServiceLocator.getInstance().getImageLoadService().loadMenuImage(toolsOperateViewHolder.imgPic, toolsEntity.iconUrl);
            } else {
                GlideImageLoader.getInstance().loadImageIntoView(this.mActivity, toolsEntity.iconUrl, toolsOperateViewHolder.imgPic);
            }
            toolsOperateViewHolder.tvTitle.setText(toolsEntity.title);
            bindBadge(toolsOperateViewHolder, toolsEntity);
            // The toggle's selected state mirrors isSelected, which also decides whether a tap
            // adds or removes the tool.
            toolsOperateViewHolder.imgOperate.setSelected(toolsEntity.isSelected);
            toolsOperateViewHolder.imgOperate.setOnClickListener(new View.OnClickListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        // This listener neither flips isSelected nor redraws the row, so the
                        // toggle shows its new state only after a later rebind, for example
                        // through setToolsList.
                        if (toolsEntity.isSelected) {
                            MainTabXpageCache.removeCommonFunction(toolsEntity);
                            // Event type 2 records a removal in trackToolEvent and type 1 records
                            // an addition.
                            ToolsOperateAdapter.this.trackToolEvent(toolsEntity, 2);
                            return;
                        }
                        MainTabXpageCache.addCommonFunction(toolsEntity);
                        ToolsOperateAdapter.this.trackToolEvent(toolsEntity, 1);
                    }
                }
            });
            toolsOperateViewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        // Passing 0 to setWindowAnimations leaves the dialog window with no
                        // animation style before the route is opened.
                        if (ToolsOperateAdapter.this.mDialog != null && ToolsOperateAdapter.this.mDialog.getWindow() != null) {
                            ToolsOperateAdapter.this.mDialog.getWindow().setWindowAnimations(0);
                        }
                        // Opening the tool is handed to the business manager with the tool's
                        // routeUrl, and reportToolView then records the tap.
                        BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(ToolsOperateAdapter.this.mActivity, toolsEntity.routeUrl);
                        ToolsOperateAdapter.this.reportToolView(toolsEntity);
                    }
                }
            });
        }
    }

    /**
     * A badgeDisplay of "2" always shows the badge image, "1" shows it according to per-tool
     * stored flags, and any other value, null included, hides it with GONE.
     */
    private void bindBadge(ToolsOperateViewHolder toolsOperateViewHolder, final MainTabXpageEntity.ToolsEntity toolsEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65540, this, toolsOperateViewHolder, toolsEntity) == null) {
            if ("2".equals(toolsEntity.badgeDisplay)) {
                GlideImageLoader.getInstance().loadImageIntoView(this.mActivity, toolsEntity.badgeUrl, toolsOperateViewHolder.imgBadge);
                toolsOperateViewHolder.imgBadge.setVisibility(View.VISIBLE);
            } else if ("1".equals(toolsEntity.badgeDisplay)) {
                GlideImageLoader.getInstance().loadImageIntoView(this.mActivity, toolsEntity.badgeUrl, toolsOperateViewHolder.imgBadge);
                toolsOperateViewHolder.imgBadge.setVisibility(View.VISIBLE);
                // The stored flag, keyed by tool id and defaulting to true, decides visibility and
                // overrides the VISIBLE set just above.
                boolean badgeShown = com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache.getInstance().getBoolean("KEY_TOOLS_ICON_IS_SHOW" + toolsEntity.id, true);
                toolsOperateViewHolder.imgBadge.setVisibility(badgeShown ? View.VISIBLE : View.INVISIBLE);
                String toolDate = toolsEntity.date;
                String storedDate = com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache.getInstance().getString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + toolsEntity.id, "");
                // When no date is stored or the stored date equals the entity's date, the date is
                // just saved. A changed date forces the badge visible and resets the flag to true;
                // for example, stored "a" against entity "b" gives a visible badge and stores "b".
                if (storedDate.equals("") || storedDate.equals(toolDate)) {
                    com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache.getInstance().putString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + toolsEntity.id, toolDate);
                } else {
                    com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache.getInstance().putString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + toolsEntity.id, toolDate);
                    toolsOperateViewHolder.imgBadge.setVisibility(View.VISIBLE);
                    com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache.getInstance().putBoolean("KEY_TOOLS_ICON_IS_SHOW" + toolsEntity.id, true);
                }
            } else {
                toolsOperateViewHolder.imgBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable == null || (invokeV = interceptable.invokeV(1048576, this)) == null) {
            // A null list counts as zero rows.
            return this.toolsList == null ? 0 : this.toolsList.size();
        }
        return invokeV.intValue;
    }

    public void setToolsList(List<MainTabXpageEntity.ToolsEntity> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, list) == null) {
            // notifyDataSetChanged rebinds every row, and it is the only path in this class that
            // refreshes toggle states after an add or remove.
            this.toolsList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * i picks the event: 1 means add and 2 means delete. Any other value leaves both ids empty, so
     * nothing is recorded.
     */
    private void trackToolEvent(MainTabXpageEntity.ToolsEntity toolsEntity, int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(65541, this, toolsEntity, i) == null) {
            String actId = "";
            String eventLabel = "";
            if (i == 1) {
                actId = "50241";
                eventLabel = "addTool";
            } else if (i == 2) {
                actId = "50242";
                eventLabel = "deletTool";
            }
            if (!TextUtils.isEmpty(actId)) {
                // Records the act with the tool's id and title as key-value pairs.
                CtjManager.getInstance().addAct(actId, "act_id", actId, "id", toolsEntity.id, "title", toolsEntity.title);
            }
            if (!TextUtils.isEmpty(eventLabel)) {
                // The title is URL-encoded as UTF-8 before sending. Any exception from encoding or
                // from the tracker is printed and swallowed, so tracking never breaks the click.
                try {
                    EventTracker.INSTANCE.createEvent("addFloat", "clk", eventLabel).addExtras(new Pair<>("title", URLEncoder.encode(toolsEntity.title, "utf-8"))).onEvent("6157");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void reportToolView(final MainTabXpageEntity.ToolsEntity toolsEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65543, this, toolsEntity) == null) {
            // Sends one fixed act id with the tool's id and title each time a row body is tapped.
            CtjManager.getInstance().addAct("50263", "act_id", "50263", "id", toolsEntity.id, "title", toolsEntity.title);
        }
    }
}
