/*
 * A reader footer that pages through a list of CorpusBean items in a ViewPager, with one dot per
 * item underneath and the current dot highlighted. setData copies the list, refreshes the adapter
 * so every page is rebuilt, and recreates the dots. The page-change listener then moves the
 * highlight as the user swipes. Each page is built from its bean's title, document count, price,
 * cover and buy status, and opens that bean's packId when tapped. Touch events also raise and
 * lower the host sliding activity's setRequestAlowIncept flag.
 */
package com.baidu.wenku.wkcorpus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.bdlayout.ui.sliding.BaseWKSlidingActivity;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.wkcorpus.R;
import com.baidu.wenku.wkcorpus.manager.model.CorpusBean;

import java.util.ArrayList;
import java.util.List;

public class ReaderFooterCorpusView extends RelativeLayout {

    private Context mContext;
    private List<CorpusBean> corpusList = new ArrayList<>();
    private CorpusPagerAdapter pagerAdapter;
    private ViewPager mViewPager;
    /**
     * One dot per item, filled by createIndicators and read by setIndicator. Stays null until
     * setData first receives two or more items.
     */
    private ImageView[] indicatorViews;
    private LinearLayout indicatorLayout;

    private int indicatorSize = 0;
    /**
     * Last selected page, written by onPageSelected. Used to pick the highlighted dot when the
     * dots are rebuilt.
     */
    private int mCurrentPosition = 0;
    //判断展示该页面的阅读器是夜间还是日间
    private boolean isNightMode;
    private View topLine;

