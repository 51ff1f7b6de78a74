/*
 * Full-screen picture viewer used as an overlay. showPicView parses a "width,height" size hint,
 * loads the image URL into a gesture image view, and turns on zoom and rotation. A title bar sits
 * below the status bar and carries back, download and rotate buttons, all routed through one
 * onClick. Back detaches the view from whatever parent it was added to, and download logs an event
 * and writes the displayed bitmap to the photo album, reporting the result by toast.
 */
package com.baidu.student.passnote.main.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.student.passnote.R;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformcomponent.exception.NoEnoughMemoryException;
import com.baidu.wenku.uniformcomponent.exception.SDCardNotMountedException;
import com.baidu.wenku.uniformcomponent.ui.widget.WKGestureImageView;
import com.baidu.wenku.uniformcomponent.utils.StorageUtils;

import component.toolkit.utils.ScreenUtils;
import component.toolkit.utils.ToastUtils;

/**
 * WKGestureImageView的容器，处理关于保存图片到相册的逻辑
 * */
public class PassNoteDetailPicView extends RelativeLayout implements
        View.OnClickListener {

    private WKGestureImageView imageView;

    private String mImageUrl;

    private ImageView backButton;
    private ImageView downloadButton;
    private ImageView rotateButton;
    private RelativeLayout titleBar;
    private Drawable mDrawable;

    public PassNoteDetailPicView(Context context) {
        this(context, null);
    }

    public PassNoteDetailPicView(Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassNoteDetailPicView(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_pass_note_pic_view, this);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        imageView = (WKGestureImageView) findViewById(R.id.iv_pass_note_pic);
        backButton = (ImageView) findViewById(R.id.iv_pass_note_pic_view_back);
        downloadButton = (ImageView) findViewById(R.id.iv_pass_note_pic_view_download);
        rotateButton = (ImageView) findViewById(R.id.iv_pass_note_pic_view_rotate);

        backButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);

        // 加上状态栏高度
        RelativeLayout.LayoutParams params = (LayoutParams) titleBar.getLayoutParams();
        // Pushing the bar down by the status bar height keeps the buttons clear of the status bar
        // when the overlay fills the decor view.
        params.topMargin = ScreenUtils.getStatusHeight();
        titleBar.setLayoutParams(params);
    }

    /**
     * if the size of img is null
     *
     * */
    public void showPicView(Drawable mDrawable, String mImageUrl) {
        // Passing an empty size string keeps the 200 by 100 defaults in the three-argument
        // overload.
        showPicView(mDrawable, mImageUrl, "");
    }

    /**
     * 显示图片View
     *
     * @param picSize 宽高用","分割,格式"width,height"
     * */
    public void showPicView(Drawable mDrawable, String mImageUrl, String picSize) {

        // These defaults apply when picSize is null or empty. "640,480" parses directly to 640 and
        // 480. "640,480.5" fails the integer parse on the height, so the double path re-parses
        // both values and truncates them to 640 and 480. "640" alone, or any text that is not a
        // number, fails both paths and falls back to 100 by 100.
        int width = 200;
        int height = 100;
        if (!TextUtils.isEmpty(picSize)) {
            String[] parts = picSize.split(",");
            String w = parts.length > 0 ? parts[0] : "";
            String h = parts.length > 1 ? parts[1] : "";
            try {
                width = Integer.parseInt(w);
                height = Integer.parseInt(h);
            } catch (Exception e) {
                try {
                    width = (int) Double.parseDouble(w);
                    height = (int) Double.parseDouble(h);
                } catch (Exception e2) {
                    width = 100;
                    height = 100;
                }
            }
        }

        this.mDrawable = mDrawable;
        this.mImageUrl = mImageUrl;

        // The parsed width and height travel with the URL to the loader as its size hint, and the
        // result lands directly in imageView.
        GlideImageLoader.getInstance().loadSizedImage(imageView.getContext(),
                mImageUrl, null, imageView,
                6, width, height);

        // 使能大图缩放
        imageView.enableZoom();

        // 使能旋转
        imageView.enableRotate();
    }

    /**
     * 从父View中移除自身
     * */
    private void dismiss() {
        // Does nothing when the view has no parent, so pressing back more than once does nothing
        // further.
        ViewGroup oldParent = (ViewGroup) getParent();
        if (null != oldParent) {
            oldParent.removeView(this);
        }
    }

    /**
     * 保存图片到相册
     * */
    private void saveImage() {

        // The displayed drawable is expected to be a BitmapDrawable or null. Null means nothing
        // has loaded yet, and the method returns without saving or showing a toast.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView
                .getDrawable();

        if(bitmapDrawable == null)
            return;

        try {
            // Appending the current time in milliseconds gives each save its own file name.
            String fileName = "题目图片" + System.currentTimeMillis();
            StorageUtils.saveImage2DCIM(this.getContext(), fileName,
                    bitmapDrawable.getBitmap());

            ToastUtils.showToast("已成功保存到相册");

        } catch (SDCardNotMountedException e) {
            ToastUtils.showToast("无法储存");
            e.printStackTrace();

        } catch (NoEnoughMemoryException e) {
            ToastUtils.showToast("储存空间不足");
            e.printStackTrace();

        }

    }

    /**
     * Returns fresh match-parent params on each call, typed for a FrameLayout parent such as the
     * decor view used by the header.
     */
    public FrameLayout.LayoutParams getLayoutParamsInContentView() {
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View view) {

        // Dispatch goes by view id because all three buttons share this listener.
        final int id = view.getId();
        if (id == R.id.iv_pass_note_pic_view_back) {
            dismiss();
        } else if (id == R.id.iv_pass_note_pic_view_download) {
            // 统计
            CtjManager.getInstance().addAct("50180");
            saveImage();
        } else if (id == R.id.iv_pass_note_pic_view_rotate) {
            rotateImage();
        }
    }

    private void rotateImage(){
    }

}
