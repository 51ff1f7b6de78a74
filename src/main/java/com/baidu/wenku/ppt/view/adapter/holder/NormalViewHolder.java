/*
 * Holds the three views of one image row in the PPT list, looked up once by id so a recycled row
 * reuses them.
 */
package com.baidu.wenku.ppt.view.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.pptmodule.R;
import com.baidu.wenku.uniformcomponent.ui.widget.RoundImageView;

/**
 * ppt 通用类
 */
public class NormalViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public RoundImageView imageView;
    public View bottomView;

    /**
     * No colours or listeners are applied here; all binding is left to the caller.
     */
    public NormalViewHolder(View view) {
        super(view);
        rootView =  view.findViewById(R.id.ppt_list_item_image_root);
        imageView = (RoundImageView) view.findViewById(R.id.ppt_list_item_image);
        bottomView = view.findViewById(R.id.reader_footer_bottom_image);
    }
}
