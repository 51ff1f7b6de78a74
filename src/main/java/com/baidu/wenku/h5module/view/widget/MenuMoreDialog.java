/*
 * Pop-up menu with share, mode and text rows, drawn in a day or night theme chosen at
 * construction. The constructor only stores the theme flag and listener and builds one shared
 * click handler. The views exist only after onCreate inflates h5_reader_more and looks them up; it
 * then applies the theme and attaches the handler to the three row layouts. A click is routed by
 * view id to the OnMoreMenuClickListener and then closes the dialog.
 */
package com.baidu.wenku.h5module.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.view.protocol.OnMoreMenuClickListener;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;

public class MenuMoreDialog extends Dialog {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set at construction. applyTheme reads it only from onCreate, so changing it afterwards does
     * not restyle views that are already set up.
     */
    public boolean nightMode;
    public WKImageView bottomDividerImage;
    public WKImageView modeIcon;
    public RelativeLayout modeLayout;
    public WKTextView modeText;
    public OnMoreMenuClickListener menuClickListener;
    public View.OnClickListener mOnClickListener;
    public LinearLayout rootLayout;
    public WKImageView shareIcon;
    public RelativeLayout shareLayout;
    public WKImageView textIcon;
    public RelativeLayout textLayout;
    public WKImageView topDividerImage;

    public MenuMoreDialog(Context context, int themeResId, boolean nightMode, OnMoreMenuClickListener onMoreMenuClickListener) {
        super(context, themeResId);
        // One handler is shared by all three rows, and it tells them apart by view id.
        this.mOnClickListener = new View.OnClickListener() {
            public static Interceptable $ic;

            @Override
            public void onClick(View view) {
                Interceptable interceptable = $ic;
                if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                    // With no listener the click is ignored and the dialog stays open, because
                    // this early return also skips dismiss.
                    if (MenuMoreDialog.this.menuClickListener == null) {
                        return;
                    }
                    int id = view.getId();
                    // The mapping by id is: more_share calls onShareClick, more_mode calls
                    // onReportClick and more_text calls onFavoriteClick. Any other id calls
                    // nothing but still dismisses.
                    if (id == R.id.more_share) {
                        MenuMoreDialog.this.menuClickListener.onShareClick();
                    } else if (id == R.id.more_mode) {
                        MenuMoreDialog.this.menuClickListener.onReportClick();
                    } else if (id == R.id.more_text) {
                        MenuMoreDialog.this.menuClickListener.onFavoriteClick();
                    }
                    // Reached on every click once a listener is set, so a single tap always closes
                    // the menu.
                    MenuMoreDialog.this.dismiss();
                }
            }
        };
        this.nightMode = nightMode;
        this.menuClickListener = onMoreMenuClickListener;
    }

    private void applyTheme() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65539, this) == null) {
            // The night branch uses night drawables, the day_model string on the mode row and
            // color_252525 dividers. The return keeps the day styling below from overwriting it.
            if (this.nightMode) {
                this.rootLayout.setBackgroundResource(R.drawable.more_dialog_night);
                this.modeIcon.setImageResource(R.drawable.h5_mode_night);
                this.shareIcon.setImageResource(R.drawable.h5_share_night);
                this.textIcon.setImageResource(R.drawable.h5_text_size_night);
                this.modeText.setText(R.string.day_model);
                this.topDividerImage.setBackgroundColor(getContext().getResources().getColor(R.color.color_252525));
                this.bottomDividerImage.setBackgroundColor(getContext().getResources().getColor(R.color.color_252525));
                return;
            }
            // The day branch styles the same views with day drawables, the night_model string and
            // color_e9e9e9 dividers.
            this.rootLayout.setBackgroundResource(R.drawable.more_dialog_day);
            this.modeIcon.setImageResource(R.drawable.h5_mode_day);
            this.shareIcon.setImageResource(R.drawable.h5_share_day);
            this.textIcon.setImageResource(R.drawable.h5_text_size_day);
            this.modeText.setText(R.string.night_model);
            this.topDividerImage.setBackgroundColor(getContext().getResources().getColor(R.color.color_e9e9e9));
            this.bottomDividerImage.setBackgroundColor(getContext().getResources().getColor(R.color.color_e9e9e9));
        }
    }

    private void setupClickListeners() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65538, this) == null) {
            // Only valid after onCreate has looked up the rows; before that these fields are null.
            this.shareLayout.setOnClickListener(this.mOnClickListener);
            this.modeLayout.setOnClickListener(this.mOnClickListener);
            this.textLayout.setOnClickListener(this.mOnClickListener);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, bundle) == null) {
            super.onCreate(bundle);
            // setContentView must come first so that the findViewById calls return views.
            // applyTheme and setupClickListeners then depend on every field assigned here being
            // set.
            setContentView(R.layout.h5_reader_more);
            this.shareLayout = (RelativeLayout) findViewById(R.id.more_share);
            this.topDividerImage = (WKImageView) findViewById(R.id.h5_more_line1);
            this.modeLayout = (RelativeLayout) findViewById(R.id.more_mode);
            this.bottomDividerImage = (WKImageView) findViewById(R.id.h5_more_line2);
            this.textLayout = (RelativeLayout) findViewById(R.id.more_text);
            this.rootLayout = (LinearLayout) findViewById(R.id.h5_reader_root);
            this.modeIcon = (WKImageView) findViewById(R.id.more_mode_bg);
            this.modeText = (WKTextView) findViewById(R.id.more_mode_text);
            this.shareIcon = (WKImageView) findViewById(R.id.more_share_bg);
            this.textIcon = (WKImageView) findViewById(R.id.more_text_bg);
            applyTheme();
            setupClickListeners();
        }
    }
}
