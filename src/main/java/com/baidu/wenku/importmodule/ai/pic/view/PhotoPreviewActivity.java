/*
 * Shows a full-screen, swipeable preview of local images that opens on a chosen image and lets the
 * user either close it or send the shown image to a crop screen. The static launcher first checks
 * read-storage permission. On a background task it gathers every image path from storage into a
 * shared static list, and only then starts the activity on the UI thread. The activity copies that
 * shared list under the class lock, puts the chosen path first if it is absent, and gives each
 * page its own PhotoView. Finishing clears the shared list and the pager's data, and empties
 * Glide's memory cache.
 */
package com.baidu.wenku.importmodule.ai.pic.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.FixViewPager;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends BaseActivity {
    public String photoUrl;
    public ArrayList<String> photoList;
    public FixViewPager viewPager;

    /**
     * Shared between the launcher's background task, getExtraData and finish, always under the
     * class lock; it is null before the first launch and again after finish.
     */
    public static ArrayList<String> allPhotos;

    public static void startPhotoViewActivity(final Context context, final String photoData) {
        // A null or empty path throws rather than opening a preview with nothing to show.
        if (photoData == null || photoData.isEmpty()) {
            throw new IllegalArgumentException("图片地址不能为空");
        }
        // When permission is denied, this only asks for it (and only if the context is an
        // Activity) and then returns without opening, so the caller has to launch again after the
        // grant.
        if (PermissionsChecker.getInstance().isPermissionDeniedWithOp(Manifest.permission.READ_EXTERNAL_STORAGE, "android:read_external_storage")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                if (context instanceof Activity) {
                    PermissionsChecker.getInstance().requestPermissions((android.app.Activity) context, null, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                }
            }
            return;
        }
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                // The storage scan runs outside the lock, so the lock is held only while the list
                // contents are replaced.
                ArrayList<String> allImagePathList = FileUtils2.getAllImagePaths();
                synchronized (PhotoPreviewActivity.class) {
                    // The existing list object is reused when present; otherwise one is created.
                    if (allPhotos == null) {
                        allPhotos = new ArrayList<>();
                    } else {
                        allPhotos.clear();
                    }
                    allPhotos.addAll(allImagePathList);
                }
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, PhotoPreviewActivity.class);
                        intent.putExtra("photo_data_string", photoData);
                        // A non-Activity context cannot start an activity without a new task flag.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);

                    }
                });
            }
        });


    }

    @Override
    public void finish() {
        super.finish();
        // Dropping the static list keeps the next launch from seeing paths from this session.
        synchronized (PhotoPreviewActivity.class) {
            if (allPhotos != null) {
                allPhotos.clear();
                allPhotos = null;
            }
        }
        // The adapter holds this same list instance, so clearing it and notifying makes the pager
        // report zero pages and drop its views.
        if (photoList != null) {
            if (viewPager != null) {
                if (viewPager.getAdapter() != null) {
                    photoList.clear();
                    viewPager.getAdapter().notifyDataSetChanged();

                }
            }
        }
        // Clears Glide's in-memory bitmap cache through the application context, which frees the
        // preview images once the screen closes.
        Glide.get(ServiceLocator.getInstance().getAppService().getAppContext()).clearMemory();
        overridePendingTransition(R.anim.none, R.anim.zoom_out);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void initViews() {
        super.initViews();
        viewPager = (FixViewPager) findViewById(R.id.photo_viewpager);
        WKTextView close = (WKTextView) findViewById(R.id.photo_view_btn_left);
        WKTextView btnRight = (WKTextView) findViewById(R.id.photo_view_btn_right);
        close.setOnClickListener(mOnClickListener);
        btnRight.setOnClickListener(mOnClickListener);
        overridePendingTransition(R.anim.zoom_in, R.anim.none);
        // For example, with no scanned paths the list is just [d]. With [a,b,c] and chosen path d
        // it becomes [d,a,b,c]. If the chosen path is b, the list is unchanged and getCurrentIndex
        // gives 1.
        if (photoList == null || photoList.isEmpty()) {
            photoList = new ArrayList<>();
            photoList.add(photoUrl);
        } else {
            if (!photoList.contains(photoUrl)) {
                //点击的页面加入进去
                photoList.add(0, photoUrl);
            }
        }

        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(this, photoList);
        viewPager.setAdapter(photoPagerAdapter);
        // Keeps two pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(getCurrentIndex());
        viewPager.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns the first position whose path equals photoUrl, or 0 when there is no match or only
     * one item.
     */
    private int getCurrentIndex() {
        if (photoList != null && photoList.size() > 1) {
            for (int i = 0; i < photoList.size(); i++) {
                if (photoUrl.equals(photoList.get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void getExtraData(Intent intent) {
        // initViews reads photoUrl and photoList, so they must be filled here before it runs.
        photoUrl = intent.getStringExtra("photo_data_string");
        photoList = new ArrayList<>();
        synchronized (PhotoPreviewActivity.class) {
            if (allPhotos != null) {
                photoList.addAll(allPhotos);
            }
        }
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.photo_view_btn_left) {
                finish();
            } else if (id == R.id.photo_view_btn_right) {
                // The crop screen starts only if the target directory exists or could be created;
                // the preview finishes either way.
                File file = new File(ImportDraftUtils.aiDir);
                boolean success = false;
                if (!file.exists()) {
                    success = file.mkdirs();
                }

                if (success || file.exists()) {
                    int index = viewPager.getCurrentItem();

                    // The bounds check keeps an empty or shrunk list from being indexed.
                    if (photoList != null && index >= 0 && index < photoList.size()) {
                        ImageCropActivity.startImageCropActivity(PhotoPreviewActivity.this, photoList.get(viewPager.getCurrentItem()));

                    }
                }
                finish();
            }
        }
    };

    private static class PhotoPagerAdapter extends PagerAdapter {
        public List<String> photoUrls;
        public Context mContext;

        public PhotoPagerAdapter(Context context, List<String> photos) {
            mContext = context;
            photoUrls = photos;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            return photoUrls != null ? photoUrls.size() : 0;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view returned by instantiateItem, because each page is its own key
            // object.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String itemUrl = null;
            // A position outside the list, or an empty path, gives a blank PhotoView and no load.
            if (photoUrls != null && position < photoUrls.size()) {
                itemUrl = photoUrls.get(position);
            }
            PhotoView itemView = new PhotoView(mContext);
            if (!TextUtils.isEmpty(itemUrl)) {
                GlideImageLoader.getInstance().loadImageIntoView(mContext, itemUrl, itemView);
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

            // Pages are keyed by the view itself, so an identity check is enough.
            return view == object;
        }
    }
}