    public ReaderFooterCorpusView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ReaderFooterCorpusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ReaderFooterCorpusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Sets the dot diameter, and the margin on each side of a dot, to 5dp in pixels. The 5dp
        // margin on each side puts 10dp between neighbouring dots.
        indicatorSize = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5);
        // Passing this as the root attaches the inflated layout directly to this RelativeLayout,
        // so the lookups below search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.footer_corpus_view, this);
        mViewPager = view.findViewById(R.id.corpus_pager);
        pagerAdapter = new CorpusPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        indicatorLayout = view.findViewById(R.id.corpus_indicator);
        topLine = view.findViewById(R.id.v_top_line);
        // pageChangeListener is declared further down, but instance field initializers run before
        // the constructor body, so it is already non-null here.
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is raised on every touch event of a gesture and lowered on ACTION_UP or ACTION_CANCEL. Both
        // sliding activity base classes are checked because the host can be either one.
        if (getContext() instanceof BaseWKSlidingActivity) {
            BaseWKSlidingActivity activity = (BaseWKSlidingActivity) getContext();
            activity.setRequestAlowIncept(true);
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                activity.setRequestAlowIncept(false);
            }
        }
        if (getContext() instanceof com.baidu.wenku.uniformcomponent.ui.activity.BaseWKSlidingActivity) {
            com.baidu.wenku.uniformcomponent.ui.activity.BaseWKSlidingActivity activity =
                    (com.baidu.wenku.uniformcomponent.ui.activity.BaseWKSlidingActivity) getContext();
            activity.setRequestAlowIncept(true);
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                activity.setRequestAlowIncept(false);
            }
        }
        // The event still goes through normal dispatch, so the pager keeps receiving swipes.
        return super.dispatchTouchEvent(ev);
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
        // Only the divider is recoloured here. Page titles read isNightMode when a page is
        // created, so existing pages change colour only after the adapter rebuilds them.
        if (topLine != null) {
            if (isNightMode) {
                topLine.setBackgroundColor(getResources().getColor(R.color.color_22262c));
            } else {
                topLine.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
            }
        }
    }

    public void setData(List<CorpusBean> list) {
        // An empty list leaves the previous items in place rather than clearing them. The list
        // must be non-null, or size() throws a NullPointerException.
        if (list.size() > 0) {
            corpusList.clear();
            corpusList.addAll(list);
        }
        if (list.size() > 1) {
            // Keeps every page alive off screen. For example, 4 items give a limit of 3, so
            // swiping never recreates a page.
            mViewPager.setOffscreenPageLimit(corpusList.size() - 1);
        }
        // Because getItemPosition returns POSITION_NONE, this destroys and recreates every page,
        // which picks up new data and the current night mode.
        pagerAdapter.notifyDataSetChanged();
        if (corpusList.size() > 1) {
            indicatorLayout.setVisibility(VISIBLE);
            createIndicators();
        } else {
            indicatorLayout.setVisibility(GONE);
        }
    }

    private void createIndicators() {
        // Dots from an earlier setData are cleared first, so the dot count always matches
        // corpusList.
        indicatorLayout.removeAllViews();
        indicatorViews = new ImageView[corpusList.size()];

        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView imageView = new ImageView(mContext);
            indicatorViews[i] = imageView;
            int size;
            if (i == mCurrentPosition) {
                indicatorViews[i].setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_cur_bg));
                size = indicatorSize;
            } else {
                indicatorViews[i].setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_gray_bg));
                size = indicatorSize;
            }

            // Both branches above give the same size, so each dot is an indicatorSize square.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, indicatorSize);
            layoutParams.leftMargin = indicatorSize;
            layoutParams.rightMargin = indicatorSize;

            imageView.setLayoutParams(layoutParams);
            indicatorLayout.addView(indicatorViews[i]);
        }
        if (indicatorViews.length > 1) {
            indicatorLayout.setVisibility(VISIBLE);
        } else {
            indicatorLayout.setVisibility(INVISIBLE);
        }
        // After a rebuild the highlight follows the page the pager currently shows.
        setIndicator(mViewPager.getCurrentItem());
    }

    /**
     * 设置指示器的选中状态
     */
    private void setIndicator(int position) {
        // Returns early before any dots exist, or when the position falls outside the current dot
        // array.
        if (indicatorViews == null || position < 0 || position >= indicatorViews.length) {
            return;
        }
        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView iv = indicatorViews[i];
            int newWidth;
            if (i == position) {
                newWidth = indicatorSize;
                iv.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_cur_bg));
            } else {
                newWidth = indicatorSize;
                iv.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_gray_bg));
            }
            // The width is reset on every dot, and the background is swapped between the current
            // and gray drawables.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
            params.width = newWidth;
            iv.setLayoutParams(params);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Ignores selections while no items are loaded.
            if (null == corpusList || corpusList.size() == 0) {
                return;
            }
            // Stored so that a later createIndicators call knows which dot to highlight.
            mCurrentPosition = position;
            setIndicator(mCurrentPosition);
        }
    };

    /**
     * Supplies one inflated page per bean. The page view itself is the key object, which is why
     * isViewFromObject compares by identity.
     */
    class CorpusPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return corpusList == null ? 0 : corpusList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that no existing page is still valid, forcing a full
            // rebuild on each notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that createPageView added to the container.
            if (object != null && container != null) {
                container.removeView((View) object);
            }
        }

        public View createPageView(ViewGroup container, int position) {
            final CorpusBean bean = corpusList.get(position);
            // Inflated without a parent; it is added to the container by hand at the end of this
            // method.
            View item_corpus_view = View.inflate(mContext, R.layout.item_corpus_view, null);
            View rl_item_view = item_corpus_view.findViewById(R.id.rl_item_view);
            ImageView corpus_img = item_corpus_view.findViewById(R.id.iv_corpus_img);
            TextView tv_title = item_corpus_view.findViewById(R.id.tv_title);
            TextView tv_corpus_count = item_corpus_view.findViewById(R.id.tv_corpus_count);
            TextView tv_price = item_corpus_view.findViewById(R.id.tv_price);
            TextView buy_btn = item_corpus_view.findViewById(R.id.buy_btn);
            if (isNightMode) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.grey_text_night));
            } else {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.color_222222));
            }
            // A buyStatus of 0 shows the buy-collection label; any other value shows the
            // view-collection label.
            if (bean.buyStatus == 0) {
                buy_btn.setText("购买文集");
            } else {
                buy_btn.setText("查看文集");
            }
            tv_title.setText(bean.title);
            tv_corpus_count.setText("含" + bean.docCount + "篇文档");
            tv_price.setText(bean.price);

            GlideImageLoader.getInstance().loadDrawableImageWithIndex(mContext,
                    bean.cover, mContext.getResources().getDrawable(R.drawable.course_default_bg),
                    corpus_img, 4);
            // bean is final and captured per page, so each page opens the detail screen for its
            // own packId.
            rl_item_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessServiceHub.getInstance().getCorpusNavigator().startCorpusDetailActivity(mContext, bean.packId);
                }
            });

            // ViewPager requires instantiateItem to add the page to the container itself before
            // returning it.
            container.addView(item_corpus_view);
            return item_corpus_view;
        }

        @Override
        public float getPageWidth(int position) {
            // With several items, each page takes 90% of the width, so part of the next page shows
            // at the edge. A single item falls back to the default full width.
            if(corpusList.size() > 1){
                //设置页面的宽度为ViewPager宽度的90%
                return 0.9f;
            }
            return super.getPageWidth(position);
        }
    }
}
