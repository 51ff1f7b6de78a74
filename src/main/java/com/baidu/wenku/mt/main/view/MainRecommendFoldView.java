/*
 * Hosts a set of recommendation pages in a ViewPager with a sliding tab strip, plus one shared
 * more button whose label and icon follow the type of the page on screen. setData replaces the
 * page list, builds a new adapter and resets the current page to 0, and the page change listener
 * keeps currentPage in step as the user swipes. A click on the more area spins the icon and passes
 * currentPage to the listener set through setOnMoreClickListener, so the callback receives the
 * index of the page last selected.
 */
package com.baidu.wenku.mt.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.adapter.HomeRecommendFoldAdapter;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MainRecommendFoldView extends LinearLayout implements View.OnClickListener {

    public RelativeLayout foldLayout;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public LinearLayout moreLayout;
    public WKTextView moreTextView;
    public WKImageView moreIcon;
    /**
     * Height-to-width factor for the pager area; the width it multiplies is the screen width minus
     * 12 dp on each side.
     */
    public float heightRatio = 1.3424243F;
    public int currentPage;
    public HomeRecommendFoldAdapter adapter;
    /**
     * The same list instance is handed to each adapter built by setData, and setMoreUi indexes
     * into it by page position.
     */
    public List<View> views = new ArrayList<>();
    public OnMoreClickListener moreClickListener;
    public int screenWidth;

    public MainRecommendFoldView(Context context) {
        super(context);
        initView(context);
    }

    public MainRecommendFoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainRecommendFoldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor; afterwards all view fields and screenWidth are set, but there
     * are no pages until setData is called.
     */
    private void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_recommend_fold_view, MainRecommendFoldView.this, true);
        foldLayout = mView.findViewById(R.id.rl_recommend_fold);
        tabStrip = mView.findViewById(R.id.page_slide_tab_strip);
        viewPager = mView.findViewById(R.id.mFoldViewPager);
        moreLayout = mView.findViewById(R.id.ll_fold_more);
        moreLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so that a later click on more reports the page now showing.
                currentPage = position;
                setMoreUi(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        moreTextView = mView.findViewById(R.id.tv_more);
        moreIcon = mView.findViewById(R.id.iv_more);

        // The height is overwritten just below.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        screenWidth = DeviceInfoUtils.getScreenWidth(context);
        // Example: on a 1080 px wide screen where 12 dp converts to 36 px, (1080 - 72) * 1.3424243
        // is about 1353.2, which the cast truncates to 1353 px.
        params.height = (int) ((screenWidth - DeviceInfoUtils.dp2px(12.0F) * 2) * heightRatio);
        foldLayout.setLayoutParams(params);
    }

    /**
     * Document and answer pages get the same label and arrow, while course pages get a different
     * label and the change icon; any other view type keeps the previous label and icon, and
     * nothing changes while the page list is empty.
     */
    private void setMoreUi(int currentPage) {
        if (views != null && views.size() > 0) {
            View view = views.get(currentPage);
            if (view != null) {
                if (view instanceof MainRecommendDocView) {
                    moreTextView.setText("查看更多");
                    moreIcon.setImageResource(R.drawable.find_answer_hot_more_arrow);
                } else if (view instanceof MainRecommendAnswerView) {
                    moreTextView.setText("查看更多");
                    moreIcon.setImageResource(R.drawable.find_answer_hot_more_arrow);
                } else if (view instanceof MainRecommendCourseView) {
                    moreTextView.setText("换一换");
                    moreIcon.setImageResource(R.drawable.icon_doc_change);
                }
            }
        }
    }

    public void setData(List<View> viewList, List<String> titleList) {
        // Clearing and refilling the existing list keeps the field pointing at the same object
        // while its content is replaced by viewList.
        if (views.size() > 0) {
            views.clear();
        }
        views.addAll(viewList);
        adapter = new HomeRecommendFoldAdapter(views, titleList);
        viewPager.setAdapter(adapter);
        // Bound after setAdapter so the strip attaches to the pager that now holds the new pages.
        tabStrip.setViewPager(viewPager);
        // A new adapter starts on page 0 and onPageSelected may not fire for it, so the index and
        // the more label are reset here.
        currentPage = 0;
        setMoreUi(0);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing, not even the animation.
        if (v.getId() == R.id.ll_fold_more && moreClickListener != null) {
            animateMoreIcon(moreTextView, moreIcon);
            moreClickListener.onMoreClick(currentPage);
        }
    }

    private void animateMoreIcon(final WKTextView textView, WKImageView imageView) {
        // Spins the icon one full turn about its own centre at constant speed over 1000 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();//不停顿
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The label stays disabled for the length of the spin and is enabled again when
                // the animation ends.
                textView.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(rotateAnimation);
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    /**
     * Receives the zero-based index of the page that was selected when more was clicked.
     */
    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }
}
