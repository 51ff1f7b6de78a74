/*
 * Supplies banner pages to a view pager, using the item list and context held by the
 * CommonPagerAdapter base as mData and mContext. Each page inflates an image layout and loads the
 * item's image, with a default drawable as placeholder. A tap on the image passes the item's
 * router to a document permission check and logs click events carrying the banner title and the
 * page position.
 */
package com.baidu.wenku.mt.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.common.adapter.CommonPagerAdapter;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.sula.MainTabXpageEntity;

import java.util.List;

import kotlin.Pair;

public class BannerPagerAdapter extends CommonPagerAdapter<MainTabXpageEntity.BannerItem> {


    public BannerPagerAdapter(Activity context, List<MainTabXpageEntity.BannerItem> itemList) {
        super(context, itemList);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // position indexes mData directly, so it must lie within the list held by the base class.
        final MainTabXpageEntity.BannerItem item = mData.get(position);
        View view = View.inflate(mContext, R.layout.item_subject_banner_view, null);
        ImageView imageView = view.findViewById(R.id.image_view);
        GlideImageLoader.getInstance().loadCachedImage(mContext,  item.imgUrl, R.drawable.icon_banner_default, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast depends on mContext being the Activity passed to the constructor.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission((Activity) mContext, item.router);
                CtjManager.getInstance().addAct("50383", "act_id", "50383", "bannerTitle", item.title);
                EventTracker.INSTANCE.createEvent("index", "clk", null).addExtras(new Pair<>("position", String.valueOf(position))).onEvent("6172");
            }
        });
        // The view is added to the container and returned as this position's page key, following
        // the PagerAdapter convention.
        container.addView(view);
        return view;
    }
}
