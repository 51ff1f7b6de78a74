/*
 * Binds a purchased video course bean to a list row in the same way as the audio row. It reads the
 * course thumbnail, the video lesson count and the mAllPlayCounts field of the same bean type.
 * getHolder inflates the row without attaching it. config, reached through setModel, fills the
 * image and three text views, then syncs the checkbox with the bean and the activity's mode.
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

public class VideoListHolder extends BaseMyDatabaseViewHolder {
    public VideoListHolder(View itemView) {
        super(itemView);
    }

    public static VideoListHolder getHolder(ViewGroup viewGroup) {
        return new VideoListHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.my_video_list_item,viewGroup,false));
    }

    @Override
    public void config(CheckableBean model) {
        // A bean of another type leaves every view showing the previous item's data.
        if(model instanceof BuyDataEntity.ListEntity){
            BuyDataEntity.ListEntity videobean = (BuyDataEntity.ListEntity) model;
            GlideImageLoader.getInstance().loadCachedImageFade(itemView.getContext(), videobean.mCourseThumbImg, (ImageView) itemView.findViewById(R.id.image_video_list_item));
            WKTextView mTv_count = itemView.findViewById(R.id.tv_course_count_video);
            mTv_count.setText(videobean.mVideoCounts+"节课");
            WKTextView mTv_title = itemView.findViewById(R.id.tv_title_video_list);
            mTv_title.setText(videobean.mTitle);
            WKTextView mTv_counts = itemView.findViewById(R.id.tv_view_count_video_list);
            // A play count of 25000 shows as 2.5w, since 25000 divided by 10000 is 2.5 under the
            // #.0 pattern; counts below 10000 print as plain integers.
            mTv_counts.setText(CountFormatter.formatCount(videobean.mAllPlayCounts)+"人已学");
            WKCheckBox itemcheckbox = itemView.findViewById(R.id.item_checkbox_essay_item_young);
            itemcheckbox.setChecked(videobean.isChecked());
            // When the context is not that activity, the checkbox keeps the visibility set by the
            // earlier bind or by the layout.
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
