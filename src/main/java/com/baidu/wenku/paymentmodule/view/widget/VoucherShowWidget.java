/*
 * A bottom payment panel that shows a document's name, its original price, a list of vouchers and
 * the amount left to pay. Each constructor runs initView, which inflates the layout, binds the
 * views and the adapter, then calls initListener to route clicks and touches to the
 * VoucherWidgetClickListener set through setVoucherWidgetClickListener. initData fills the texts,
 * loads the vouchers, sizes the list area and calls setSelectedVoucher, which collapses the list
 * and works out the pay price. showVoucherList swaps the arrow icon and divider and slides
 * rlRootLayout by voucherListHeight, so until initData has run with data the slide distance is 0.
 */
package com.baidu.wenku.paymentmodule.view.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.paymentmodule.R;
import com.baidu.wenku.paymentmodule.model.bean.VoucherEntity;
import com.baidu.wenku.paymentmodule.model.bean.VoucherGoods;
import com.baidu.wenku.paymentmodule.view.adapter.VoucherShowWidgetAdapter;
import com.baidu.wenku.paymentmodule.view.listener.OnPaymentItemClickListener;
import com.baidu.wenku.paymentmodule.view.listener.VoucherWidgetClickListener;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.math.BigDecimal;
import java.util.List;

public class VoucherShowWidget extends FrameLayout {
    public IRecyclerView commonRecycler;
    /**
     * 文档名称
     **/
    public WKTextView tvGoodsName;
    /**
     * 原价
     **/
    public WKTextView tvGoodsPrice;
    /**
     * 选中的抵用券
     **/
    public WKTextView tvSelectedVoucher;
    /**
     * 最终支付的金额
     **/
    public WKTextView tvPayPrice;
    /**
     * 点击确认支付
     **/
    public WKTextView btnConfirmPay;
    /**
     * 是否第一次进入
     **/
    public boolean isFirst;
    /**
     * 点击打开抵用券列表
     **/
    public View rlOpenVoucherSelect;
    /**
     * 上下拉动的根控件
     **/
    public LinearLayout rlRootLayout;
    /**
     * Pixel height given to rlRecycler in initData and reused as the slide distance in
     * animateVoucherList; it stays 0 until initData receives non-null goods.
     */
    public int voucherListHeight = 0;
    public Context mContext;
    public VoucherWidgetClickListener clickListener;
    public ImageView ivSelectedVoucher;
    public LinearLayout rlRecycler;
    public View voucherListMidLine;

    public LinearLayout rlTopRootLayout;
    public VoucherShowWidgetAdapter voucherAdapter;
    public RelativeLayout rlBottomLayout;

