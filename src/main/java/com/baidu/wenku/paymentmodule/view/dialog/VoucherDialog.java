/*
 * Bottom-anchored dialog that lists vouchers in a RecyclerView and returns the id of the one the
 * user taps. onCreate inflates the layout, pins the window to the bottom with an animation style
 * and creates the adapter. setVoucherList therefore only takes effect after onCreate has run, on
 * first show or create; before that the adapter is null and the list is ignored. The caller
 * supplies a VoucherSelectListener, and a tap passes the voucher's voucherId to it and closes the
 * dialog.
 */
package com.baidu.wenku.paymentmodule.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.paymentmodule.R;
import com.baidu.wenku.paymentmodule.model.bean.VoucherEntity;
import com.baidu.wenku.paymentmodule.view.adapter.VoucherSelectAdapter;
import com.baidu.wenku.paywizardservicecomponent.payment.VoucherSelectListener;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

/**
 * 代金券选择对话框
 */

public class VoucherDialog extends Dialog {
    public RecyclerView mRecyclerView;
    public View mCloseView;
    public VoucherSelectAdapter voucherSelectAdapter;
    public VoucherSelectListener voucherSelectCallback;

    public VoucherDialog(Context context) {
        // Uses the TransparentDialog style unless another theme is given.
        super(context, R.style.TransparentDialog);
    }

    public VoucherDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_select_dialog);

        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        if (null != lps) {
            // Starts at full width and content height; setVoucherList later replaces the height
            // with a fixed value.
            lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lps.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lps);
        }

        //设置对话框动画
        dialogWindow.setWindowAnimations(R.style.payment_dialog_anim_style);

        mCloseView = findViewById(R.id.iv_close);

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭
                dismiss();
            }
        });
        mRecyclerView = findViewById(R.id.voucher_list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置适配器
        voucherSelectAdapter = new VoucherSelectAdapter(getContext());

        // The adapter reports taps through this listener, which bridges them to the caller's
        // callback.
        voucherSelectAdapter.setOnItemSelectListener(new VoucherSelectAdapter.VoucherItemSelectListener() {
            @Override
            public void onVoucherSelected(VoucherEntity voucherEntity) {
                // With no callback set, or a null entry, the tap is ignored and the dialog stays
                // open.
                if (voucherSelectCallback != null && voucherEntity != null) {
                    voucherSelectCallback.onSelectVoucher(voucherEntity.voucherId);
                    dismiss();
                }
            }
        });
        mRecyclerView.setAdapter(voucherSelectAdapter);
    }

    public void setVoucherList(List<VoucherEntity> voucherList) {
        // A null list, or a call before onCreate, is ignored; otherwise the window is resized
        // before the data is bound.
        if (voucherList != null && voucherSelectAdapter != null) {
            //设置对话框高度
            setDialogHeight(voucherList.size());
            voucherSelectAdapter.setData(voucherList);
            // Full rebind, since the whole list is replaced.
            voucherSelectAdapter.notifyDataSetChanged();
        }
    }

    private void setDialogHeight(int voucherNum) {
        int height;
        Context context = ServiceLocator.getInstance().getAppService().getAppContext();
        // A fixed 350 dp, converted by DeviceInfoUtils.dp2px using the application context rather
        // than the dialog's context.
        height = DeviceInfoUtils.dp2px(context, 350.0F);

        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lps = dialogWindow.getAttributes();
        if (null != lps) {
            lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Overrides the WRAP_CONTENT height from onCreate; width and bottom gravity are set
            // again unchanged.
            lps.height = height;
            lps.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(lps);
        }

    }

    public void setVoucherSelectCallback(VoucherSelectListener voucherSelectCallback) {
        this.voucherSelectCallback = voucherSelectCallback;
    }
}
