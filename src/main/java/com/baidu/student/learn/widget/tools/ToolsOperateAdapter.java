/*
 * Binds a list of tool entries into edit-mode rows of a RecyclerView, each row showing an icon, a
 * title, an optional badge and a select toggle. onBindViewHolder loads the icon, calls bindBadge,
 * and wires two clicks: the toggle adds or removes the entry in MainTabXpageCache's common
 * functions and logs through logToolEvent, while the row routes to the entry's routeUrl through a
 * permission check and logs through logOperateAct. For badge mode "1", visibility and the last
 * seen date are kept per tool id in SharedPreferenceCache, so they outlast a single bind.
 * setToolsList swaps the list and redraws every row, and a null list shows no rows.
 */
package com.baidu.student.learn.widget.tools;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.learn.R;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageCache;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.net.URLEncoder;
import java.util.List;

import kotlin.Pair;

/**
 * 工具编辑adapter
 */

public class ToolsOperateAdapter extends RecyclerView.Adapter<ToolsOperateViewHolder> {
    private Activity mActivity;
    /**
     * Held by reference, not copied; getItemCount treats null as empty, but onBindViewHolder
     * assumes a non-null list.
     */
    private List<MainTabXpageEntity.ToolsEntity> toolsList;
    /**
     * May be null; only its window animation is touched, in the row click.
     */
    private Dialog mDialog;

    public ToolsOperateAdapter(Activity activity, Dialog mDialog, List<MainTabXpageEntity.ToolsEntity> httpToolsList) {
        this.mActivity = activity;
        this.toolsList = httpToolsList;
        this.mDialog = mDialog;
    }

    @Override
    public ToolsOperateViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_operate_tools_item_edit, parent,
                false);
        ToolsOperateViewHolder holder = new ToolsOperateViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ToolsOperateViewHolder holder, int position) {
        final MainTabXpageEntity.ToolsEntity entity = toolsList.get(position);
        // Icons ending in ".gif", in any letter case, go through the image-load service's menu
        // loader; all others, including empty or null URLs, go through Glide.
        if (!TextUtils.isEmpty(entity.iconUrl) && entity.iconUrl.toLowerCase().endsWith(".gif")) {
            ServiceLocator.getInstance().getImageLoadService().loadMenuImage(
                    holder.imgPic, entity.iconUrl);
        } else {
            GlideImageLoader.getInstance().loadImageInActivity(mActivity, entity.iconUrl,
                    holder.imgPic);
        }
        holder.tvTitle.setText(entity.title);

        bindBadge(holder, entity);

        // The toggle's selected state mirrors entity.isSelected at bind time.
        holder.imgOperate.setSelected(entity.isSelected);
        holder.imgOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelected is read when the click happens, so a selected entry is removed and
                // logged as type 2, an unselected one is added and logged as type 1.
                if (entity.isSelected) {
                    MainTabXpageCache.removeCommonFunction(entity);
                    logToolEvent(entity, 2);
                } else {
                    MainTabXpageCache.addCommonFunction(entity);
                    logToolEvent(entity, 1);
                }
            }
        });
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the dialog and its window can be absent; clearing the animation style
                // before routing makes the dialog change without its window animation.
                if (mDialog != null && mDialog.getWindow() != null) {
                    mDialog.getWindow().setWindowAnimations(0);
                }
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(mActivity, entity.routeUrl);
                logOperateAct(entity);
            }
        });
    }

    /**
     * 绑定角标
     */
    private void bindBadge(ToolsOperateViewHolder holder, MainTabXpageEntity.ToolsEntity data) {
        // "2" always shows the badge; "1" shows it according to stored per-id state; any other
        // value, null included, hides it with GONE so it takes no space.
        if ("2".equals(data.badgeDisplay)) {
            GlideImageLoader.getInstance().loadImageInActivity(mActivity, data.badgeUrl, holder.imgBadge);
            holder.imgBadge.setVisibility(View.VISIBLE);
        } else if ("1".equals(data.badgeDisplay)) {
            GlideImageLoader.getInstance().loadImageInActivity(mActivity, data.badgeUrl, holder.imgBadge);
            // Defaults to true, so a tool never seen before shows its badge.
            boolean isShow = SharedPreferenceCache.getInstance().getBoolean("KEY_TOOLS_ICON_IS_SHOW" + data.id, true);

            holder.imgBadge.setVisibility(View.VISIBLE);
            // This line decides the visibility; INVISIBLE keeps the badge's space in the layout.
            holder.imgBadge.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            String toolsTime = data.date;
            String lastTime = SharedPreferenceCache.getInstance().getString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + data.id, "");

            // An empty stored date means a first sighting, so only the date is saved. If a date
            // was stored and differs, the badge is shown again and its flag reset to true.
            // Example: stored "a", data.date "b" stores "b" and shows the badge; a later bind with
            // "b" only stores "b".
            if (!lastTime.equals("") && !lastTime.equals(toolsTime)) {
                SharedPreferenceCache.getInstance().putString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + data.id, toolsTime);
                holder.imgBadge.setVisibility(View.VISIBLE);
                SharedPreferenceCache.getInstance().putBoolean("KEY_TOOLS_ICON_IS_SHOW" + data.id, true);
            } else {
                SharedPreferenceCache.getInstance().putString("KEY_FIND_DOC_TOP_IS_AGAIN_SHOW" + data.id, toolsTime);
            }
        } else {
            holder.imgBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return toolsList == null ? 0 : toolsList.size();
    }

    public void setToolsList(List<MainTabXpageEntity.ToolsEntity> toolsList) {
        this.toolsList = toolsList;
        // Redraws every row, since the new list may differ anywhere.
        notifyDataSetChanged();

    }

    /**
     * 工具新增、删除统计
     */
    private void logToolEvent(MainTabXpageEntity.ToolsEntity entity, int type) {
        //新增，删除
        String ubcId = "";
        String ubcActId = "";
        // Any type other than 1 or 2 leaves both ids empty, so nothing is logged.
        if (type == 1) {
            ubcActId = "50241";
            ubcId = "addTool";
        } else if (type == 2) {
            ubcActId = "50242";
            ubcId = "deletTool";
        }
        if (!TextUtils.isEmpty(ubcActId)) {
            CtjManager.getInstance().addAct(
                    ubcActId, "act_id", ubcActId,
                    "id", entity.id,
                    "title", entity.title);
        }
        if (!TextUtils.isEmpty(ubcId)) {
            // URLEncoder can throw on encoding, and a null title throws too; both are caught and
            // printed, so the toggle click still completes.
            try {
                EventTracker.instance.createEvent("addFloat", "clk", ubcId)
                        .addExtras(new Pair<>("title", URLEncoder.encode(entity.title, "utf-8")))
                        .onEvent("6157");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 操作统计
     */
    private void logOperateAct(MainTabXpageEntity.ToolsEntity entity) {
        // Logs each row click under the fixed act id "50263", with the tool's id and title.
        CtjManager.getInstance().addAct(
                "50263", "act_id", "50263",
                "id", entity.id,
                "title", entity.title);
    }
}
