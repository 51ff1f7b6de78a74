/*
 * Shows a list of MyPlanedEntity cards as swipeable ViewPager pages, with a row of dot indicators
 * underneath that marks the selected page. The constructors run init, which inflates the layout,
 * installs a slower page scroller by reflection, attaches the inner adapter and registers this
 * view as the page-change listener. setData stores the list and refreshes the adapter, which
 * builds one MainPlanedHolder page per entry, then rebuilds the dots. onPageSelected keeps
 * mCurrentPosition and the dots in step with swipes. Every method except handleTouch and
 * instantiateItem first asks the static $ic interceptor and returns early when it gives a non-null
 * result.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.search.R;
import com.baidu.wenku.rememberword.adapter.holder.MainPlanedHolder;
import com.baidu.wenku.rememberword.entity.MyPlanedEntity;
import com.baidu.wenku.uniformcomponent.ui.widget.DurationScroller;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.lang.reflect.Field;
import java.util.List;

public class WordPlanedView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    // Titan hotfix interceptor
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Stays null if the reflective swap in setViewPagerSpeed fails, so every use checks for null
     * first.
     */
    private DurationScroller scroller = null;
    private ViewPager mViewPager;
    private Context mContext;
    private PlanedPagerAdapter adapter;
    /**
     * Shared by the adapter and the indicator code; null until setData receives a non-null list.
     */
    private List<MyPlanedEntity> mDataList;
    private LinearLayout indicatorLayout;
    /**
     * Holds one dot per entry in mDataList, rebuilt by buildIndicator and restyled by
     * setIndicator.
     */
    private ImageView[] indicatorViews;
    /**
     * Index of the page whose dot is highlighted, updated only by onPageSelected.
     */
    private int mCurrentPosition = 0;
    /**
     * Passed unchanged to each MainPlanedHolder that the adapter creates.
     */
    private int mFrom;

    private int indicatorMargin;
    private int indicatorHeight;
    private int selectedWidth;
    private int unselectedWidth;

    public WordPlanedView(Context context) {
        super(context);
        init(context);
    }

    public WordPlanedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WordPlanedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65546, this, context) != null) {
            return;
        }
        mContext = context;
        // All four indicator sizes are 5dp, so a selected dot looks different only by its
        // drawable.
        indicatorMargin = DeviceInfoUtils.dp2px(5.0F);
        indicatorHeight = DeviceInfoUtils.dp2px(5.0F);
        selectedWidth = DeviceInfoUtils.dp2px(5.0F);
        unselectedWidth = DeviceInfoUtils.dp2px(5.0F);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.word_pager_view, this, true);
        mViewPager = rootView.findViewById(R.id.planed_viewpager);
        indicatorLayout = rootView.findViewById(R.id.planed_indicator);
        // Must run before the adapter is set so that every page scroll goes through the
        // DurationScroller with a 1500 duration.
        setViewPagerSpeed(mContext, mViewPager, 1500);
        adapter = new PlanedPagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.setClipChildren(false);

        mViewPager.addOnPageChangeListener(this);
        mViewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the pager turns the duration preset off, while setData turns it
                // back on.
                return handleTouch(v, event);
            }
        });
    }

    private boolean handleTouch(View v, MotionEvent event) {
        if (scroller != null) {
            scroller.setDurationPreset(false);
        }
        // Returning false leaves the event unconsumed, so the ViewPager still handles the swipe
        // itself.
        return false;
    }

    public void setData(List<MyPlanedEntity> data, int from) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeLI(1048580, this, data, from) != null) {
            return;
        }
        // A null list is ignored, so the earlier data and pages stay on screen.
        if (data == null) {
            return;
        }
        mDataList = data;
        mFrom = from;
        if (scroller != null) {
            scroller.setDurationPreset(true);
        }
        // Because getItemPosition returns POSITION_NONE, this makes the ViewPager drop and
        // recreate every page from the new list.
        adapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        // Sets the offscreen limit to the list size, so every page stays attached and
        // setPlanedCardEnable can reach all of them.
        mViewPager.setOffscreenPageLimit(data.size());
        // Always rebuilds the dots with page 0 selected, to match the setCurrentItem(0) above.
        buildIndicator(0);
    }

    public boolean hasLoadData() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Since init always creates the adapter, this is true exactly when setData has stored a
        // non-empty list.
        return this.adapter != null && this.adapter.getCount() > 0;
    }

    public void setPlanedCardEnable(boolean enable) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeZ(1048581, this, enable) != null) {
            return;
        }

        // Only views currently attached to the pager are changed, so a page created after this
        // call keeps its default enabled state.
        if (mViewPager.getChildCount() > 0) {
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                mViewPager.getChildAt(i).setEnabled(enable);
            }
        }
    }

    private void buildIndicator(int currentPosition) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(65544, this, currentPosition) != null) {
            return;
        }

        // Old dots are removed first so that the row matches the new list size and does not grow
        // with each call.
        indicatorLayout.removeAllViews();
        indicatorViews = new ImageView[mDataList.size()];
        for (int i = 0; i < indicatorViews.length; i++) {
            ImageView indicatorView = new ImageView(mContext);
            indicatorViews[i] = indicatorView;
            int width;
            // The first styling pass follows mCurrentPosition, and setIndicator below restyles
            // every dot from the argument, so the argument decides the final look.
            if (i == mCurrentPosition) {
                indicatorViews[i].setBackground(
                        mContext.getResources()
                                .getDrawable(R.drawable.circle_shape_858585_bg));
                width = selectedWidth;
            } else {
                indicatorViews[i].setBackground(
                        mContext.getResources()
                                .getDrawable(R.drawable.circle_shape_gray_bg));
                width = unselectedWidth;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, indicatorHeight);
            // The margin is split across both sides, giving 5dp between neighbouring dots.
            params.leftMargin = indicatorMargin / 2;
            params.rightMargin = indicatorMargin / 2;
            indicatorView.setLayoutParams(params);
            indicatorLayout.addView(indicatorViews[i]);
        }
        // A single page or an empty list hides the whole row, since one dot carries no
        // information.
        if (indicatorViews.length > 1) {
            indicatorLayout.setVisibility(VISIBLE);
        } else {
            indicatorLayout.setVisibility(GONE);
        }
        setIndicator(currentPosition);
    }

    private int wrapPosition(int position) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeI(65545, this, position);
            if (result != null) {
                return result.intValue;
            }
        }
        // Returns -1 as a sentinel for an empty or unset list, which createItemView checks.
        if (mDataList == null || mDataList.size() == 0) {
            return -1;
        }
        // Maps a pager index onto the list; with 3 entries, position 4 gives 1, and positions 0 to
        // 2 map to themselves because getCount equals the list size.
        return position % mDataList.size();
    }

    private void setIndicator(int currentPosition) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(65548, this, currentPosition) != null) {
            return;
        }

        // Out-of-range indexes, or a call before buildIndicator has run, are ignored so the array
        // index below cannot fail.
        if (indicatorViews == null || currentPosition < 0
                || currentPosition >= indicatorViews.length) {
            return;
        }
        for (int i = 0; i < indicatorViews.length; i++) {
            int width;
            ImageView imageView = indicatorViews[i];
            if (i == currentPosition) {
                width = selectedWidth;
                imageView.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.circle_shape_858585_bg));
            } else {
                width = unselectedWidth;
                imageView.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.circle_shape_gray_bg));
            }

            // The cast relies on buildIndicator having given each dot LinearLayout params before
            // adding it to indicatorLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = width;
            imageView.setLayoutParams(params);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(1048577, this, arg0) != null) {
            return;
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Interceptable interceptable = $ic;
        if (interceptable != null
                && interceptable.invokeCommon(1048578, this, new Object[]{arg0, arg1, arg2}) != null) {
            return;
        }

    }

    @Override
    public void onPageSelected(int arg0) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeI(1048579, this, arg0) != null) {
            return;
        }

        // Ignored while there is no data, so mCurrentPosition is not moved to a page that does not
        // exist.
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        mCurrentPosition = arg0;
        setIndicator(mCurrentPosition);
    }

    public void setViewPagerSpeed(Context context, ViewPager viewPager, int durationTime) {
        Interceptable interceptable = $ic;
        if (interceptable != null
                && interceptable.invokeLLI(1048582, this, context, viewPager, durationTime) != null) {
            return;
        }
        try {
            // Replaces the private mScroller of the support ViewPager by reflection; any failure,
            // such as a renamed field, is caught and only printed.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // The scroller is stored in the field before it is installed, so handleTouch and
            // setData can switch its preset.
            scroller = new DurationScroller(context);
            scroller.setDuration(durationTime);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds each page fresh from mDataList and uses the page view itself as the key object, which
     * isViewFromObject and destroyItem depend on.
     */
    private class PlanedPagerAdapter extends PagerAdapter {

        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            Interceptable interceptable = $ic;
            if (interceptable != null
                    && interceptable.invokeLIL(1048577, this, container, position, obj) != null) {
                return;
            }

            // The key object is the page view returned by createItemView, so the cast to View is
            // valid for pages this adapter created.
            if (obj != null && container != null) {
                container.removeView((View) obj);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(container, position);
        }

        @Override
        public int getCount() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeV(1048578, this);
                if (result != null) {
                    return result.intValue;
                }
            }

            // The count follows the list directly, so it is 0 until setData runs.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeLL(1048581, this, arg0, arg1);
                if (result != null) {
                    return result.booleanValue;
                }
            }

            // Identity comparison works because instantiateItem returns the same view it adds to
            // the container.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeL(1048579, this, object);
                if (result != null) {
                    return result.intValue;
                }
            }

            // Marking every page as gone makes notifyDataSetChanged rebuild all pages instead of
            // reusing stale ones.
            return POSITION_NONE;
        }

        public View createItemView(ViewGroup container, int position) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeLI(1048576, this, container, position);
                if (result != null) {
                    return (View) result.objValue;
                }
            }

            // A -1 result means there is no data, so no view is inflated and null is returned
            // instead.
            final int actualPosition = wrapPosition(position);
            if (actualPosition == -1) {
                return null;
            }
            MyPlanedEntity data = mDataList.get(actualPosition);
            // Inflated with a null parent and added to the container below, so the page gets the
            // ViewPager's own layout params.
            MainPlanedHolder holder = new MainPlanedHolder(LayoutInflater.from(mContext)
                    .inflate(com.baidu.wenku.rememberword.R.layout.layout_main_tab_planed_item, null), mFrom);
            // The holder receives the Activity found behind this view's context, or null if no
            // Activity is found.
            holder.bindEntity(findActivity(getContext()), data);
            container.addView(holder.itemView);
            return holder.itemView;
        }

        private Activity findActivity(Context context) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeL(65538, this, context);
                if (result != null) {
                    return (Activity) result.objValue;
                }
            }

            // Walks down the chain of wrapped contexts; for example, a ContextThemeWrapper around
            // an Activity yields that Activity after one recursive step.
            if (context == null) {
                return null;
            }
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                return findActivity(((ContextWrapper) context)
                        .getBaseContext());
            }
            // Reached for contexts that neither are nor wrap an Activity, such as an application
            // context.
            return null;

        }
    }
}
