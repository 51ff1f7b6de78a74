/*
 * A horizontal banner carousel built on a ViewPager, with a row of dot indicators and a fallback
 * default view. updateData loads the items and, when there is more than one, pads the list with a
 * copy of the last item in front and a copy of the first at the end, so that swiping past either
 * edge can be snapped back onto the matching real page. onPageSelected and onPageScrolled
 * translate between pager positions and real item indices and keep the dots in step. A Handler
 * advances one page every 5000 ms while the pager is visible and idle. Page content, clicks and
 * selection events are delegated to a ViewConfigListener.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.model.CarouselModel;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WKImportantCarouselView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    public Context mContext;
    public ViewPager mViewPager;
    public BannerPagerAdapter pagerAdapter;

    public LinearLayout indicatorLayout;
    public ImageView[] indicatorViews;
    public static final float sAspectRatio = 2.204969F;

    public int selectedIndicatorWidth = 0;
    public int indicatorWidth = 0;
    public int indicatorHeight = 0;
    public int indicatorSpacing;

    public int mCurrentPosition = 0;

    public boolean cyclic = false;
    public boolean dragging = false;

    public List<CarouselModel.BannerItem> bannerItems = new ArrayList<>();

    public String selectedKey;

    /**
     * Written by setViewPagerSpeed; each instance copies it into ownScroller right after that call
     * in init, so a later instance replacing this static does not change the scroller an earlier
     * instance uses.
     */
    public static DurationScroller scroller;

    private DurationScroller ownScroller;

    public Handler autoScrollHandler;

    /**
     * Pager height in pixels, derived in configCarouselView from the padded width and the aspect
     * ratio.
     */
    public int mViewHeight;
    public ViewConfigListener viewConfigListener;

    public int sideMargin;

    public boolean useCarousel = true;

    /**
     * Uses the default ratio, so useCarousel stays true and the card transformer is installed.
     */
    public void configCarouselView() {
        configCarouselView(sAspectRatio, true);
    }

    /**
     * Any ratio other than sAspectRatio switches off the card styling: useCarousel becomes false
     * (pages get a transparent card background) and the pager is shown in place of the default
     * view. Example: screen 1080 px at density 3 gives sideMargin 30 and mScreenWidth 1020, so the
     * height is 1020 / 2.204969, about 462 px.
     */
    public void configCarouselView(float aspectRatio, boolean isShowCard) {
        if (aspectRatio != sAspectRatio) {
            useCarousel = false;
            showViewOrDefault(true);
        }
        this.mAspectRatio = aspectRatio;
        mViewHeight = (int) (mScreenWidth / aspectRatio);
        // Clipping is disabled in card mode so the scaled neighbouring pages remain visible inside
        // the side margins.
        if (!isShowCard) {
            setClipChildren(true);
        } else {
            setClipChildren(false);
            mViewPager.setPageTransformer(true, new CardTransformer());
        }
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mViewHeight));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mViewHeight);
        layoutParams.rightMargin = sideMargin;
        layoutParams.leftMargin = sideMargin;
        layoutParams.addRule(CENTER_HORIZONTAL);
        mViewPager.setLayoutParams(layoutParams);
        if (useCarousel) {
            defaultView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The pager is made INVISIBLE rather than GONE, so it keeps its space. Because startAuto
     * refuses to run unless the pager is VISIBLE, auto-scroll only restarts on the showing path;
     * any pending message is removed first so only one timer chain runs.
     */
    public void showViewOrDefault(boolean showView) {
        if (showView) {
            mViewPager.setVisibility(View.VISIBLE);
            defaultView.setVisibility(View.GONE);
            autoScrollHandler.removeMessages(1);
            startAuto();
        } else {
            mViewPager.setVisibility(View.INVISIBLE);
            defaultView.setVisibility(View.VISIBLE);
        }
    }

    public float mAspectRatio = sAspectRatio;

    public int mScreenWidth;


    public WKImportantCarouselView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public WKImportantCarouselView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public WKImportantCarouselView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public View defaultView;

    /**
     * The indicator width, selected width, height and spacing all start at 5 dp. mScreenWidth
     * becomes the screen width minus a 10 dp margin on each side.
     */
    private void init() {
        indicatorSpacing = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5);
        indicatorHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5);
        selectedIndicatorWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5);
        indicatorWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5);
        mScreenWidth = ScreenUtils.getScreenWidth();
        sideMargin = DeviceInfoUtils.dp2px(mContext, 10);
        mScreenWidth = mScreenWidth - sideMargin * 2;
        View rootLayout = LayoutInflater.from(mContext).inflate(R.layout.find_doc_banner_view, this);
        mViewPager = rootLayout.findViewById(R.id.carousel_viewpager);
        // Must run before ownScroller is read on the next line, because it stores the new scroller
        // in the static field.
        setViewPagerSpeed(mContext, mViewPager, 1500);
        ownScroller = scroller;
        indicatorLayout = rootLayout.findViewById(R.id.carousel_indicator);
        defaultView = findViewById(R.id.banner_card_view_default);
        defaultView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewConfigListener != null) {
                    viewConfigListener.onDefaultViewClick();
                }
            }
        });
        pagerAdapter = new BannerPagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setClipChildren(false);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch clears the preset-duration flag; the code that moves pages
                // programmatically sets it back to true first.
                if (ownScroller != null) {
                    ownScroller.setDurationPreset(false);
                }
                return false;
            }
        });
        initAutoScrollHandler();
    }

    private void initAutoScrollHandler() {
        // Message 1 is the only auto-scroll tick. It is rescheduled every 5000 ms even when a drag
        // skips the move, so the chain continues until stopAuto or removeMessages(1) cancels it.
        autoScrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        if (bannerItems == null || bannerItems.size() == 0) {
                            return;
                        }
                        int position = -1;
                        if (!dragging) {
                            // Because position comes from a modulo over the list size, it is
                            // always below size and never reaches l, so in practice every tick
                            // takes the animated branch. Example: padded list [C,A,B,C,A] with
                            // mCurrentPosition 3 moves to 4. onPageSelected then maps 4 to 1, and
                            // onPageScrolled snaps back to page 1.
                            int l = bannerItems.size() + 1;
                            position = (mCurrentPosition + 1) % bannerItems.size();
                            if (position == l) {
                                ownScroller.setDurationPreset(true);
                                mViewPager.setCurrentItem(1, false);
                            } else {
                                ownScroller.setDurationPreset(true);
                                mViewPager.setCurrentItem(position, true);
                            }
                        }
                        autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
                        break;
                    default:
                }
            }
        };
    }

    /**
     * Creates one dot for each real item: in cyclic mode the padded list minus its two copies. The
     * first loop styles dots against mCurrentPosition, but the trailing setIndicator(position)
     * decides the final highlight. A single dot is hidden.
     */
    private void rebuildIndicators(int position) {
        indicatorLayout.removeAllViews();
        if (cyclic) {
            indicatorViews = new ImageView[bannerItems.size() - 2];
        } else {
            indicatorViews = new ImageView[bannerItems.size()];
        }
        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView indicatorPot = new ImageView(mContext);
            indicatorViews[i] = indicatorPot;
            int width = indicatorWidth;
            if (i == this.mCurrentPosition) {
                indicatorViews[i].setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_858585_bg));
                width = selectedIndicatorWidth;
            } else {
                indicatorViews[i].setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_gray_bg));
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, indicatorHeight);
            lp.leftMargin = indicatorSpacing / 2;
            lp.rightMargin = indicatorSpacing / 2;
            indicatorPot.setLayoutParams(lp);
            indicatorLayout.addView(indicatorViews[i]);
        }
        if (indicatorViews.length > 1) {
            indicatorLayout.setVisibility(VISIBLE);
        } else {
            indicatorLayout.setVisibility(INVISIBLE);
        }
        setIndicator(position);
    }

    /**
     * Out-of-range positions are ignored, which leaves the previous highlight in place. Only the
     * width and background of existing dots change, so the dot count must already match the data.
     */
    private void setIndicator(int position) {
        if (indicatorViews == null) {
            return;
        }
        if (position < 0 || position >= indicatorViews.length) {
            return;
        }
        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView v = indicatorViews[i];
            int width = indicatorWidth;
            if (i == position) {
                width = selectedIndicatorWidth;
                v.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_858585_bg));
            } else {
                v.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_gray_bg));
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            layoutParams.width = width;
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns -1 for an empty list. Otherwise the position is reduced modulo the padded list size,
     * which the adapter's own count already keeps positions below.
     */
    private int wrapIndex(int position) {
        if (bannerItems == null || bannerItems.size() == 0) {
            return -1;
        }
        return position % bannerItems.size();
    }

    /**
     * A null or empty list is ignored and the previous items stay. The initial page is the first
     * item whose mItemKey equals key; if no item matches, or rawOrder is set or the key is empty,
     * it is index 0.
     */
    public void updateData(List<CarouselModel.BannerItem> dataList, String key, boolean rawOrder) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        bannerItems.clear();
        bannerItems.addAll(dataList);
        selectedKey = key;
        int selectedIndex = 0;
        if (rawOrder || TextUtils.isEmpty(key)) {
            selectedIndex = 0;
        } else {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) != null && selectedKey.equals(dataList.get(i).mItemKey)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        setCycle(dataList.size() > 1);
        ownScroller.setDurationPreset(true);
        // In cyclic mode, with data [A,B,C] the list becomes [C,A,B,C,A] and real index i sits at
        // pager page i+1. The adapter is set again instead of notified, which resets the pager
        // before the offset page is selected.
        if (cyclic) {
            bannerItems.add(0, dataList.get(dataList.size() - 1));
            bannerItems.add(dataList.get(0));
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(selectedIndex + 1);
        } else {
            // getItemPosition returns POSITION_NONE, so this notification recreates every page.
            pagerAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(selectedIndex);
        }
        // Keeps every real page alive off screen, so swiping and snapping do not rebuild pages.
        mViewPager.setOffscreenPageLimit(dataList.size());
        rebuildIndicators(selectedIndex);
        autoScrollHandler.removeMessages(1);
        startAuto();
    }

    public void show(boolean isShow) {
        setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (mViewPager != null) {
            mViewPager.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setCycle(boolean isCycle) {
        cyclic = isCycle;
    }

    /**
     * Schedules only the first tick; the handler reschedules the following ones. Callers remove
     * pending ticks first, as updateData and showViewOrDefault do, or two chains would advance the
     * pager twice as often.
     */
    public void startAuto() {
        if (mViewPager.getVisibility() != VISIBLE) {
            return;
        }
        if (bannerItems == null || bannerItems.size() <= 1) {
            return;
        }
        LogUtils2.d("轮询banner", "---------------------startAuto");
        autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
    }

    public void stopAuto() {
        if (autoScrollHandler.hasMessages(1)) {
            LogUtils2.d("轮询banner", "---------------------stop");
            autoScrollHandler.removeMessages(1);
        }
    }

    public void setOnViewConfigListener(ViewConfigListener listener) {
        viewConfigListener = listener;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // SETTLING counts as dragging too, so an auto-scroll tick that arrives during any scroll
        // animation, including its own, skips its move.
        if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
            dragging = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            dragging = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            // Runs once a scroll has fully settled. When mCurrentPosition has been remapped to the
            // first or last real page (1 or n), the pager jumps there without animation; this is
            // what moves it off a padding copy.
            if (positionOffset == 0 && mViewPager != null && indicatorViews != null && cyclic) {
                if (mCurrentPosition == 1 || mCurrentPosition == indicatorViews.length) {
                    mViewPager.setCurrentItem(mCurrentPosition, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In cyclic mode page 0 maps to the last real page (max - 1) and page max maps to 1; the dot
     * index is then one less. Example: with [C,A,B,C,A], selecting page 4 gives mCurrentPosition 1
     * and dot 0.
     */
    @Override
    public void onPageSelected(int position) {
        if (bannerItems == null || bannerItems.size() == 0) {
            return;
        }
        int max = bannerItems.size() - 1;
        this.mCurrentPosition = position;
        int indicatorPosition = position;
        if (cyclic) {
            if (position == 0) {
                this.mCurrentPosition = max - 1;
            } else if (position == max) {
                this.mCurrentPosition = 1;
            }
            indicatorPosition = this.mCurrentPosition - 1;
        }
        setIndicator(indicatorPosition);

        // Landing on a padding copy only updates the dots. The listener is notified after the snap
        // selects the real page, so each real item is reported once per arrival.
        if (position != this.mCurrentPosition) {
            return;
        }
        if (viewConfigListener != null && bannerItems.get(this.mCurrentPosition) != null) {
            viewConfigListener.onBannerSelected(bannerItems.get(this.mCurrentPosition).mItemKey, bannerItems.get(this.mCurrentPosition));
        }
    }

    /**
     * Counts the padded list, so padding copies get their own page views.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            return createPageView(parent, position);
        }

        @Override
        public int getCount() {
            return bannerItems == null ? 0 : bannerItems.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object == null) {
                return;
            }
            if (container == null) {
                return;
            }
            container.removeView((View) object);
        }

        /**
         * Returns null only when the list is empty, and getCount is then 0. Each page is inflated
         * fresh and added to the container here; destroyItem removes it.
         */
        public View createPageView(ViewGroup parent, int position) {
            position = wrapIndex(position);
            if (position == -1) {
                return null;
            }
            CarouselModel.BannerItem bannerModel = bannerItems.get(position);
            View v = View.inflate(mContext, R.layout.find_doc_banner_item_view, null);
            View cardView = v.findViewById(R.id.banner_card_view);
            ImageView imageView = v.findViewById(R.id.image_view);
            if (!useCarousel) {
                cardView.setBackgroundColor(v.getResources().getColor(R.color.transparent));
            }
            if (bannerModel != null && viewConfigListener != null) {
                viewConfigListener.loadImage(imageView, bannerModel.mImgUrl);
            }
            if (viewConfigListener != null) {
                // The click reports the item at mCurrentPosition when the click happens, not the
                // item this page was built for.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewConfigListener.onBannerClick(bannerItems.get(mCurrentPosition));
                    }
                });
            }
            parent.addView(v);
            return v;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Callbacks the host implements: image loading for each page, click and selection events, and
     * taps on the fallback view.
     */
    public interface ViewConfigListener {
        void loadImage(ImageView imageView, String imageUrl);

        void onBannerClick(CarouselModel.BannerItem bannerItem);

        void onBannerSelected(String itemKey, CarouselModel.BannerItem bannerItem);

        void onDefaultViewClick();
    }

    public class CardTransformer implements ViewPager.PageTransformer {

        /**
         * Scales page height linearly from about 0.89 at offset ±1 up to 1.0 at offset 0. Offsets
         * beyond ±1 are clamped, so farther pages stay at the minimum. Example: offset 0.5 gives
         * 0.893 + 0.5 × 0.107, about 0.946.
         */
        @Override
        public void transformPage(@NonNull View page, float position) {
            float max = 0.8928571428571429f;
            float min = 1f;
            float diff = min - max;
            if (position < -1.0f) { // [-Infinity,-1)
                position = -1.0f;
            } else if (position > 1.0F) { // (1,+Infinity]
                position = 1.0F;
            }
            float d = 1 - Math.abs(position);
            page.setScaleY(max + d * diff);
        }
    }

    /**
     * Builds a new scroller with the given duration and also stores it in the static scroller
     * field. Any reflection failure is caught and printed, and the pager keeps its current
     * scroller.
     */
    public static void setViewPagerSpeed(Context ctx, ViewPager viewPager, int duration) {
        try {
            // Swap the pager's private scroller to control the page scroll duration
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new DurationScroller(ctx);
            scroller.setDuration(duration);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
