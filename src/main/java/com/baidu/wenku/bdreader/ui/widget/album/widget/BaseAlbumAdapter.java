/*
 * Shows one AlbumImage per URL in the list, loaded through GlideImageLoader. It records the page
 * ViewPager marks as primary so AlbumPager can zoom and pan that image. Each page object is the
 * view itself: it is added to the container when instantiated and removed when destroyed.
 */
package com.baidu.wenku.bdreader.ui.widget.album.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;

import java.util.List;

public class BaseAlbumAdapter extends PagerAdapter {

    public List<String> mUrlList;

    public Context mContext;

    public View primaryView;

    public BaseAlbumAdapter(Context context, List<String> mUrls) {
        mContext = context;
        mUrlList = mUrls;
    }


    @Override
    public int getCount() {
        // A null list means zero pages.
        return mUrlList == null ? 0 : mUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view as the page key, so identity is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AlbumImage _iv = new AlbumImage(mContext);
        container.addView(_iv);
        GlideImageLoader.getInstance().loadImage(mContext, mUrlList.get(position), _iv, true);
        return _iv;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this when the current page settles, and AlbumPager reads the result via
        // getPrimaryItem.
        primaryView = (View) object;
        super.setPrimaryItem(container, position, object);
    }

    public View getPrimaryItem() {
        return primaryView;
    }
}
