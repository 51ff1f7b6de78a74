/*
 * RecyclerView adapter that shows voucher rows and styles each one by its isSelect flag. A top
 * divider appears only on the first row and a bottom divider only on the last. Clicks and long
 * clicks pass the view and its row index to an OnPaymentItemClickListener instead of the entity,
 * so the listener must look the voucher up by index in matching data. The constructor and setData
 * both copy the given list, and neither notifies the RecyclerView, so callers must trigger a
 * refresh after setData.
 */
package com.baidu.wenku.paymentmodule.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.paymentmodule.R;
import com.baidu.wenku.paymentmodule.model.bean.VoucherEntity;
import com.baidu.wenku.paymentmodule.view.listener.OnPaymentItemClickListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class VoucherShowWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public ArrayList<VoucherEntity> vouchers = new ArrayList<>();
    public OnPaymentItemClickListener itemClickListener;

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public VoucherShowWidgetAdapter(Context context, List<VoucherEntity> list) {
        super();
        mContext = context;
        if (list != null) {
            vouchers.clear();
            vouchers.addAll(list);
        }
    }

    public void setOnItemClickListener(OnPaymentItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.payment_widget_business_payment_voucher_item, parent,
                                                          false);
        return new ShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (vouchers == null || holder == null) {
            return;
        }
        if (!(holder instanceof ShowViewHolder)) {
            return;
        }
        if (position < 0 || vouchers.size() <= position) {
            return;
        }
        ShowViewHolder nameHolder = (ShowViewHolder) holder;
        // The empty-string concatenation makes a null name display as the word null.
        nameHolder.tvName.setText("" + vouchers.get(position).voucherName);
        nameHolder.descView.setText(
                vouchers.get(position).voucherDesc + "\n" + "有效期至" + vouchers.get(position).validTime);
        // Only an exact VOUCHER_SELECTED value picks the selected background and name color; 0 or
        // any other value falls to the unselected style. Both branches set the background and the
        // text color, so a recycled view never keeps the previous row's look. Resources come from
        // the application context obtained through ServiceLocator, not from mContext.
        if (vouchers.get(position).isSelect == VoucherEntity.VOUCHER_SELECTED) {
            nameHolder.backgroundView.setBackgroundDrawable(
                    ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                            .getDrawable(R.drawable.payment_voucher_selected_bg)
            );
            nameHolder.tvName.setTextColor(
                    ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                            .getColor(R.color.color_e4c484));
        } else {
            nameHolder.backgroundView.setBackgroundDrawable(
                    ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                            .getDrawable(R.drawable.payment_voucher_unselected_bg));
            nameHolder.tvName.setTextColor(
                    ServiceLocator.getInstance().getAppService().getAppContext().getResources()
                            .getColor(R.color.color_777777));
        }
        // The click handlers read the row index from this tag when they fire, and every bind
        // rewrites the tag and the handlers, so a recycled view reports its current row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, (Integer) holder.itemView.getTag());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(v, (Integer) holder.itemView.getTag());
                }
                // Returning true consumes the long press, so a normal click is not also delivered
                // for the same gesture.
                return true;
            }
        });

        // Divider visibility depends on the list size and the row's position. With three vouchers,
        // row 0 shows only the top line, row 2 shows only the bottom line, and row 1 shows
        // neither, while a single voucher shows both. Adding or removing rows therefore needs the
        // neighbouring rows rebound so their lines update.
        if (position == 0) {
            nameHolder.topLine.setVisibility(View.VISIBLE);
        } else {
            nameHolder.topLine.setVisibility(View.GONE);
        }

        if (position == vouchers.size() - 1) {
            nameHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            nameHolder.bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    private class ShowViewHolder extends RecyclerView.ViewHolder {
        public WKTextView tvName;
        public WKTextView descView;
        public LinearLayout backgroundView;
        public View topLine;
        public View bottomLine;

        public ShowViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.payment_voucher_item_bg);
            tvName = itemView.findViewById(R.id.payment_voucher_item_name);
            descView = itemView.findViewById(R.id.payment_voucher_item_desc);
            topLine = itemView.findViewById(R.id.payment_voucher_item_bg_top_line);
            bottomLine = itemView.findViewById(R.id.payment_voucher_item_bg_bottom_line);
        }
    }

    /**
     * Clearing first makes this a full replacement; a null list returns early and keeps the
     * current rows.
     */
    public void setData(List<VoucherEntity> list) {
        if (vouchers == null || list == null) {
            return;
        }
        vouchers.clear();
        vouchers.addAll(list);
    }

}
