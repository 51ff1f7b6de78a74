/*
 * Builds a horizontally scrolling strip of tabs that follows a ViewPager, with one tab per adapter
 * page and a rounded indicator under the current tab. setViewPager registers the inner
 * PageListener and calls notifyDataSetChanged, which builds each tab as a container holding two
 * stacked views, a normal one and a selected one, and records them in tabViews. As the pager
 * scrolls, PageListener stores currentPosition and positionOffset, scrolls the strip and calls
 * invalidate. onDraw then moves the indicator between tabs, and animateFadeScale cross-fades and
 * scales the two tabs involved. onPageSelected and the setters restyle all tabs through
 * updateTabStyles, which relies on tabCount, tabsContainer and tabViews staying index-aligned.
 */
package com.baidu.wenku.uniformcomponent.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.uniformcomponent.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The strip scrolls on its own only through scrollToChild. Tab taps, page changes and state
 * restore all lead back to the shared currentPosition and selectedPosition fields.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Receives the index captured when the tab was built, after the pager has already been asked
     * to move there.
     */
    public interface OnPagerTitleItemClickListener {
        public void onTitleItemClick(int index);
    }

    /**
     * Gets every scroll change of the strip itself, passed through from onScrollChanged.
     */
    public interface ScrollViewListener {
        void onScrolled(HorizontalScrollView scrollView, int x, int y,
                        int oldx, int oldy);
    }

    /**
     * If the pager adapter implements this, notifyDataSetChanged builds icon tabs from these
     * resource ids instead of text tabs from page titles.
     */
    public interface TabIconProvider {
        int getPageIconResId(int position);
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface State {
    }

    /**
     * Keeps only currentPosition across instance-state saves. The pager restores its own page.
     */
    static class SavedState extends BaseSavedState {

        public int currentPosition;

        /**
         * Required by Parcelable so the framework can rebuild SavedState from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads back in the same order that writeToParcel wrote: the superclass state first, then
         * the int.
         */
        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }

    }

    /**
     * Connects pager events to the strip. Scroll callbacks drive the indicator and the tab
     * animation, the selection callback drives the static styles, and every event is also passed
     * on to delegatePageListener.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        public int lastSelectedPosition = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // These fields are what onDraw reads, so they must be set before the invalidate below.
            currentPosition = position;
            PagerSlidingTabStrip.this.positionOffset = positionOffset;
            try {
                if (PagerSlidingTabStrip.this.tabsContainer != null
                        && PagerSlidingTabStrip.this.tabsContainer
                        .getChildAt(position) != null) {
                    // Scrolls in step with the drag. For example, a 200 px wide tab at offset 0.25
                    // scrolls the strip to that tab's left edge plus 50 px.
                    scrollToChild(
                            position,
                            (int) (PagerSlidingTabStrip.this.tabsContainer
                                    .getChildAt(position).getWidth() * positionOffset));
                }
                invalidate();

                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position,
                            positionOffset, positionOffsetPixels);
                }


                // Fixes the direction when a drag starts. If the reported position equals the
                // pager's current item, the next page is coming in (GOING_RIGHT). Otherwise
                // position is the page to the left (GOING_LEFT).
                if (mState == IDLE && positionOffset > 0) {
                    lastPosition = viewPager.getCurrentItem();
                    mState = (position == lastPosition) ? GOING_RIGHT : GOING_LEFT;
                }

                final boolean isGoingRight = position == lastPosition;

                // Lets a drag that reverses across the current page switch direction without first
                // passing through IDLE.
                if (mState == GOING_RIGHT && !isGoingRight) {
                    mState = GOING_LEFT;
                } else if (mState == GOING_LEFT && isGoingRight) {
                    mState = GOING_RIGHT;
                }

                // Assigns the parameter, which hides the field of the same name. The snapped value
                // affects only the IDLE test and the animation below, while onDraw still uses the
                // raw value stored above.
                if (isNearZero(positionOffset)) {
                    positionOffset = 0;
                }

                if (PagerSlidingTabStrip.this.tabsContainer != null) {
                    final View currentView = PagerSlidingTabStrip.this.tabsContainer
                            .getChildAt(position);
                    final View nextView = PagerSlidingTabStrip.this.tabsContainer
                            .getChildAt(position + 1);

                    // With mState at IDLE, animateFadeScale leaves both tabs as they are, so the
                    // alpha and scale set by updateTabStyles stay in place once the pager settles.
                    if (positionOffset == 0) {
                        mState = IDLE;
                    }
                    // shouldAnimate is false after a tab tap. While the pager jumps across several
                    // pages, the tabs it passes are not faded.
                    if (shouldAnimate) {
                        animateFadeScale(currentView, nextView, positionOffset,
                                position);
                    }


                }
            } catch (Exception e) {
                // Any exception thrown while reading views or tabViews is printed and the callback
                // simply returns.
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Recenters the strip on the page where the pager settled and turns the fade
                // animation back on for later drags.
                scrollToChild(viewPager.getCurrentItem(), 0);
                shouldAnimate = true;
            }

            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only a real selection updates selectedPosition, which is what updateTabStyles uses
            // to pick the highlighted tab.
            selectedPosition = position;
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
            this.lastSelectedPosition = selectedPosition;
            updateTabStyles();

        }

    }

    /**
     * Values of mState. IDLE means no drag is in progress.
     */
    public static final int GOING_LEFT = 3;
    public static final int GOING_RIGHT = 4;
    public static final int IDLE = 2;
    /**
     * Width 0 with weight 1, so tabs share the width equally when shouldExpand is set.
     */
    public LinearLayout.LayoutParams expandTabLayoutParams;
    public ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Tabs wrap their content and take the full height of the strip.
     */
    public LinearLayout.LayoutParams tabLayoutParams;
    /**
     * Both stacked views fill their container, so the normal and selected views line up exactly.
     */
    public LinearLayout.LayoutParams tabChildLayoutParams;
    public LinearLayout tabsContainer;
    public ViewPager viewPager;
    public int tabCount;
    public int currentPosition = 0;

    public int selectedPosition = 0;
    public int lastPosition;
    public int tabBackgroundResId;
    public float positionOffset = 0f;
    public Paint dividerPaint;
    public Paint indicatorPaint;
    public int indicatorColor = 0xFF666666;
    public int dividerColor = 0x1A000000;
    public boolean shouldExpand = false;
    /**
     * A default only. The constructor replaces it with a third of the display width.
     */
    public int tabScrollOffset = 82;
    /**
     * The sizes below are dp or sp defaults that the constructor converts to pixels, then
     * overrides from XML attributes.
     */
    public int indicatorHeight = 8;
    /**
     * Half the width of the indicator at rest. onDraw widens it during a drag.
     */
    public int halfIndicatorWidth = 10;
    public int underlineHeight = 2;

    // 指示条距底部的距离
    public int dividerPaddingVertical = 3;
    public int tabPadding = 20;
    /**
     * Extra left padding given to the first tab only. onDraw also adds it to the right edge of the
     * first tab's indicator span.
     */
    public float tabEdgePadding = 2.5f;

    public int dividerWidth = 1;

    public int textSize = 12;

    public int tabTextColor = 0xFF666666;

    public int textSelectedColor = 0xFF45C01A;

    // 设置是否将选中的tab字体设置为大字体
    public boolean scaleSelectedTab;
    public boolean boldSelectedTab;

    public Typeface tabTypeface = null;
    public int tabTextStyle = Typeface.NORMAL;
    public int lastScrollX = 0;
    public boolean smoothScrollOnClick = true;
    public Locale locale;
    public PageListener pageListener;
    // 代表滑动的状态
    public int mState;
    public float indicatorLinePadding = 0;

    public OnPagerTitleItemClickListener titleItemClickListener;
    /**
     * One map per tab, at the same index as the tab, holding its two stacked views under the keys
     * "normal" and "selected".
     */
    public List<Map<String, View>> tabViews = new java.util.ArrayList<Map<String, View>>();
    /**
     * Platform text size and color attributes, read by index 0 and 1 in the constructor.
     */
    public static int[] ATTRS = new int[]{android.R.attr.textSize,
            android.R.attr.textColor};
    public boolean shouldAnimate = true;
    public Paint paint = new Paint();

    /**
     * Set by scrollToPositon and cleared by onDraw once the offset is back at 0.
     */
    public boolean isScrollPending;

    /**
     * Per-gesture touch tracking used by dispatchTouchEvent to tell horizontal drags from vertical
     * ones.
     */
    public float mLastX;
    public float mLastY;
    public float mCurX;
    public float mCurY;
    public float mDistanceX;
    public float mDistanceY;
    public boolean executeDispatch;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the empty container, converts the default sizes to pixels, applies XML attributes
     * over them, and sets up the paints and layout params that addTab reuses.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        // Lets the container stretch to the viewport width when the tabs are narrower, so the
        // expand weights have room to work.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default. Without this call the indicator is never drawn.
        setWillNotDraw(false);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // The defaults are converted before the attributes are read, so every fallback passed to
        // getDimensionPixelSize is already in pixels.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        indicatorHeight = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm));
        halfIndicatorWidth = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, halfIndicatorWidth, dm));
        underlineHeight = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm));
        dividerPaddingVertical = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dividerPaddingVertical, dm));
        tabPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        dividerWidth = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm));
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSize, dm);
        tabEdgePadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, tabEdgePadding, dm);

        // Indexes 0 and 1 match the order of ATTRS.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        textSize = a.getDimensionPixelSize(0, textSize);
        tabTextColor = a.getColor(1, tabTextColor);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        halfIndicatorWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsHalfIndicatorWidth, halfIndicatorWidth);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        dividerPaddingVertical = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPaddingTopBottom, dividerPaddingVertical);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        // The float default is truncated to an int. At density 3, 2.5 dp becomes 7.5 px, and the
        // field becomes 7.
        tabEdgePadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabFLastPadding, (int) tabEdgePadding);

        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        scaleSelectedTab = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsSuptSelecterFontBig, true);
        boldSelectedTab = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsSuptSelecterFontBold, false);
        // Not read from XML. On a 1080 px wide display this gives 360 px, so the active tab rests
        // about a third of the screen from the left edge.
        tabScrollOffset = (int) (DeviceInfoUtils.getDisplayWidth(context) * 0.33333334f);
        textSelectedColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTextSelectedColor, textSelectedColor);
        smoothScrollOnClick = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsSmoothScrollWhenClickTab, smoothScrollOnClick);
        // If the attribute is absent, this falls back to the already-resolved tabPadding.
        indicatorLinePadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_indicatorLinePadding, tabPadding);
        a.recycle();

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        tabLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabChildLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        expandTabLayoutParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1.0f);

        // At construction the field is always null, so the locale always comes from the current
        // configuration.
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
        pageListener = new PageListener();
        paint.setAntiAlias(true);
    }

    /**
     * The pager needs an adapter before this call, because notifyDataSetChanged reads its count
     * and titles right away.
     */
    public void setViewPager(ViewPager pager) {

        this.viewPager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException(
                    "ViewPager does not have adapter instance.");
        }

        viewPager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(
            ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds every tab from the adapter. A null page title makes toString throw.
     */
    public void notifyDataSetChanged() {

        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {

            if (viewPager.getAdapter() instanceof TabIconProvider) {
                addIconTab(i, ((TabIconProvider) viewPager.getAdapter())
                        .getPageIconResId(i));
            } else {
                addTextTab(i, viewPager.getAdapter().getPageTitle(i)
                        .toString());
            }

        }

        // The first scroll and styling wait for a layout pass, since tab left edges are zero until
        // the tabs have been measured. The listener removes itself, so this runs once per rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        currentPosition = viewPager.getCurrentItem();
                        scrollToChild(currentPosition, 0);

                        updateTabStyles();


                    }
                });

    }

    /**
     * Makes two identical single-line text views. Their colors, size and typeface come later from
     * updateTabStyles.
     */
    private void addTextTab(final int position, String title) {

        WKTextView t = new WKTextView(getContext());
        t.setText(title);
        t.setGravity(Gravity.CENTER);
        t.setSingleLine();
        t.setIncludeFontPadding(false);

		WKTextView t1 = new WKTextView(getContext());
		t1.setText(title);
		t1.setGravity(Gravity.CENTER);
		t1.setSingleLine();
		t1.setIncludeFontPadding(false);
        t1.getPaint().setAntiAlias(true);
		addTab(position, t , t1);
    }

    /**
     * Both buttons show the same image. Only their alpha tells them apart.
     */
    private void addIconTab(final int position, int resId) {

        ImageButton imageButton = new ImageButton(getContext());
        imageButton.setImageResource(resId);

        ImageButton selectedButton = new ImageButton(getContext());
        selectedButton.setImageResource(resId);

        addTab(position, imageButton, selectedButton);

    }

	/**
	 * 采用两个View，一个表示当前未选中的tab，另外一个表示当前选中的tab，
	 * 通过设置对应的alpha来达到切换的动画效果。
	 * 两个View设置相同的padding，使得无论如何缩放，大小相同，位置居中。
	 *
	 * @param position
	 * @param normalView
	 * @param selectedView
	 */
    private void addTab(final int position, View normalView, View selectedView) {
        // Example at density 3 with default attributes: tabPadding 60 and tabEdgePadding 7 give
        // the first tab a left padding of 67 and a right padding of 60.
        if (position == 0)
		{
			int left = (int)(tabPadding+tabEdgePadding);
			normalView.setPadding(left, 0, tabPadding, 0);
			selectedView.setPadding(left, 0, tabPadding, 0);
		} else
		{
			normalView.setPadding(tabPadding, 0, tabPadding, 0);
			selectedView.setPadding(tabPadding, 0, tabPadding, 0);
		}

		IndicatorItemView view = new IndicatorItemView(getContext());
		view.addView(normalView, 0, tabChildLayoutParams);
        view.addView(selectedView, 1, tabChildLayoutParams);

        tabsContainer.addView(view, position,
                shouldExpand ? expandTabLayoutParams : tabLayoutParams);

        // position is captured when the tab is built. A tap moves the pager there with animation,
        // then notifies titleItemClickListener.
        view.setDoubleSingleClickListener(new IndicatorItemView.DoubleSingleClickListener() {

            @Override
            public void onSingleClick(MotionEvent e) {
                scrollToPositon(position, true);

                if (titleItemClickListener != null) {
                    titleItemClickListener.onTitleItemClick(position);
                }
            }
        });
        Map<String, View> tabView = new HashMap<String, View>();
        // New tabs start unselected. updateTabStyles later shows the selected view of
        // selectedPosition.
        normalView.setAlpha(1);
        tabView.put("normal", normalView);
        selectedView.setAlpha(0);
        tabView.put("selected", selectedView);
        // Inserts at position, keeping tabViews in the same order as tabsContainer.
        tabViews.add(position, tabView);
    }

    /**
     * Applies the at-rest look from selectedPosition: background, scale, text size, bold and
     * colors. It also resets the alpha pair that animateFadeScale changes during drags.
     */
    public void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            // Casts each container child to FrameLayout, so every tab must be built by addTab.
            FrameLayout wrap = (FrameLayout) tabsContainer.getChildAt(i);
            wrap.setBackgroundResource(tabBackgroundResId);
            // When scaling is off, the scale is left unchanged rather than reset to 1.
            if (scaleSelectedTab)
			{
				if (i == selectedPosition)
				{
					wrap.setScaleX(1.1f);
					wrap.setScaleY(1.1f);
				} else
				{
					wrap.setScaleX(1f);
					wrap.setScaleY(1f);
				}
			}
            for (int j = 0; j < wrap.getChildCount(); j++)
			{
				View v = wrap.getChildAt(j);
				if (v instanceof WKTextView)
				{
					WKTextView tab = (WKTextView) v;
					tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					if (boldSelectedTab && i == selectedPosition)
					{
						tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					} else
					{
						tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					}

					// Child 0 is the normal view and child 1 the selected view, matching the
					// insertion order in addTab.
					if (j == 0)
					{
						tab.setTextColor(tabTextColor);
					} else {
						tab.setTextColor(textSelectedColor);
					}

					// Inside the text-view branch, so only text tabs get their alpha pair switched
					// here. Icon tabs keep whatever alpha they had.
					if (i == selectedPosition)
					{
						tabViews.get(i).get("normal").setAlpha(0);
						tabViews.get(i).get("selected").setAlpha(1);
					} else
					{
						tabViews.get(i).get("normal").setAlpha(1);
						tabViews.get(i).get("selected").setAlpha(0);
					}
				}
			}
        }
    }

    /**
     * 跳转到第tabPosition的指定的位置上面
     * @param tabPosition 设定显示的位置
     * @param animated 是否用动画的形式
     */
    public void scrollToPositon(int tabPosition, boolean animated) {
        isScrollPending = true;
        shouldAnimate = false;

        viewPager.setCurrentItem(tabPosition, animated);
        currentPosition = tabPosition;
        scrollToChild(tabPosition, 0);

        // An animated change restyles later through onPageSelected. A non-animated one restyles
        // here as well.
        if (!animated) {
            updateTabStyles();
        }


    }

    /**
     * Scrolls so that the tab's left edge plus offset sits tabScrollOffset from the strip's left
     * edge. For example, a tab at 600 px with offset 0 and an offset of 360 scrolls to 240. The
     * first tab with no offset scrolls to its own left edge.
     */
    public void scrollToChild(int position, int offset) {

        // With no tabs there is no child 0 to fall back on below.
        if (tabCount == 0) {
            return;
        }

        int newScrollX = (tabsContainer.getChildAt(position) != null ? tabsContainer
                .getChildAt(position).getLeft() : tabsContainer.getChildAt(0)
                .getLeft()) + offset;

        if (position > 0 || offset > 0) {
            newScrollX -= tabScrollOffset;
        }

        // Skips repeated smoothScrollTo calls for the same target during continuous scroll
        // callbacks.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            smoothScrollTo(newScrollX, 0);
        }

    }

    public boolean isExecuteDispatch() {
        return executeDispatch;
    }

    /**
     * Movement is added up across the whole gesture. Once the vertical total passes both 2 px and
     * the horizontal total, move events return false without reaching the scroll view, so mostly
     * vertical drags do not scroll the strip.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDistanceY = mDistanceX = 0f;
                mLastX = ev.getX();
                mLastY = ev.getY();
                // Stays true from down until up or cancel, and is exposed through
                // isExecuteDispatch.
                executeDispatch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                mCurX = ev.getX();
                mCurY = ev.getY();
                executeDispatch = true;
                mDistanceX += Math.abs(mCurX - mLastX);
                mDistanceY += Math.abs(mCurY - mLastY);
                if ((mDistanceX < mDistanceY) && (mDistanceY > 2.0f)) {
                    return false;
                }
                // Runs only for accepted moves, so a rejected move's distance is measured again
                // from the last accepted point.
                mLastX = mCurX;
                mLastY = mCurY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                executeDispatch = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();


        View currentTabView = tabsContainer.getChildAt(currentPosition);
        if (currentTabView != null) {
            float lineLeft = currentTabView.getLeft();
            float lineRight = currentTabView.getRight();
            // Matches the extra left padding of the first tab.
            if (currentPosition == 0) {
                lineRight += tabEdgePadding;
            }
            // Moves the span linearly toward the next tab. At offset 0.5 the edges lie halfway
            // between the two tabs' edges.
            if (positionOffset > 0f && currentPosition < tabCount - 1) {
                View nextTab = tabsContainer.getChildAt(currentPosition + 1);
                final float nextTabLeft = nextTab.getLeft();
                final float nextTabRight = nextTab.getRight();

                lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset)
                        * lineLeft);
                lineRight = (positionOffset * nextTabRight + (1f - positionOffset)
                        * lineRight);
            }

            indicatorPaint.setColor(indicatorColor);
            // Centers a fixed-width bar on the span, then widens it by a gap that grows until
            // offset 0.5 and shrinks after it. With a 200 px span, half-width 30 and offset 0.25,
            // the gap is 50 and the bar is 160 px wide. At offset 0.5 it is 260 px wide.
            float area = (lineLeft + lineRight) / 2;
            float left = area - halfIndicatorWidth;
            float right = area + halfIndicatorWidth;
            float width1 = lineRight - lineLeft;
            RectF rectLine = new RectF();
            float gap;
            if (positionOffset <= 0.5) {
                gap = width1 * positionOffset;
                // The bar's bottom sits dividerPaddingVertical above the view's bottom, and the
                // bar is indicatorHeight tall. The corner radius is a fixed 10 px.
                rectLine.set(left - gap, height - indicatorHeight - dividerPaddingVertical, right + gap, height - dividerPaddingVertical);
                canvas.drawRoundRect(rectLine, 10, 10, indicatorPaint);
            } else {
                gap = width1 * (1 - positionOffset);
                rectLine.set(left - gap, height - indicatorHeight - dividerPaddingVertical, right + gap, height - dividerPaddingVertical);
                canvas.drawRoundRect(rectLine, 10, 10, indicatorPaint);
            }
        }

        if (isScrollPending && positionOffset == 0) {
            isScrollPending = false;
        }
    }

    /**
     * Changes only the strip's scroll, not the pager. The tab's measured width is the offset, so
     * the tab's right edge lands at tabScrollOffset.
     */
    public void scrollToPosition(final int position) {
        if (tabsContainer != null && tabsContainer.getChildAt(position) != null) {
            scrollToChild(position, tabsContainer.getChildAt(position).getMeasuredWidth());
        }
    }

    /**
     * Treats the argument as sp, whatever its name says. For example, 14 at a scaled density of 3
     * gives 42 px.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSizePx, getResources()
                        .getDisplayMetrics()));
        updateTabStyles();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public int getTextColor() {
        return tabTextColor;
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    public int getTabBackground() {
        return tabBackgroundResId;
    }

    /**
     * The cast expects the state produced by onSaveInstanceState. The restored position is used by
     * the next onDraw after relayout.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    /**
     * Treats drift below 0.0001 at the end of a settle as a full stop, so IDLE can be reached.
     */
    private boolean isNearZero(float offset) {
        return Math.abs(offset) < 0.0001;
    }

    /**
     * During a drag, moves the current tab from its selected look to normal and the next tab the
     * other way as ratio goes from 0 to 1. At ratio 0.3 the current tab's scale is 1.07 and its
     * selected view has alpha 0.7, while the next tab's scale is 1.03 and its selected view has
     * alpha 0.3. Dragging left reports the left page with a falling ratio, so the same formulas
     * also fit that direction.
     */
    public void animateFadeScale(View currentView, View nextView,
                                 float ratio, int position) {

        if (ratio > 1 && ratio < 0) {
            return;
        }
        // While IDLE nothing changes, so the at-rest styles stay in place.
        if (mState != IDLE) {
            if (currentView != null) {
                View currentTextView = tabViews.get(position).get("normal");
                View currentBoldView = tabViews.get(position).get("selected");
                currentTextView.setAlpha(ratio);
                currentBoldView.setAlpha(1 - ratio);

				if (scaleSelectedTab)
				{
					float scale = 1.1f - ratio * 0.1f;
					currentView.setScaleX(scale);
					currentView.setScaleY(scale);
				}
            }

            if (nextView != null) {
                // Assumes tabViews has an entry at position + 1 whenever the container has a child
                // there.
                View nextTextView = tabViews.get(position + 1).get("normal");
                View nextBoldView = tabViews.get(position + 1).get("selected");
                nextTextView.setAlpha(1 - ratio);
                nextBoldView.setAlpha(ratio);

				if (scaleSelectedTab)
				{
					float scale = 1 + ratio * 0.1f;
					nextView.setScaleX(scale);
					nextView.setScaleY(scale);
				}
            }
        }
    }

	public void setOnPagerTitleItemClickListener(
            OnPagerTitleItemClickListener listener) {
        titleItemClickListener = listener;
    }

    /**
     * Passes the strip's own scroll on to scrollViewListener after the superclass has handled it.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    public ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    /**
     * Returns null for positions past the last tab.
     */
    public View getTabItemView(int position) {
        if (position < tabsContainer.getChildCount()) {
            return tabsContainer.getChildAt(position);
        }
        return null;
    }

    /**
     * Restyles the tabs right away and redraws so the new indicator color shows at once.
     */
    public void setTabColor(int indicatorColor, int textSelectedColor, int textColor) {
        this.indicatorColor = indicatorColor;
        this.textSelectedColor = textSelectedColor;
        this.tabTextColor = textColor;
        updateTabStyles();
        invalidate();
    }

    /**
     * Only stores the color. It shows on the next draw, since nothing here calls invalidate.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }
}
