/*
 * Shows a list that mixes three kinds of plan rows. getItemViewType turns each entity's runtime
 * class into a code of 0, 1 or 2. onCreateViewHolder picks the layout and holder from that code,
 * and onBindViewHolder casts both the holder and the entity by the same code, so these three
 * mappings must change together. setData stores the list reference it is given and clear drops it;
 * each then refreshes the whole list. The last row gets an extra bottom margin.
 */
package com.baidu.wenku.rememberword.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.rememberword.R;
import com.baidu.wenku.rememberword.adapter.holder.AllPlanBtnHolder;
import com.baidu.wenku.rememberword.adapter.holder.PlanedHolder;
import com.baidu.wenku.rememberword.adapter.holder.UnPlanHolder;
import com.baidu.wenku.rememberword.entity.MyAllPlanEntity;
import com.baidu.wenku.rememberword.entity.MyPlanEntity;
import com.baidu.wenku.rememberword.entity.MyPlanedEntity;
import com.baidu.wenku.rememberword.entity.MyUnPlanEntity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.List;

/**
 * 我的计划
 */
public class MyPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Activity mActivity;

    public List<MyPlanEntity> mData;

    public MyPlanAdapter(Activity activity)
    {
        this.mActivity = activity;
    }

    public void setData(List<MyPlanEntity> data)
    {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void clear()
    {
        mData = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 0)//未学习状态
        {
            return new UnPlanHolder(LayoutInflater.from(mActivity)
                    .inflate(R.layout.layout_main_my_plan_tab_unplan, parent, false), 2);
        }
        else if (viewType == 1)//已选择计划
        {
            return new PlanedHolder(LayoutInflater.from(mActivity)
                    .inflate(R.layout.layout_main_my_plan_tab_planed, parent, false));
        }
        else //全部计划按钮
        {
            return new AllPlanBtnHolder(LayoutInflater.from(mActivity)
                    .inflate(R.layout.layout_main_my_plan_tab_all_plan, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // With no list or a null entry, the recycled view keeps whatever content and margin it was
        // last bound with.
        if (mData == null || mData.get(position) == null)
        {
            return;
        }

        final MyPlanEntity entity = mData.get(position);
        // The type is recomputed from the entity at this position, so the casts below line up with
        // the holder created for the same code.
        int viewType = getItemViewType(position);
        if (viewType == 0)//未学习状态
        {
            ((UnPlanHolder) holder).bindEntity(mActivity, (MyUnPlanEntity) entity);
        }
        else if (viewType == 1)//已选择计划
        {
            ((PlanedHolder) holder).bindEntity(mActivity, (MyPlanedEntity) entity);
        }
        else if (viewType == 2)//全部计划按钮
        {
            ((AllPlanBtnHolder) holder).bindEntity(mActivity, (MyAllPlanEntity) entity);
        }

        // The margin is written on every bind, including resetting it to 0. A recycled view may
        // still carry 60dp from an earlier last-row binding. For example, with 5 items only
        // position 4 gets 60dp.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.bottomMargin = (position == mData.size() - 1 ? DeviceInfoUtils.dp2px(60.0F) : 0);
    }

    @Override
    public int getItemCount()
    {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // With no list, RecyclerView's default view type is returned.
        if (mData == null)
        {
            return super.getItemViewType(position);
        }

        MyPlanEntity entity = mData.get(position);
        if (entity instanceof MyUnPlanEntity)
        {
            return 0;
        }
        else if (entity instanceof MyPlanedEntity)
        {
            return 1;
        }
        else if (entity instanceof MyAllPlanEntity)
        {
            return 2;
        }

        // An entity of any other subclass falls back to the default type.
        return super.getItemViewType(position);
    }
}