    /**
     * mContext is stored before initView because inflation, the adapter and the confirm button's
     * Activity cast all read it.
     */
    public VoucherShowWidget(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public VoucherShowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public VoucherShowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 设置VoucherShowWidget组件的点击事件的回调事件
     *
     * @param mClickListener 回调监听
     */
    public void setVoucherWidgetClickListener(VoucherWidgetClickListener mClickListener) {
        this.clickListener = mClickListener;
    }

    private void initView() {
        // With attachToRoot true the inflated children are added to this FrameLayout, and the
        // returned view is the widget itself, so each findViewById below searches those children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.payment_widget_business_payment_get_voucher, this, true);
        rlRecycler = (LinearLayout) view.findViewById(R.id.rl_payment_common_recycler);
        rlRootLayout = (LinearLayout) view.findViewById(R.id.ll_payment_root_top_layout);
        rlTopRootLayout = (LinearLayout) view.findViewById(R.id.ll_payment_root_layout);
        rlBottomLayout = (RelativeLayout) view.findViewById(R.id.rl_payment_voucher_bottom_layout);
        commonRecycler = (IRecyclerView) view.findViewById(R.id.payment_common_recycler);
        tvGoodsName = (WKTextView) view.findViewById(R.id.tv_payment_goods_name);
        tvGoodsPrice = (WKTextView) view.findViewById(R.id.tv_payment_goods_ori_price);
        tvSelectedVoucher = (WKTextView) view.findViewById(R.id.tv_payment_voucher_price);
        rlOpenVoucherSelect = (View) view.findViewById(R.id.rl_payment_voucher_open);
        tvPayPrice = (WKTextView) view.findViewById(R.id.tv_payment_truly_pay_price);
        btnConfirmPay = (WKTextView) view.findViewById(R.id.btn_payment_confirm_pay);
        ivSelectedVoucher = (ImageView) view.findViewById(R.id.iv_payment_voucher_open_icon);
        voucherListMidLine = (View) view.findViewById(R.id.v_payment_voucher_middle_line);
        // The adapter starts with no list; initVoucherListData supplies the vouchers later.
        voucherAdapter = new VoucherShowWidgetAdapter(mContext, null);

        // Vertical scrolling is forced on, so the voucher list can scroll inside the fixed height
        // set in initData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        commonRecycler.setLayoutManager(layoutManager);
        commonRecycler.setIAdapter(voucherAdapter);
        initListener();
    }

    private void initListener() {
        // Tapping the voucher row only reports onMoreClick; opening or closing the list is left to
        // the listener, which can call showVoucherList.
        rlOpenVoucherSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View mView) {
                if (clickListener != null) {
                    clickListener.onMoreClick();
                }
            }
        });
        // Returning true consumes every touch that reaches rlRootLayout, rlBottomLayout and
        // rlRecycler, so those touches are not passed further up the view hierarchy.
        rlRootLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        rlBottomLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        rlRecycler.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // This handler calls onCloseClick for each touch event it receives and consumes it;
        // touches consumed by the three views above do not reach it.
        rlTopRootLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (clickListener != null) {
                    clickListener.onCloseClick();
                }
                return true;
            }
        });
        // mContext must be an Activity here or the cast throws ClassCastException; the login
        // request is sent before the panel is asked to close.
        btnConfirmPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View mView) {
                if (clickListener != null) {
                    clickListener.onRequestLogin((Activity) mContext);
                    clickListener.onCloseClick();
                }
            }
        });
        // A short click and a long click both select the voucher at that adapter position.
        voucherAdapter.setOnItemClickListener(new OnPaymentItemClickListener() {
            @Override
            public void onItemClick(View mView, int mPosition) {
                if (clickListener != null) {
                    clickListener.onVoucherSelected(mPosition);
                }
            }

            @Override
            public void onItemLongClick(View mView, int mPosition) {
                if (clickListener != null) {
                    clickListener.onVoucherSelected(mPosition);
                }
            }
        });
    }

    /**
     * With null goods nothing is shown or resized, yet isFirst is still cleared. The list area is
     * 125dp tall when there are two or more vouchers and 90dp for one, none or a null list; for
     * example three vouchers give 125dp.
     */
    public void initData(VoucherGoods mData, VoucherEntity mDefaultVoucher) {
        if (mData != null) {
            tvGoodsName.setText(mData.goodsName + "");
            tvGoodsPrice.setText(mData.goodsPrice + "元");
            initVoucherListData(mData.vouchers);
            if (mData.vouchers != null && mData.vouchers.size() > 1) {
                voucherListHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 125);
            } else {
                voucherListHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 90);
            }
            // The cast needs rlRecycler's parent to be a LinearLayout; the new height must be set
            // back through setLayoutParams to trigger a layout pass.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlRecycler.getLayoutParams();
            layoutParams.height = voucherListHeight;
            rlRecycler.setLayoutParams(layoutParams);
            // The default voucher can be null, which shows the unused label and the full price.
            setSelectedVoucher(mData.goodsPrice, mDefaultVoucher);
        }
        isFirst = false;
    }

    /**
     * A null or empty list leaves whatever data the adapter already holds, so an earlier list is
     * not cleared.
     */
    public void initVoucherListData(List<VoucherEntity> mValidVouchers) {
        if (mValidVouchers != null && mValidVouchers.size() > 0) {
            if (voucherAdapter != null) {
                voucherAdapter.setData(mValidVouchers);
                voucherAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opening shows the divider and the close icon before sliding up; closing swaps in the open
     * icon and hides the divider before sliding down.
     */
    public void showVoucherList(boolean mIsShow) {
        if (mIsShow) {
            voucherListMidLine.setVisibility(View.VISIBLE);
            ivSelectedVoucher.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.payment_voucher_close_icon));
            animateVoucherList(mIsShow);
        } else {
            ivSelectedVoucher.setImageDrawable(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getDrawable(R.drawable.payment_voucher_open_icon));
            voucherListMidLine.setVisibility(View.GONE);
            animateVoucherList(mIsShow);
        }
    }

    /**
     * Opening moves rlRootLayout from voucherListHeight pixels down back to its resting place,
     * closing moves it from rest down by the same amount, each over 200 ms. While opening,
     * onUseClick is reported on every animation frame.
     */
    private void animateVoucherList(boolean mIsShow) {
        if (rlRootLayout == null) {
            return;
        }
        if (mIsShow) {
            ObjectAnimator mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(rlRootLayout, "translationY", voucherListHeight, 0);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (clickListener != null) {
                        clickListener.onUseClick();
                    }
                }
            });
            mAnimator.start();
        } else {
            ObjectAnimator mAnimator = new ObjectAnimator();
            mAnimator = ObjectAnimator.ofFloat(rlRootLayout, "translationY", 0, voucherListHeight);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                }
            });
            mAnimator.start();

        }
    }

    /**
     * The list is always collapsed first, so choosing a voucher also closes it.
     */
    public void setSelectedVoucher(String mOriPrice, VoucherEntity mSelectedVoucher) {
        //关闭抵用卷列表
        showVoucherList(false);
        if (mSelectedVoucher != null) {
            // Voucher prices are divided by 100 before display, and the shown amount keeps its
            // fraction. For example, "550" shows "-5.5元", the same 5.5 the line below subtracts.
            // A null or non-numeric string makes parseDouble throw.
            tvSelectedVoucher.setText("-" + BigDecimal.valueOf(Double.parseDouble(mSelectedVoucher.voucherPrice)).movePointLeft(2).stripTrailingZeros().toPlainString() + "元");
            // The voucher is divided by 100 before it is subtracted from the original price. For
            // example "10" and "550" give 10.0 minus 5.500, which is 4.5, shown as "4.5" with no
            // currency suffix.
            tvPayPrice.setText("" + BigDecimal.valueOf(Double.parseDouble(mOriPrice)).subtract(BigDecimal.valueOf(Double.parseDouble(mSelectedVoucher.voucherPrice)).movePointLeft(2)).doubleValue());
        } else {
            tvSelectedVoucher.setText("未使用");
            // Without a voucher the original price is shown as parsed, so "10" becomes "10.0"; a
            // null or non-numeric price makes parseDouble throw.
            tvPayPrice.setText("" + Double.parseDouble(mOriPrice));
        }
    }

}
