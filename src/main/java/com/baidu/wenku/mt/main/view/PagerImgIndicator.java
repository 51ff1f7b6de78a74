/*
 * A horizontally scrolling tab strip tied to a ViewPager. Each page title becomes a frame holding
 * a regular and a bold copy of the text, and the pager's motion cross-fades and scales these
 * copies. setViewPager must run first: it registers the inner PageListener and builds the tabs.
 * After that, pager callbacks keep currentPosition, positionOffset and selectedPosition up to
 * date. scrollToChild reads these shared fields to keep the current tab about a third of the
 * screen from the left. onDraw reads them to slide a bitmap marker between tab edges, and tapping
 * a tab moves the pager through scrollToPositon.
 */
package com.baidu.wenku.mt.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.search.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.IndicatorItemView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagerImgIndicator extends HorizontalScrollView {

    /**
     * ViewPager
     */
    public ViewPager mViewPager;
    /**
     * ViewPagerChangeListener
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * LinearLayout tabContainer
     */
    public LinearLayout tabContainer;
    /**
     * tabCount
     */
    public int tabCount;
    /**
     * tabTextSize
     */
    public float tabTextSize;
    /**
     * selectedTextSize
     */
    public float selectedTextSize;
    /**
     * item
     */
    public LinearLayout.LayoutParams tabItemParams;
    /**
     * Layout for both text copies inside a tab frame, so the two overlap exactly and only their
     * alpha decides which one shows.
     */
    public LinearLayout.LayoutParams textParams;
    /**
     * onDraw draws this marker when useSelectedIcon is false, and selectedIcon when it is true.
     */
    public Bitmap normalIcon;
    public Bitmap selectedIcon;
    /**
     * Swipe direction values for mState; onPageScrolled moves between them, and animateFadeScale
     * does nothing while the value is IDLE.
     */
    public static final int IDLE = 2;
    public static final int GOING_LEFT = 3;
    public static final int GOING_RIGHT = 4;

    @Retention(RetentionPolicy.SOURCE)
    private @interface State {
    }

    @State
    public int mState;
    public Paint paint;
    public PageListener pageListener;

    /**
     * 点击跳转时置为true，偏移归零后在onDraw中清除
     */
    public boolean pendingScroll;

    /**
     * 上次滚动到的x位置，相同时不重复滚动
     */
    public int lastScrollX = 0;
    /**
     * 单个tab item左右内间距
     */
    public int tabPadding = 12;
    /**
     * 第一个tab额外的左边距
     */
    public float extraPadding = 2.5f;
    /**
     * 设置tab点击居中位置的偏移量
     */
    public int scrollOffset = 82;
    /**
     * 当前位置
     */
    public int currentPosition = 0;
    /**
     * Index of the page the pager reports as selected; updateTabStyles gives only this tab the
     * bold copy and the larger scale.
     */
    public int selectedPosition = 0;
    /**
     * Pager item read when a swipe starts from IDLE; onPageScrolled compares the scrolled position
     * with it to tell the direction.
     */
    public int lastSettledPosition;
    /**
     * ViewPager page offset
     */
    public float positionOffset = 0f;
    /**
     * When false, onPageScrolled skips the cross-fade; it goes back to true once the pager reports
     * SCROLL_STATE_IDLE.
     */
    public boolean settled = true;
    /**
     * tab item放大缩小效果，外部可以取消
     */
    public boolean scaleTabs = true;
    /**
     * 选中和未选中的图标是否切换
     */
    public boolean useSelectedIcon;
    /**
     * Map.(normal,selected)
     */
    public List<Map<String, View>> tabViews = new ArrayList<Map<String, View>>();

    /**
     * 未选中tab字体颜色
     */
    public int tabTextColor = 0xFF1F1F1F;
    /**
     * 选中后tab字体颜色
     */
    public int selectedTextColor = 0xFF1F1F1F;

    public PagerImgIndicator(Context context) {
        this(context, null);
    }

    public PagerImgIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerImgIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, so this is needed for the marker bitmap to be
        // painted.
        setWillNotDraw(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(tabContainer);

        tabItemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Both paddings are stored as dp and turned into pixels here, so this constructor must run
        // before any tab is added.
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        extraPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, extraPadding, dm);
        // Scroll target margin of about a third of the display width, which scrollToChild
        // subtracts so the active tab stands off the left edge.
        scrollOffset = (int) (DeviceInfoUtils.getDisplayWidth(context) * 0.333333333f);
        normalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pager_select);
        selectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pager_select_light);

        pageListener = new PageListener();
        tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, dm);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        // The marker sits at the right edge of the current tab, nudged right by extraPadding for
        // the first tab to match its wider left padding.
        View currentTab = tabContainer.getChildAt(currentPosition);
        if (null != currentTab) {
            currentTab.getLeft();
            float lineLeft = currentTab.getTop();
            float lineRight = currentTab.getBottom();
            float x = currentTab.getRight();
            if (currentPosition == 0) {
                x += extraPadding;
            }

            // While swiping, x is interpolated toward the next tab's right edge; e.g. x=200, next
            // right=350, offset 0.4 gives 0.6*200+0.4*350=260.
            if (positionOffset > 0f && currentPosition < tabCount - 1) {
                View nextTab = tabContainer.getChildAt(currentPosition + 1);
                nextTab.getLeft();
                float nextTabLeft = nextTab.getRight();
                x = (1f - positionOffset) * x + nextTabLeft * positionOffset;
            }

            if (useSelectedIcon) {
                // The bitmap's right edge lands 5px left of x, and its top is at one third of the
                // tab's height.
                canvas.drawBitmap(selectedIcon, x - selectedIcon.getWidth() - 5, (lineRight - lineLeft) / 3, paint);
            } else {
                canvas.drawBitmap(normalIcon, x - normalIcon.getWidth() - 5, (lineRight - lineLeft) / 3, paint);
            }
        }

        // pendingScroll is cleared only once the offset has returned to exactly zero, meaning the
        // pager has come to rest on a page.
        if (pendingScroll && this.positionOffset == 0f) {
            pendingScroll = false;
        }
    }

    private int getDataCount() {
        return mViewPager.getAdapter().getCount();
    }

    /**
     * Throws if the adapter returns a null page title, since toString is called on it directly.
     */
    private String getTabTitle(int position) {
        return mViewPager.getAdapter().getPageTitle(position).toString();
    }

    public void setViewPager(ViewPager pager) {
        this.mViewPager = pager;
        // An adapter is required because getDataCount and getTabTitle read it at once in
        // notifyDataSetChanged.
        if (this.mViewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.mViewPager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        this.tabCount = getDataCount();

        for (int i = 0; i < this.tabCount; i++) {
            addTab(i, getTabTitle(i));
        }
        // Child positions are zero until layout runs, so scrolling to the current item and styling
        // wait for the next layout pass. The listener removes itself so this happens once per
        // rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                currentPosition = mViewPager.getCurrentItem();
                selectedPosition = currentPosition;
                scrollToChild(currentPosition, 0);
                updateTabStyles();
            }
        });
    }

    private void addTab(final int position, String title) {
        WKTextView normalTextView = new WKTextView(getContext());
        normalTextView.setText(title);
        normalTextView.setGravity(Gravity.CENTER);
        normalTextView.setSingleLine();
        normalTextView.setIncludeFontPadding(false);

        WKTextView selectedTextView = new WKTextView(getContext());
        selectedTextView.setText(title);
        selectedTextView.setGravity(Gravity.CENTER);
        selectedTextView.setSingleLine();
        selectedTextView.setIncludeFontPadding(false);
        // Only the second copy is made fake-bold, and that copy is the one faded in for the
        // selected tab.
        TextPaint textPaint = selectedTextView.getPaint();
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        addTabItem(position, normalTextView, selectedTextView);
    }

    private void addTabItem(final int position, View normalTabView, View selectedTabView) {
        // The first tab gets extra left padding, and onDraw adds the same extraPadding to the
        // marker position.
        if (position == 0) {
            int firstPadding = (int) (tabPadding + extraPadding);
            normalTabView.setPadding(firstPadding, 0, tabPadding, 0);
            selectedTabView.setPadding(firstPadding, 0, tabPadding, 0);
        } else {
            normalTabView.setPadding(tabPadding, 0, tabPadding, 0);
            selectedTabView.setPadding(tabPadding, 0, tabPadding, 0);
        }

        // Child 0 is the normal copy and child 1 the selected copy; updateTabStyles depends on
        // this order to choose color and weight.
        IndicatorItemView frameLayout = new IndicatorItemView(getContext());
        frameLayout.addView(normalTabView, 0, textParams);
        frameLayout.addView(selectedTabView, 1, textParams);
        tabContainer.addView(frameLayout, position, tabItemParams);
        frameLayout.setDoubleSingleClickListener(new IndicatorItemView.DoubleSingleClickListener() {

            @Override
            public void onSingleClick(MotionEvent event) {
                // The position captured when the tab was added decides which page a tap jumps to.
                scrollToPositon(position, true);
            }

        });

        // Keyed cache of both copies so the fade code can set their alpha without walking the
        // frame's children. At first the normal copy shows and the selected copy is hidden.
        Map<String, View> tabCacheView = new HashMap<String, View>();
        normalTabView.setAlpha(1.0f);
        tabCacheView.put("normal", normalTabView);
        selectedTabView.setAlpha(0.0f);
        tabCacheView.put("selected", selectedTabView);
        tabViews.add(position, tabCacheView);
    }

    public void scrollToPositon(int currentPosition, boolean changeScroll) {
        // Clears settled for an animated jump to another page so the fade in onPageScrolled is
        // skipped until the pager goes idle.
        this.pendingScroll = true;
        this.settled = !changeScroll || mViewPager.getCurrentItem() == currentPosition;
        mViewPager.setCurrentItem(currentPosition, changeScroll);
        // Updated here and not only in the pager callback, so the marker and scroll follow the tap
        // right away.
        this.currentPosition = currentPosition;
        scrollToChild(currentPosition, 0);
        // For an animated jump, styles are left to onPageSelected and the fade; for an instant
        // jump they are applied now.
        if (!changeScroll) {
            updateTabStyles();
        }
    }

    /**
     * Sets every tab to its resting look: size, colors, weight, 1.1 scale only for
     * selectedPosition (when scaleTabs is on), and alpha 1/0 on the selected/normal copies.
     */
    public void updateTabStyles() {
        for (int i = 0; i < this.tabCount; i++) {
            FrameLayout frameLayout = (FrameLayout) tabContainer.getChildAt(i);

            if (scaleTabs) {
                if (i == selectedPosition) {
                    frameLayout.setScaleX(1.1f);
                    frameLayout.setScaleY(1.1f);
                } else {
                    frameLayout.setScaleX(1.0f);
                    frameLayout.setScaleY(1.0f);
                }
            }
            // Text size is set to tabTextSize in pixels on both copies, so the bold copy differs
            // only in weight and color.
            for (int j = 0; j < frameLayout.getChildCount(); j++) {
                View childView = frameLayout.getChildAt(j);
                if (childView instanceof WKTextView) {
                    WKTextView textView = (WKTextView) childView;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                    if (j == 0) {
                        textView.setTextColor(tabTextColor);
                        textView.setNormalText();
                    } else {
                        textView.setTextColor(selectedTextColor);
                        textView.setBoldText();
                    }

                    if (i == selectedPosition) {
                        tabViews.get(i).get("normal").setAlpha(0.0f);
                        tabViews.get(i).get("selected").setAlpha(1.0f);
                    } else {
                        tabViews.get(i).get("normal").setAlpha(1.0f);
                        tabViews.get(i).get("selected").setAlpha(0.0f);
                    }
                }
            }
        }
    }

    /**
     * Scrolls so that the tab at position plus offset pixels sits scrollOffset from the left. For
     * example, left 400 and scrollOffset 360 give scrollX 40. Position 0 with no offset scrolls to
     * the first tab's left without the margin, so the strip rests at its start.
     */
    public void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        // A position with no child falls back to the first tab.
        int newScrollX = tabContainer.getChildAt(position) != null ? tabContainer.getChildAt(position).getLeft() : tabContainer.getChildAt(0).getLeft();
        newScrollX += offset;

        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // Skips repeated smoothScrollTo calls while onPageScrolled reports the same target many
        // times.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            smoothScrollTo(newScrollX, 0);
        }
    }

    /**
     * Only one outside listener is kept; PageListener passes each pager event on to it after its
     * own handling.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Receives the pager's callbacks, since setViewPager adds it as a listener. It feeds the
     * shared position fields, scrolls the strip, and runs the per-frame cross-fade between the
     * current and next tab.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The field keeps the raw offset for onDraw; the near-zero snap below changes only the
            // local parameter.
            PagerImgIndicator.this.currentPosition = position;
            PagerImgIndicator.this.positionOffset = positionOffset;

            try {
                if (tabContainer != null && tabContainer.getChildAt(position) != null) {
                    // Scrolls by the swiped fraction of the current tab's width, so the strip
                    // moves along with the pager.
                    scrollToChild(position, (int) (tabContainer.getChildAt(position).getWidth() * positionOffset));
                }
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                // Direction is fixed when a swipe leaves IDLE. If the scrolled position equals the
                // current item, the user is moving toward the next page (GOING_RIGHT); otherwise
                // toward the previous one.
                if (mState == IDLE && positionOffset > 0) {
                    lastSettledPosition = mViewPager.getCurrentItem();
                    mState = (position == lastSettledPosition) ? GOING_RIGHT : GOING_LEFT;
                }

                // Fixes the direction if the swipe crosses back over the page it started from.
                boolean lastAnimation = position == lastSettledPosition;
                if (mState == GOING_RIGHT && !lastAnimation) {
                    mState = GOING_LEFT;
                } else if (mState == GOING_LEFT && lastAnimation) {
                    mState = GOING_RIGHT;
                }
                // Tiny float leftovers are treated as zero, so a finished swipe sets mState to
                // IDLE and the fade stops.
                if (isNearZero(positionOffset)) {
                    positionOffset = 0;
                }

                if (tabContainer != null) {
                    View selectedView = tabContainer.getChildAt(position);
                    View nextView = tabContainer.getChildAt(position + 1);
                    if (positionOffset == 0F) {
                        mState = IDLE;
                    }
                    if (settled) {
                        animateFadeScale(selectedView, nextView, positionOffset, position);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the pager stops, the strip centers on the final item, and tab-tap jumps allow
            // the fade again.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(mViewPager.getCurrentItem(), 0);
                settled = true;
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }

        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }

            // Applies the final styles, which overwrite any partial alpha or scale left by the
            // fade.
            updateTabStyles();
        }
    }

    private boolean isNearZero(float value) {
        return Math.abs(value) < 0.0001;
    }

    /**
     * Cross-fades the two tabs in proportion to offset. At 0.3 the current tab shows normal alpha
     * 0.3, selected 0.7 and scale 1.07, and the next tab shows normal 0.7, selected 0.3 and scale
     * 1.03. At 1 the next tab fully matches the selected style of updateTabStyles.
     */
    public void animateFadeScale(View selectedView, View nextView, float offset, int position) {
        if (offset > 1.0f && offset < 0.0f) {
            return;
        }

        if (mState != IDLE) {
            if (null != selectedView) {
                View normalView = tabViews.get(position).get("normal");
                View selectedSmallView = tabViews.get(position).get("selected");
                normalView.setAlpha(offset);
                selectedSmallView.setAlpha(1f - offset);
                if (scaleTabs) {
                    float scale = 1.1f - offset * 0.1f;
                    selectedView.setScaleX(scale);
                    selectedView.setScaleY(scale);
                }
            }

            if (null != nextView) {
                View normalView = tabViews.get(position + 1).get("normal");
                View selectedSmallView = tabViews.get(position + 1).get("selected");
                normalView.setAlpha(1f - offset);
                selectedSmallView.setAlpha(offset);
                if (scaleTabs) {
                    float nextScale = 1.0f + offset * 0.1f;
                    nextView.setScaleX(nextScale);
                    nextView.setScaleY(nextScale);
                }
            }
        }
    }

    /**
     * Applies the colors to all tabs at once and redraws, so the marker bitmap choice also changes
     * right away.
     */
    public void setTabColor(int selectedTextColor, int tabTextColor, boolean useSelectedIcon) {
        this.selectedTextColor = selectedTextColor;
        this.tabTextColor = tabTextColor;
        this.useSelectedIcon = useSelectedIcon;
        updateTabStyles();
        invalidate();
    }

    /**
     * Consumes every touch without calling the HorizontalScrollView handler, so the strip moves
     * only through scrollToChild. Child taps still reach the tab frames.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
