/*
 * Pager adapter that shows a list of image URLs as pages, with one black page added at each end.
 * Each real page gets an AlbumImage whose bitmap is loaded through GlideImageLoader. While a load
 * runs the page shows a spinning progress drawable, and on failure it shows a fixed error icon.
 * The pendingCount field is shared by every page's load callbacks and keeps the spinner's handler
 * loop alive until no load is outstanding.
 */
package com.baidu.wenku.bdreader.ui.widget.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.wenku.bdreader.ui.widget.album.widget.AlbumImage;
import com.baidu.wenku.bdreader.ui.widget.album.widget.BaseAlbumAdapter;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.readermodule.R;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.List;

public class AlbumAdapter extends BaseAlbumAdapter {
    private Handler mHandler;
    /**
     * Counts loads that have started but not yet delivered or failed: raised in onLoadStarted,
     * lowered in setResource and onLoadFailed.
     */
    private int pendingCount;

    public AlbumAdapter(Context context, List<String> list) {
        super(context, list);
        this.mHandler = new Handler();
        this.pendingCount = 0;
    }

    @Override
    public int getCount() {
        if (this.mUrlList == null) {
            return 0;
        }
        // one black placeholder page at each end
        return this.mUrlList.size() + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // Positions are shifted by one for the leading pad page: with 3 URLs, positions 0 and 4
        // are black views and positions 1 to 3 load URLs 0 to 2.
        if (i == 0 || i == this.mUrlList.size() + 1) {
            View view = new View(this.mContext);
            // -16777216 is opaque black as an ARGB int.
            view.setBackgroundColor(-16777216);
            viewGroup.addView(view);
            return view;
        }
        final AlbumImage albumImage2 = new AlbumImage(this.mContext);
        viewGroup.addView(albumImage2);
        final RotateDrawable rotateDrawable = (RotateDrawable) this.mContext.getResources().getDrawable(R.drawable.progress_large);
        final Drawable drawable = this.mContext.getResources().getDrawable(R.drawable.ic_loading_fail);
        // spins the progress drawable while any image is still loading
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The level stays within 0 to 9999 and completes a full cycle each second; a clock
                // remainder of 1234 ms gives 12340 % 10000 = 2340.
                rotateDrawable.setLevel(((int) (System.currentTimeMillis() % 10000)) * 10 % 10000);
                // The loop stops once the count reaches zero and is only restarted when another
                // page is instantiated.
                if (AlbumAdapter.this.pendingCount > 0) {
                    AlbumAdapter.this.mHandler.postDelayed(this, 50L);
                }
            }
        });
        GlideImageLoader.getInstance().loadBitmapIntoTargetWithDefault(this.mContext, this.mUrlList.get(i - 1), new BitmapImageViewTarget(albumImage2) {
            @Override
            public void setResource(Bitmap bitmap) {
                AlbumAdapter.this.pendingCount--;
                if (bitmap != null) {
                    // Switches back to MATRIX so AlbumImage's own fit and zoom matrix applies,
                    // replacing the CENTER mode used for the spinner and error icon.
                    albumImage2.setScaleType(ImageView.ScaleType.MATRIX);
                    albumImage2.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadStarted(Drawable drawable2) {
                AlbumAdapter.this.pendingCount++;
                albumImage2.setScaleType(ImageView.ScaleType.CENTER);
                albumImage2.setImageDrawable(rotateDrawable);
            }

            @Override
            public void onLoadFailed(Drawable drawable2) {
                AlbumAdapter.this.pendingCount--;
                albumImage2.setScaleType(ImageView.ScaleType.CENTER);
                albumImage2.setImageDrawable(drawable);
            }

            @Override
            public void getSize(SizeReadyCallback callback) {
            }

            @Override
            public void onLoadCleared(Drawable drawable2) {
            }
        });
        return albumImage2;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }
}
