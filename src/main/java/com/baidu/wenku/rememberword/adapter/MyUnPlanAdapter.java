/*
 * Lists not-yet-planned entries with a single holder type and no trailing all-plans row. The list
 * is taken once in the constructor and nothing in this class replaces it or notifies the adapter.
 * Each bound row gets 11dp side margins.
 */
package com.baidu.wenku.rememberword.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.holder.MainUnPlanHolder;
import com.baidu.wenku.rememberword.entity.MyUnPlanEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.List;

/**
 * 末尾没有“全部计划”的未计划适配器
 */
public class MyUnPlanAdapter extends RecyclerView.Adapter<MainUnPlanHolder>
{
    public Activity mActivity;
    public List<MyUnPlanEntity> mDataList;

    public MyUnPlanAdapter(Activity activity, List<MyUnPlanEntity> dataList)
    {
        this.mActivity = activity;
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public MainUnPlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // There is only one row kind, so viewType is not consulted.
        return new MainUnPlanHolder(LayoutInflater.from(mActivity)
                .inflate(R.layout.layout_main_tab_unplan_item, parent, false), 1);
    }

    @Override
    public void onBindViewHolder(@NonNull MainUnPlanHolder holder, int position)
    {
        // A null list or a null entry leaves the recycled view as it was last bound.
        if (mDataList == null || mDataList.get(position) == null)
        {
            return;
        }

        final MyUnPlanEntity entity = mDataList.get(position);
        holder.bindEntity(mActivity, entity);
        // The side margins are set on every bind, so each row gets 11dp on both sides whatever
        // layout params it was inflated with.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.leftMargin = DeviceInfoUtils.dp2px(11.0F);
        layoutParams.rightMargin = DeviceInfoUtils.dp2px(11.0F);
    }

    @Override
    public int getItemCount()
    {
        return mDataList == null ? 0 : mDataList.size();
    }

}
