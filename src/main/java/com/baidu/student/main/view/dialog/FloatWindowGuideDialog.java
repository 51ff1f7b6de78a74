/*
 * Shows a swipe guide for the floating ball, with a row of dot indicators built once in initView.
 * The loop makes one full-size image page and one 8 dp dot for each entry in guideImages, so
 * adding a drawable there adds both. The page listener keeps the dots and the close icon in step
 * with the pager. onPageSelected marks the matching dot, and onPageScrolled shows the close icon
 * only while the pager rests on the last page. Back-press cancel is off, so the close icon is the
 * dialog's own way out.
 */
package com.baidu.student.main.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.student.R;
import com.baidu.student.splash.view.activity.GuidePagerAdapter;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮球引导弹窗
 */
public class FloatWindowGuideDialog extends Dialog {

    public ViewPager mViewPager;
    public LinearLayout indicatorContainer;
    public ImageView closeIcon;
    /**
     * Filled in the same order as guideImages, so index i in this list is the dot for page i.
     */
    public List<View> indicatorViews = new ArrayList<>();
    public GuidePagerAdapter pagerAdapter;
    /**
     * Its length sets the page count, the dot count and which page counts as the last one.
     */
    public int[] guideImages = {R.drawable.float_window_guide_first, R.drawable.float_window_guide_second};

    public FloatWindowGuideDialog(Context context) {
        super(context, com.baidu.student.main.R.style.custom_common_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_float_window_guide);
        setCancelable(false);
        initView();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.float_window_guide_vp);
        indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);
        closeIcon = (ImageView) findViewById(R.id.close_iv);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avoids dismissing a dialog that is no longer shown.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        List<View> views = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(guideImages[i]);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            views.add(imageView);

            ImageView indicatorView = new ImageView(getContext());
            indicatorView.setBackgroundResource(R.drawable.selector_float_window_indicator);
            // Only the first dot starts selected, matching the pager's initial page 0.
            indicatorView.setSelected(i == 0);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(DeviceInfoUtils.dp2px(8), DeviceInfoUtils.dp2px(8));
            // Every dot except the last gets a 12 dp end gap; with two images, only dot 0 has one.
            if (i < guideImages.length - 1) {
                layoutParams.setMarginEnd(DeviceInfoUtils.dp2px(12));
            }
            indicatorView.setLayoutParams(layoutParams);
            indicatorContainer.addView(indicatorView);
            indicatorViews.add(indicatorView);
        }
        pagerAdapter = new GuidePagerAdapter(views);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is 0 only when the pager has settled on a page. With two images,
                // resting on page 1 gives position 1 and offset 0, which shows the icon. Dragging
                // back reports position 0 with a positive offset, which hides it.
                if (position == guideImages.length - 1 && positionOffset == 0) {
                    closeIcon.setVisibility(View.VISIBLE);
                } else {
                    closeIcon.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dot highlight changes on page selection, while the close icon follows scroll
                // offsets.
                updateIndicators(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateIndicators(int position) {
        // Clears every other dot so exactly one is selected; a position beyond the list leaves no
        // dot selected.
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setSelected(i == position);
        }
    }
}
