/*
 * Feeds the VIP benefit rows of the user-center dialog into a RecyclerView. setData swaps in a
 * whole list and refreshes every row; each bind copies one model's name, number and unit into an
 * item holder and shows a divider under every row but the last. Only one view type exists, so
 * every holder is a UserCenterVipRightsItemViewHolder.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.UserInfoData;

import java.util.List;

/**
 * <p>
 * 说明：个人中心VIP权益适配器
 * </p>
 */
public class UserCenterVipRightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity mActivity;
    public List<UserInfoData.UserCenterVipRightsModel> mData;

    public UserCenterVipRightsAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and null is accepted;
     * notifyDataSetChanged rebinds all visible rows.
     */
    public void setData(List<UserInfoData.UserCenterVipRightsModel> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserCenterVipRightsItemViewHolder(LayoutInflater.from(mActivity).
                inflate(R.layout.layout_vip_rights_right_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or a null element at this position leaves the holder's views as they were.
        if (mData != null && mData.get(position) != null) {
            UserInfoData.UserCenterVipRightsModel mModel = mData.get(position);
            if (holder instanceof UserCenterVipRightsItemViewHolder) {
                UserCenterVipRightsItemViewHolder mVipRightsHolder =
                        (UserCenterVipRightsItemViewHolder) holder;
                mVipRightsHolder.bindEntity(mActivity, mModel);
                // Example: with three items, positions 0 and 1 show the divider and position 2
                // hides it. Both branches are needed because recycled holders keep the visibility
                // set by their last bind.
                if (position == (mData.size() - 1)) {
                    mVipRightsHolder.separateView.setVisibility(View.GONE);
                } else {
                    mVipRightsHolder.separateView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return (mData == null) ? 0 : mData.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class UserCenterVipRightsItemViewHolder extends RecyclerView.ViewHolder {
        public WKTextView rightNameView;
        public WKTextView rightNumView;
        public WKTextView rightUnitView;
        public View separateView; //分割线

        public UserCenterVipRightsItemViewHolder(View itemView) {
            super(itemView);
            rightNameView = (WKTextView) itemView.findViewById(R.id.vip_rights_item_right_name);
            rightNumView = (WKTextView) itemView.findViewById(R.id.vip_rights_item_right_num);
            rightUnitView = (WKTextView) itemView.findViewById(R.id.vip_rights_item_right_unit);
            separateView = itemView.findViewById(R.id.vip_rights_item_seperate);
        }

        /**
         * A null model leaves all three views unchanged.
         */
        public void bindEntity(Activity mActivity, UserInfoData.UserCenterVipRightsModel mModel) {
            // An empty field clears that view's text.
            if (mModel != null) {
                if (!TextUtils.isEmpty(mModel.mRightName)) {
                    rightNameView.setText(mModel.mRightName);
                } else {
                    rightNameView.setText("");
                }
                if (!TextUtils.isEmpty(mModel.mRightNum)) {
                    rightNumView.setText(mModel.mRightNum);
                } else {
                    rightNumView.setText("");
                }
                if (!TextUtils.isEmpty(mModel.mRightUnit)) {
                    rightUnitView.setText(mModel.mRightUnit);
                } else {
                    rightUnitView.setText("");
                }
            }
        }
    }
}
