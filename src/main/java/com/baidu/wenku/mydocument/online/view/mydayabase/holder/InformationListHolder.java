/*
 * Binds an information article bean to one list row. getHolder inflates the row. config, called
 * via setModel, sets the optional cover image, title, checkbox state, row padding and a play icon.
 * The title's line limit is tied to the image: the title gets three lines when a picture is shown
 * and two when it is hidden. The checkbox row and bottom padding follow the activity's current
 * mode. A bean of any other type leaves the row untouched.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.online.view.mydayabase.BaseMyDatabaseActivity;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.CheckableBean;
import com.baidu.wenku.mydocument.online.view.mydayabase.model.bean.InformationListBean;
import com.baidu.wenku.uniformcomponent.ui.widget.OvalImageView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class InformationListHolder extends BaseMyDatabaseViewHolder {

    public InformationListHolder(View itemView) {
        super(itemView);
    }

    public static InformationListHolder getHolder(ViewGroup viewGroup) {
        // Inflates against the parent without attaching, so RecyclerView adds the row itself.
        return new InformationListHolder(
                LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.my_information_list_item, viewGroup, false));
    }

    @Override
    public void config(CheckableBean model) {
        if (model instanceof InformationListBean.DataBean.ListBean) {
            InformationListBean.DataBean.ListBean infromation = (InformationListBean.DataBean.ListBean) model;
            ImageView image = (ImageView) itemView.findViewById(R.id.image_information_list_item);
            TextView content = (TextView) itemView.findViewById(R.id.tv_title_information_list);
            // Both branches set visibility and line count explicitly, because a recycled row may
            // still carry the other state from its previous bean.
            if (infromation.mImage == null || infromation.mImage.isEmpty()) {
                content.setMaxLines(2);
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                content.setMaxLines(3);
                // The image loads only when an address is present, so an empty string never
                // reaches the loader.
                GlideImageLoader.getInstance().loadCachedImageFade(itemView.getContext(), infromation.mImage, image);
            }
            content.setText(infromation.mTitle);
            WKCheckBox itemcheckBox = (WKCheckBox) itemView.findViewById(R.id.item_checkbox_essay_item_young);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_checkbox_essay_item);
            RelativeLayout root_layout = (RelativeLayout)itemView.findViewById(R.id.root_information_list_layout);
            itemcheckBox.setChecked(infromation.isChecked());
            // Without that activity as context, the checkbox row and padding keep whatever an
            // earlier bind or the layout set.
            if (itemView.getContext() instanceof BaseMyDatabaseActivity) {
                // The checkbox row is shown only while the activity is in mode 1
                boolean showCheckbox = ((BaseMyDatabaseActivity) itemView.getContext()).currentModel == 1;
                if (showCheckbox) {
                    linearLayout.setVisibility(View.VISIBLE);
                    // Only the bottom padding differs: 3dp under the visible checkbox row, and
                    // 16dp when that row is gone.
                    root_layout.setPadding(0, DeviceInfoUtils.dp2px(16), 0, DeviceInfoUtils.dp2px(3));
                } else {
                    linearLayout.setVisibility(View.GONE);
                    root_layout.setPadding(0, DeviceInfoUtils.dp2px(16), 0, DeviceInfoUtils.dp2px(16));
                }
            }
            OvalImageView playImg = itemView.findViewById(R.id.iv_info_play);
            // Only a type of exactly 1 shows the play icon; every other value, including 0, hides
            // it.
            if(infromation.mType==1) playImg.setVisibility(View.VISIBLE);
            else playImg.setVisibility(View.GONE);
        }


    }
}
