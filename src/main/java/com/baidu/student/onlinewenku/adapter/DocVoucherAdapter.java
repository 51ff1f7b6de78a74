/*
 * Shows a document's vouchers as RecyclerView rows. Each row is styled by whether the voucher
 * targets VIP users and whether it is a VIP discount, and its right-hand button label comes from
 * the claim status and a VIP flag cached at construction. setResultData replaces the list and
 * redraws it. The button's click handler acts on whatever label the button currently shows: "领取"
 * claims the voucher through DocVoucherPresenter and marks the entry as claimed, while "开通VIP" and
 * "使用" are passed to the listener. The last row also shows one of two footers, chosen from the
 * first entry.
 */
package com.baidu.student.onlinewenku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.R;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocAvailableVoucherEntity;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocVoucherEntity;
import com.baidu.wenku.paywizardservicecomponent.voucher.presenter.DocVoucherPresenter;
import com.baidu.wenku.paywizardservicecomponent.voucher.view.VoucherView;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档优惠券列表适配器
 */
public class DocVoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //上下文
    private Context mContext;
    //适配器数据数组
    private List<DocAvailableVoucherEntity.VoucherInfo> mVoucherList = new ArrayList<>();
    //适配器监听器
    private OnVoucherItemListener itemClickListener;
    //是否会员
    private boolean isVip;

    /**
     * 优惠券适配器构造方法
     *
     * @param context:上下文
     */
    public DocVoucherAdapter(Context context) {
        this.mContext = context;

        // The VIP flag is read once, from the "is_vip" preference with a default of false, and is
        // never read again. A change in VIP state only takes effect in a newly created adapter.
        isVip = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getBoolean("is_vip", false);
    }

    /**
     * 设置优惠券列表数据
     *
     * @param voucherList 优惠券列表
     */
    public void setResultData(List<DocAvailableVoucherEntity.VoucherInfo> voucherList) {
        // The list is cleared before the new elements are copied into the adapter's own list. A
        // null argument therefore throws from addAll only after the old rows are gone.
        mVoucherList.clear();
        mVoucherList.addAll(voucherList);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.doc_voucher_item, parent, false);
        return new VoucherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null || !(viewHolder instanceof VoucherViewHolder)) {
            return;
        }
        final VoucherViewHolder mViewHolder = (VoucherViewHolder) viewHolder;

        final DocAvailableVoucherEntity.VoucherInfo voucherInfo = mVoucherList.get(position);

        // A user type of "1" marks a voucher for VIP users and gets the gold-coloured style. Any
        // other value, including null, falls to the normal branch.
        if ("1".equals(voucherInfo.mUserType)) {
            mViewHolder.getItemLayout().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_voucher_vip_bg));
            mViewHolder.getRightBtnText().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_voucher_vip_btn_bg));
            mViewHolder.getVipTypeText().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.doc_voucher_vip_type_bg));
            mViewHolder.getVipFlagView().setVisibility(View.VISIBLE);

            applyTextColor(mViewHolder, mContext.getResources().getColor(R.color.color_9b835c));
            // A status of 2 means claimed (the claim callback sets it to 2). Non-VIP users are
            // offered "开通VIP" instead of "使用".
            if (voucherInfo.mGetStatus == 2) {
                if (isVip) {
                    mViewHolder.getRightBtnText().setText("使用");
                } else {
                    mViewHolder.getRightBtnText().setText("开通VIP");
                }
            }

            // A VIP discount shows "使用" whatever the status and VIP flag are. The status-0 check
            // further down can still replace it with "领取".
            if (voucherInfo.mIsVipDiscount) {
                //会员权益时按钮显示为使用
                mViewHolder.getRightBtnText().setText("使用");
            }
        } else {
            mViewHolder.getItemLayout().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_voucher_namal_bg));
            mViewHolder.getRightBtnText().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_voucher_namal_btn_bg));
            mViewHolder.getVipFlagView().setVisibility(View.GONE);
            mViewHolder.getVipTypeText().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.doc_voucher_not_vip_type_bg));
            applyTextColor(mViewHolder, mContext.getResources().getColor(R.color.color_f7603e));
            if (voucherInfo.mGetStatus == 2) {
                mViewHolder.getRightBtnText().setText("使用");
            }
        }
        //此处展示VIP类型标签显示
        mViewHolder.getVipTypeText().setVisibility(View.VISIBLE);
        // A VIP discount always shows "VIP权益". Otherwise the store type selects the label: "0"
        // gives "通用券", "1" gives "店铺券", and any other value hides the label.
        if (voucherInfo.mIsVipDiscount) {
            //该卷有VIP权益是VIP权益券
            mViewHolder.getVipTypeText().setText("VIP权益");
        } else {
            if ("0".equals(voucherInfo.mStoreType)) {
                mViewHolder.getVipTypeText().setText("通用券");
            } else if ("1".equals(voucherInfo.mStoreType)) {
                mViewHolder.getVipTypeText().setText("店铺券");
            } else {
                mViewHolder.getVipTypeText().setVisibility(View.GONE);
            }
        }

        mViewHolder.getValueText().setText(voucherInfo.mAmount);
        mViewHolder.getTitleText().setText(voucherInfo.mTitle);
        mViewHolder.getSubTitleText().setText(voucherInfo.mRangeShow);

        // A normal voucher shows its minimum spend and an expiry formatted by DateTimeUtil. A VIP
        // discount shows "无门槛" and the raw mExpire string unformatted.
        if (!voucherInfo.mIsVipDiscount) {
            mViewHolder.getValueLeftText().setVisibility(View.VISIBLE);
            mViewHolder.getValueRightText().setVisibility(View.GONE);
            mViewHolder.getValueBottomText().setText("满" + voucherInfo.mMinAmount + "可使用");
            mViewHolder.getValidityText().setText("有效期至" + DateTimeUtil.formatDashDate(voucherInfo.mExpire));
        } else {
            mViewHolder.getValueLeftText().setVisibility(View.GONE);
            mViewHolder.getValueRightText().setVisibility(View.VISIBLE);
            mViewHolder.getValueBottomText().setText("无门槛");
            mViewHolder.getValidityText().setText(voucherInfo.mExpire);
        }


        // This check runs after both styling branches, so an unclaimed voucher always shows "领取".
        // For example, a VIP discount with status 0 ends up as "领取", not "使用".
        if (voucherInfo.mGetStatus == 0) {
            mViewHolder.getRightBtnText().setText("领取");
        }

        bindPressedAlpha(mViewHolder);

        // A new listener is set on every bind, so a recycled holder acts on its current item. The
        // action is chosen by comparing the label text literally, so these strings must match the
        // ones written above.
        mViewHolder.getRightBtnText().setOnClickListener(new View.OnClickListener() {   //点击监听
            @Override
            public void onClick(View view) {
                // With no listener set, no button action runs, including the claim, which needs no
                // listener itself.
                if (mViewHolder.getRightBtnText().getText() == null || itemClickListener == null) {
                    return;
                }
                String text = mViewHolder.getRightBtnText().getText().toString();
                if ("领取".equals(text)) {
                    // The button stays disabled while the claim request is pending, so repeated
                    // taps cannot send duplicate claims. Both callbacks below enable it again.
                    view.setEnabled(false);
                    DocVoucherPresenter voucherModel = new DocVoucherPresenter(new VoucherView() {
                        @Override
                        public void showBestVoucherInfo(DocVoucherEntity.VoucherInfo voucherInfo) {

                        }

                        @Override
                        public void drawDocVoucherSuccess(boolean isVip, String mVoucherId) {
                            WenkuToast.show("领取成功");
                            view.setEnabled(true);

                            // The entry is changed in place and the list is redrawn. On the next
                            // bind, status 2 turns the label into "使用" or "开通VIP".
                            voucherInfo.mGetStatus = 2;
                            voucherInfo.mVoucherId = mVoucherId;
                            DocVoucherAdapter.this.notifyDataSetChanged();
                        }

                        @Override
                        public void drawDocVoucherFail() {
                            view.setEnabled(true);
                            // Redrawing after a failure restores the row from its unchanged entry.
                            DocVoucherAdapter.this.notifyDataSetChanged();
                            WenkuToast.show("领取失败，请重新领取");
                        }
                    });
                    // The claim is identified by the voucher's module id and voucher type. The
                    // result arrives only through the two callbacks above.
                    voucherModel.drawDocVoucher(voucherInfo.mModuleId, voucherInfo.mVoucherType);
                } else if ("开通VIP".equals(text)) {
                    itemClickListener.onOpenVipClick();
                } else if ("使用".equals(text)) {
                    // position is the value captured when the row was bound, not read again at
                    // click time.
                    itemClickListener.onItemClick(view, position);
                }
            }
        });


        // Only the last row shows a footer, and the first entry decides which one. For example,
        // with three entries where entry 0 is a VIP discount, row 2 shows bottomView; otherwise it
        // shows the clickable notUseView. An empty list never reaches this code, since no rows are
        // bound.
        if (position == mVoucherList.size() - 1) {
            if (mVoucherList.get(0).mIsVipDiscount) {
                mViewHolder.getNotUseView().setVisibility(View.GONE);
                mViewHolder.getBottomView().setVisibility(View.VISIBLE);
            } else {
                mViewHolder.getBottomView().setVisibility(View.GONE);
                mViewHolder.getNotUseView().setVisibility(View.VISIBLE);
                mViewHolder.getNotUseView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onMoreClick();
                        }
                    }
                });
            }
        } else {
            // Both footers are hidden explicitly because a recycled holder may have been the last
            // row before.
            mViewHolder.getBottomView().setVisibility(View.GONE);
            mViewHolder.getNotUseView().setVisibility(View.GONE);
        }
    }

    /**
     * Applies one colour to every text view in the row, so the VIP and normal styles differ only
     * by this colour and the backgrounds.
     */
    private void applyTextColor(VoucherViewHolder holder, int color) {
        holder.getVipTypeText().setTextColor(color);
        holder.getValueLeftText().setTextColor(color);
        holder.getValueText().setTextColor(color);
        holder.getValueRightText().setTextColor(color);
        holder.getValueBottomText().setTextColor(color);
        holder.getTitleText().setTextColor(color);
        holder.getSubTitleText().setTextColor(color);
        holder.getValidityText().setTextColor(color);
        holder.getValidityText().setTextColor(color);
        holder.getRightBtnText().setTextColor(color);
    }

    /**
     * Gives the button and the not-use view a pressed-state alpha through ViewClickUtils. This is
     * reapplied on every bind.
     */
    private void bindPressedAlpha(VoucherViewHolder viewHolder) {
        ViewClickUtils.setPressedAlpha(viewHolder.getRightBtnText());
        ViewClickUtils.setPressedAlpha(viewHolder.getNotUseView());
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the adapter's own list, which only setResultData
        // replaces.
        return mVoucherList.size();
    }

    /**
     * 设置列表点击监听
     *
     * @param listener：回调
     */
    public void setOnItemClickListener(OnVoucherItemListener listener) {
        // Clicks are ignored until a listener is set. Setting a new one affects existing rows too,
        // because the handlers read this field at click time.
        this.itemClickListener = listener;
    }

    /**
     * 列表点击回调
     */
    public interface OnVoucherItemListener {

        /**
         * Called when the button reads "使用", with the row's bound position.
         */
        void onItemClick(View view, int position);

        /**
         * Called from the not-use footer, which appears only on the last row when the first entry
         * is not a VIP discount.
         */
        void onMoreClick();

        /**
         * Called when the button reads "开通VIP", which happens only for claimed VIP-user vouchers
         * while the cached VIP flag is false.
         */
        void onOpenVipClick();
    }

    /**
     * 优惠券条目 ViewHolder
     */
    class VoucherViewHolder extends RecyclerView.ViewHolder {
        //卷的图片背景
        private View itemLayout;
        //卷的内容 VIP权益券等
        private WKTextView vipTypeText;
        //卷的面额 数字
        private WKTextView valueText;
        //卷的面额 左侧文字
        private WKTextView valueLeftText;
        //卷的内容 标题
        private WKTextView titleText;
        //卷的内容 副标题
        private WKTextView subTitleText;
        //卷的内容 有效期
        private WKTextView validityText;
        //最右侧使用按钮
        private WKTextView rightBtnText;
        //不使用卷文案
        private View notUseView;
        //列表底布局
        private View bottomView;
        //VIP标记图片
        private View vipFlagView;
        //VIP面额
        private WKTextView valueRightText;
        //面额下方描述
        private WKTextView valueBottomText;

        /**
         * 条目视图构造方法
         *
         * @param itemView:条目视图
         */
        public VoucherViewHolder(View itemView) {
            // Every child view is looked up once here, so binding avoids repeated findViewById
            // calls. The text views are cast to WKTextView, so the layout must use that type for
            // these ids.
            super(itemView);
            //卷背景布局
            itemLayout = itemView.findViewById(R.id.doc_voucher_item_layout);
            //卷类型描述
            vipTypeText = (WKTextView) itemView.findViewById(R.id.doc_vip_type);
            //卷面额左侧描述
            valueLeftText = (WKTextView) itemView.findViewById(R.id.doc_voucher_value_left);
            //卷面额
            valueText = (WKTextView) itemView.findViewById(R.id.doc_voucher_value);
            //卷面额右侧描述（VIP专用）
            valueRightText = (WKTextView) itemView.findViewById(R.id.doc_voucher_value_rignt);
            //卷面额下方描述
            valueBottomText = (WKTextView) itemView.findViewById(R.id.doc_voucher_value_bottom);
            //卷标题描述
            titleText = (WKTextView) itemView.findViewById(R.id.doc_voucher_title);
            //卷副标题描述
            subTitleText = (WKTextView) itemView.findViewById(R.id.doc_voucher_sub_title);
            //卷有效期
            validityText = (WKTextView) itemView.findViewById(R.id.doc_voucher_validite);
            //VIP标记图片
            vipFlagView = itemView.findViewById(R.id.doc_voucher_vip_flag_iv);
            //最右侧使用按钮
            rightBtnText = (WKTextView) itemView.findViewById(R.id.doc_voucher_right_btn);
            //列表底布局
            bottomView = itemView.findViewById(R.id.voucher_list_bottom_view);
            // Holds the not-use footer view. It is clickable only on the last row and hidden on
            // all others.
            notUseView = itemView.findViewById(R.id.doc_voucher_not_use);
        }

        public View getItemLayout() {
            return itemLayout;
        }

        public WKTextView getRightBtnText() {
            return rightBtnText;
        }

        public WKTextView getVipTypeText() {
            return vipTypeText;
        }

        public View getVipFlagView() {
            return vipFlagView;
        }

        public WKTextView getValueText() {
            return valueText;
        }

        public WKTextView getTitleText() {
            return titleText;
        }

        public WKTextView getSubTitleText() {
            return subTitleText;
        }

        public WKTextView getValueLeftText() {
            return valueLeftText;
        }

        public WKTextView getValueRightText() {
            return valueRightText;
        }

        public WKTextView getValueBottomText() {
            return valueBottomText;
        }

        public WKTextView getValidityText() {
            return validityText;
        }

        public View getNotUseView() {
            return notUseView;
        }

        public View getBottomView() {
            return bottomView;
        }
    }
}
