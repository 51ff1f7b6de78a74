/*
 * Binds a purchased audio course bean to one RecyclerView row. getHolder inflates the row layout.
 * config runs through the base class's setModel and fills in the thumbnail, lesson count, title,
 * learner count and checkbox. It also syncs the checkbox with the bean's checked flag and with the
 * hosting activity's current mode.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.find.model.bean.BuyDataEntity;
import com.baidu.wenku.mydocument.online.view.mydayabase.BaseMyDatabaseActivity;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.CheckableBean;
import com.baidu.wenku.mydocument.online.view.mydayabase.util.CountFormatter;

public class AudioListHolder extends BaseMyDatabaseViewHolder {
    public AudioListHolder(View itemView) {
        super(itemView);
    }

    /**
     * Passing false for attachToRoot applies the parent's layout params but leaves RecyclerView to
     * add the view itself.
     */
    public static AudioListHolder getHolder(ViewGroup viewGroup) {

        return new AudioListHolder(
                LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.my_audio_list_item,viewGroup,false));
    }

    @Override
    public void config(CheckableBean model) {
        // Any other bean type is ignored, so a recycled row keeps the previous item's image and
        // text.
        if(model instanceof BuyDataEntity.ListEntity){
            BuyDataEntity.ListEntity audiobean = (BuyDataEntity.ListEntity) model;
            GlideImageLoader.getInstance().loadCachedImageFade(itemView.getContext(), audiobean.mAudioThumbImg, (ImageView) itemView.findViewById(R.id.image_audio_list_item));
            WKTextView mTv_count = itemView.findViewById(R.id.tv_course_count_audio);
            mTv_count.setText(audiobean.mAudioCounts+"节课");
            WKTextView mTv_title = itemView.findViewById(R.id.tv_title_audio_list);
            mTv_title.setText(audiobean.mTitle);
            WKTextView mTv_counts = itemView.findViewById(R.id.tv_view_count_audio_list);
            // CountFormatter turns 12345 into 1.2w and 999 into 999, and shows a zero or negative
            // count as 0.
            mTv_counts.setText(CountFormatter.formatCount(audiobean.allPlayCount)+"人已学");
            WKCheckBox itemcheckbox = itemView.findViewById(R.id.item_checkbox_essay_item_young);
            // The checked state is set on every bind because one holder is reused for many items.
            itemcheckbox.setChecked(audiobean.isChecked());
            if (itemView.getContext() instanceof BaseMyDatabaseActivity) {
                // The checkbox is shown only while the activity is in mode 1
                boolean showCheckbox = ((BaseMyDatabaseActivity) itemView.getContext()).currentModel == 1;
                if (showCheckbox) {
                    itemcheckbox.setVisibility(View.VISIBLE);
                } else {
                    itemcheckbox.setVisibility(View.GONE);
                }
            }
        }

    }
}
