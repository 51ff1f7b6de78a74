/*
 * RecyclerView adapter that lists VoucherEntity rows and passes a tapped row's entity to a
 * registered listener. Each row shows the voucher name, plus its description joined to its
 * validity date. setData replaces the backing list's contents but does not notify the
 * RecyclerView, so the caller must call a notify method afterwards for the change to appear. The
 * listener may be set or replaced at any time, because each click reads the field when it happens.
 */
package com.baidu.wenku.paymentmodule.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.paymentmodule.R;
import com.baidu.wenku.paymentmodule.model.bean.VoucherEntity;

import java.util.ArrayList;
import java.util.List;

public class VoucherSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * Starts empty; setData copies into this list instead of keeping the caller's list.
     */
    public ArrayList<VoucherEntity> vouchers = new ArrayList<>();
    public VoucherItemSelectListener itemSelectListener;

    public VoucherSelectAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setOnItemSelectListener(VoucherItemSelectListener listener) {
        itemSelectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.voucher_select_item, parent, false);
        return new SelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (vouchers == null || holder == null) {
            return;
        }
        if (!(holder instanceof SelectViewHolder)) {
            return;
        }
        // Skips a stale position at or past the end of the list instead of throwing
        // IndexOutOfBoundsException.
        if (position < 0 || vouchers.size() <= position) {
            return;
        }
        final VoucherEntity entity = vouchers.get(position);
        SelectViewHolder nameHolder = (SelectViewHolder) holder;
        // The empty-string concatenation makes a null name display as the word null.
        nameHolder.tvName.setText("" + entity.voucherName);
        nameHolder.descView.setText(entity.voucherDesc + "-" + "有效期至" + entity.validTime);
        // The handler captures the entity bound here, and rebinding replaces it, so a recycled
        // view reports the voucher it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectListener != null) {
                    itemSelectListener.onVoucherSelected(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    private class SelectViewHolder extends RecyclerView.ViewHolder {
        public WKTextView tvName;
        public WKTextView descView;

        public SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.payment_voucher_item_name);
            descView = itemView.findViewById(R.id.payment_voucher_item_desc);
        }
    }

    public void setData(List<VoucherEntity> list) {
        if (vouchers == null || list == null) {
            return;
        }
        // Clearing first makes this a full replacement; a null list returns early and keeps the
        // current rows.
        vouchers.clear();
        vouchers.addAll(list);
    }

    public interface VoucherItemSelectListener {
        public void onVoucherSelected(VoucherEntity entity);
    }

}
