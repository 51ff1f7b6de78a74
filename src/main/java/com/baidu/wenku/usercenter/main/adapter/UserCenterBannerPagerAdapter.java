/*
 * Builds one pager page per banner item. Each page is inflated from a layout, and its image is
 * loaded from the item's URL with a default banner drawable as placeholder. Tapping the image
 * sends the item's router through the business manager's doc-permission check and logs a click
 * event. The item list and context come from the CommonPagerAdapter base through mData and
 * mContext.
 */
package com.baidu.wenku.usercenter.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.common.adapter.CommonPagerAdapter;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.YoungXPageConfigEntity;

import java.util.List;

public class UserCenterBannerPagerAdapter extends CommonPagerAdapter<YoungXPageConfigEntity.BannerItem> {
    public UserCenterBannerPagerAdapter(Activity activity, List<YoungXPageConfigEntity.BannerItem> list) {
        super(activity, list);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        final YoungXPageConfigEntity.BannerItem bannerItem = this.mData.get(position);
        // Inflated with no parent; the page is attached to the pager container further down.
        View inflate = View.inflate(this.mContext, R.layout.item_subject_banner_view, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.image_view);
        GlideImageLoader.getInstance().loadCachedImage(this.mContext, bannerItem.imgUrl, R.drawable.icon_banner_default, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The context is cast to Activity, which holds because the constructor only
                // accepts an Activity.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) UserCenterBannerPagerAdapter.this.mContext, bannerItem.router);
                EventTracker.instance.createEvent("personalCenter", "clk", "individual_banner").onEvent("6395");
            }
        });
        // The inflated view is both added to the container and returned as the key for this page.
        viewGroup.addView(inflate);
        return inflate;
    }
}
