/*
 * A dialog that shows a screenshot loaded from a file path through the shared image service, with
 * a search button and a close button. Any tap on the image, the search button or the close button
 * dismisses it first, then tells an optional ButtonClickListener: onSearch with the path for the
 * search button, and onCancel otherwise. The window spans the full width and wraps its height.
 * dismiss swallows errors, so the callbacks still run.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class ScreenShotSearchDialog extends AlertDialog {
    public RoundImageView imageView;
    public WKTextView searchButton;
    public ImageView closeButton;
    public ButtonClickListener buttonClickListener;
    public Activity mActivity;
    public String mImagePath;

    /**
     * This constructor leaves mActivity and mImagePath null, so the image is loaded with a null
     * path.
     */
    public ScreenShotSearchDialog(Context context) {
        super(context);
    }

    public ScreenShotSearchDialog(Activity activity, int resId, String imagePath) {
        super(activity, resId);
        mActivity = activity;
        mImagePath = imagePath;
    }

    /**
     * The listener is optional; each click checks it for null before calling it.
     */
    public void setButtonClickListener(ButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background lets the layout's own shape show.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_screen_shot_popup);
        imageView = (RoundImageView) findViewById(R.id.dialog_screen_shot_popup_image);
        searchButton = (WKTextView) findViewById(R.id.dialog_screen_shot_popup_searchbt);
        closeButton = (ImageView) findViewById(R.id.dialog_screen_shot_popup_close);
        // The image has no case of its own, so a tap on it falls to the cancel branch.
        imageView.setOnClickListener(mOnClickListener);
        searchButton.setOnClickListener(mOnClickListener);
        closeButton.setOnClickListener(mOnClickListener);
        // Must run after findViewById, because it loads into imageView.
        loadScreenShot();
    }

    private void loadScreenShot() {
        ServiceLocator.getInstance().getImageLoadService().loadImage(imageView, mImagePath);
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_screen_shot_popup_searchbt) { // 搜索
                // Dismissing comes before the callback, so the listener runs with the dialog
                // already closing.
                dismiss();
                if (buttonClickListener != null) {
                    buttonClickListener.onSearch(mImagePath);
                }
            } else if (id == R.id.dialog_screen_shot_popup_close) { // 关闭
                dismiss();
                if (buttonClickListener != null) {
                    buttonClickListener.onCancel();
                }

            } else { // 点击-关闭
                // Any other clicked view, here the image, counts as a cancel.
                dismiss();
                if (buttonClickListener != null) {
                    buttonClickListener.onCancel();
                }
            }
        }
    };

    @Override
    public void dismiss() {
        // Any Throwable from the dialog's own dismiss is swallowed, so onClick still goes on to
        // call the listener.
        try {
            super.dismiss();
        } catch (Throwable e) {

        }
    }

    /**
     * onSearch receives the same path the dialog was built with.
     */
    public interface ButtonClickListener {
        void onSearch(String imagePath);

        void onCancel();
    }
}
