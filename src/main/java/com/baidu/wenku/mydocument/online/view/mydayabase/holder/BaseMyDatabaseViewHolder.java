/*
 * Common base for this list's row holders. setModel stores the bean and passes it to the
 * subclass's config, while bindViewClickEvent forwards row taps and long presses to an
 * ItemClickListener.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.CheckableBean;

public abstract class BaseMyDatabaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read when a click happens, so a click reports whichever bean the last setModel call bound.
     */
    public CheckableBean model ;

    public BaseMyDatabaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setModel(CheckableBean model) {
        this.model = model;
        config(model);
    }

    public abstract void config(CheckableBean model);

    public void bindViewClickEvent(ItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must store an Integer position in the row's tag first, because a
                // null tag fails on unboxing.
                listener.itemClick(v, (Integer) itemView.getTag(),model);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.itemLongClick(v, (Integer) itemView.getTag(),model);
                // Returning true consumes the long press so no click follows on release.
                return true;
            }
        });
    }
}
