/*
 * Shows a list of available vouchers inside a RelativeLayout and forwards the user's taps to one
 * registered VoucherSelectCallback. The one-argument constructor inflates the layout and wires up
 * the close button, the IRecyclerView and a DocVoucherAdapter. setData then gives the same list to
 * the adapter and to mVoucherList, so a tapped row index selects the same voucher in both. Every
 * listener checks callback for null, so taps made before registerCallBack do nothing. The
 * AttributeSet constructor only calls super and does not run setupView.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.student.R;
import com.baidu.student.onlinewenku.adapter.DocVoucherAdapter;
import com.baidu.student.onlinewenku.view.contract.VoucherSelectCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocAvailableVoucherEntity;

import java.util.List;

public class DocVoucherSelectView extends RelativeLayout {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public DocVoucherAdapter adapter;
    public VoucherSelectCallback callback;
    public IRecyclerView recyclerView;
    public View mCloseView = null;
    public List<DocAvailableVoucherEntity.VoucherInfo> mVoucherList = null;
    public Context mContext = null;

    public DocVoucherSelectView(Context context) {
        super(context);
        this.mContext = context;
        setupView();
    }

    private void setupView() {
        Interceptable interceptable = $ic;
        // The body runs only when no interceptor is set or the interceptor returns null; a
        // non-null result means the interceptor handled the call, and all setup below is skipped.
        if (interceptable == null || interceptable.invokeV(65540, this) == null) {
            // Inflating with this view as the root attaches the layout's children here, which is
            // what lets the findViewById calls below find them.
            LayoutInflater.from(this.mContext).inflate(R.layout.doc_voucher_select_view, this);
            this.mCloseView = findViewById(R.id.voucher_select_close_iv);
            this.mCloseView.setOnClickListener(new View.OnClickListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onClick(View view) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, view) == null) {
                        if (DocVoucherSelectView.this.callback != null) {
                            DocVoucherSelectView.this.callback.dissmiss();
                        }
                    }
                }
            });
            this.recyclerView = (IRecyclerView) findViewById(R.id.voucher_recycler_view);
            this.adapter = new DocVoucherAdapter(this.mContext);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
            this.recyclerView.setIAdapter(this.adapter);
            ((DefaultItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            this.adapter.setOnItemClickListener(new DocVoucherAdapter.OnVoucherItemListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onOpenVipClick() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048577, this) == null) {
                        if (DocVoucherSelectView.this.callback != null) {
                            DocVoucherSelectView.this.callback.openVip();
                        }
                    }
                }

                @Override
                public void onItemClick(View view, int i) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeLI(1048578, this, view, i) == null) {
                        if (DocVoucherSelectView.this.callback != null) {
                            // The tapped position indexes mVoucherList directly, so it relies on
                            // setData having given the adapter and this field the same list. For
                            // example, tapping position 2 sends the third VoucherInfo.
                            DocVoucherSelectView.this.callback.updateVoucher(DocVoucherSelectView.this.mVoucherList.get(i));
                        }
                    }
                }

                @Override
                public void onMoreClick() {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                        if (DocVoucherSelectView.this.callback != null) {
                            // The more entry sends updateVoucher(null) instead of a voucher, so
                            // any callback implementation has to accept null.
                            DocVoucherSelectView.this.callback.updateVoucher(null);
                        }
                    }
                }
            });
        }
    }

    public void setData(List<DocAvailableVoucherEntity.VoucherInfo> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, list) == null) {
            // The field keeps the caller's list itself, and that is the list row taps read from.
            this.mVoucherList = list;
            this.adapter.setResultData(list);
        }
    }

    public void registerCallBack(VoucherSelectCallback voucherSelectCallback) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, voucherSelectCallback) == null) {
            // Only one callback is held: a later registration replaces the earlier one, and
            // passing null makes every tap do nothing.
            this.callback = voucherSelectCallback;
        }
    }

    public DocVoucherSelectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
