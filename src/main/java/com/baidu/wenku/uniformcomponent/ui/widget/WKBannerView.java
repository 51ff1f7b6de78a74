/*
 * Shows a horizontal banner: a ViewPager inside this RelativeLayout, with a row of dot indicators,
 * a height derived from the screen width and an aspect ratio, and a handler that advances the page
 * every 3000 ms. init inflates the layout, replaces the pager's scroller with a DurationScroller
 * and creates the auto handler. setCycle must be called before setViewPagerAdapter, because the
 * padding pages are added there; the adapter also rebuilds the dots. The ViewPager callbacks keep
 * mCurrentPosition, the dragging flag and the selected dot in step, and in cycle mode they jump
 * from a padding page to its real twin. Most methods first offer the call to the Titan interceptor
 * in $ic and run their own body only when no interceptor is set or it returns null.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.common.adapter.CommonPagerAdapter;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WKBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
   /**
    * Width-to-height ratio; configCarouselView derives the height as the usable width divided by
    * this value.
    */
   public static final float ASPECT_RATIO = 2.204969f;
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   /**
    * Bound to the looper of the thread that runs init, because the Handler is built with the
    * no-argument constructor.
    */
   public Handler autoHandler;
   public int horizontalMargin;
   public LinearLayout indicatorLayout;
   public int indicatorMargin;
   /**
    * When true, the adapter data is padded with one copy of the last item in front and one copy of
    * the first item at the end.
    */
   public boolean isCycle;
   /**
    * Holds one dot per real page, so in cycle mode it is two shorter than the adapter count.
    */
   public ImageView[] indicators;
   public Context mContext;
   /**
    * An adapter page index; in cycle mode onPageSelected moves it off the two padding pages onto
    * their real twins.
    */
   public int mCurrentPosition;
   public float mAspectRatio;
   /**
    * After init, this is the screen width minus twice horizontalMargin, which is the width the
    * pager actually gets.
    */
   public int mScreenWidth;
   public int mViewHeight;
   public ViewPager mViewPager;
   public CommonPagerAdapter pagerAdapter;
   public int selectedIndicatorWidth;
   public int unselectedIndicatorWidth;
   /**
    * Set for ViewPager drag and settle states and cleared on idle; while it is set, the auto
    * handler skips advancing but still reschedules itself.
    */
   public boolean dragging;
   public int indicatorHeight;
   /**
    * Shared by all instances and overwritten by each call to setViewPagerSpeed, so it holds the
    * scroller created most recently.
    */
   public static DurationScroller speedScroller;
   /**
    * This instance's own scroller, copied from the static field right after its pager was set up,
    * so later banners cannot replace it.
    */
   private DurationScroller mSpeedScroller;

   static {
      // Asks the interceptor storage for a result for this class; if that result carries an
      // interceptor, it becomes $ic, which the methods below check before doing their own work.
      ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
      if (interceptable != null) {
         InterceptResult result = interceptable.invokeClinit(-948691213,
               "Lcom/baidu/wenku/uniformcomponent/ui/widget/WKBannerView;");
         if (result != null) {
            Interceptable interceptor = result.interceptor;
            if (interceptor != null) {
               $ic = interceptor;
            }
            if ((result.flags & 1) != 0) {
               interceptable.invokePostClinit(-948691213,
                     "Lcom/baidu/wenku/uniformcomponent/ui/widget/WKBannerView;");
            }
         }
      }
   }

   public WKBannerView(Context context) {
      super(context);
      this.selectedIndicatorWidth = 0;
      this.unselectedIndicatorWidth = 0;
      this.indicatorHeight = 0;
      this.mCurrentPosition = 0;
      this.isCycle = false;
      this.dragging = false;
      this.mAspectRatio = 2.204969f;
      this.mContext = context;
      // init must run after mContext is assigned, because it inflates the layout and converts dp
      // with that context. The other two constructors repeat the same order.
      this.init();
   }

   public WKBannerView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
      this.selectedIndicatorWidth = 0;
      this.unselectedIndicatorWidth = 0;
      this.indicatorHeight = 0;
      this.mCurrentPosition = 0;
      this.isCycle = false;
      this.dragging = false;
      this.mAspectRatio = 2.204969f;
      this.mContext = context;
      this.init();
   }

   public WKBannerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
      this.selectedIndicatorWidth = 0;
      this.unselectedIndicatorWidth = 0;
      this.indicatorHeight = 0;
      this.mCurrentPosition = 0;
      this.isCycle = false;
      this.dragging = false;
      this.mAspectRatio = 2.204969f;
      this.mContext = context;
      this.init();
   }

   /**
    * Returns the scroller from the most recent setViewPagerSpeed call by any banner, not
    * necessarily this one.
    */
   public static DurationScroller getSpeedScroller() {
      return WKBannerView.speedScroller;
   }

   private void init() {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeV(65548, this) == null) {
         // The dot size and spacing are all 5dp, converted with the application context; the side
         // margin below uses the view's context instead.
         this.indicatorMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0F);
         this.indicatorHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0F);
         this.selectedIndicatorWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0F);
         this.unselectedIndicatorWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 5.0F);
         this.mScreenWidth = ScreenUtils.getScreenWidth();
         this.horizontalMargin = DeviceInfoUtils.dp2px(this.mContext, 16.0F);
         // Example: a 1080 px screen at density 3 gives a 48 px margin, so the usable width is
         // 1080 - 96 = 984 px.
         this.mScreenWidth -= this.horizontalMargin * 2;
         // Passing this as root attaches the inflated layout to the banner and returns the banner
         // itself, so the two lookups below search within it.
         View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.layout_banner_view, this);
         this.mViewPager = (ViewPager)inflate.findViewById(R.id.carousel_viewpager);
         // Each page switch animated through the replaced scroller is set to 1500 ms.
         setViewPagerSpeed(this.mContext, this.mViewPager, 1500);
         // Must follow setViewPagerSpeed, because only then does the static field hold the
         // scroller that was installed in this pager.
         this.mSpeedScroller = WKBannerView.speedScroller;
         this.indicatorLayout = (LinearLayout)inflate.findViewById(R.id.carousel_indicator);
         this.mViewPager.setClipChildren(false);
         this.mViewPager.addOnPageChangeListener(this);
         this.mViewPager.setOnTouchListener(new View.OnTouchListener() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            {
               Interceptable interceptable = $ic;
               if (interceptable != null) {
                  InitContext context = TitanRuntime.newInitContext();
                  context.initArgs = new Object[]{WKBannerView.this};
                  interceptable.invokeUnInit(65536, context);
                  if ((context.flag & 1) != 0) {
                     context.thisArg = this;
                     interceptable.invokeInitBody(65536, context);
                  }
               }
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
               Interceptable interceptable = $ic;
               if (interceptable != null) {
                  InterceptResult invokeLL = interceptable.invokeLL(1048576, this, view, motionEvent);
                  if (invokeLL != null) {
                     return invokeLL.booleanValue;
                  }
               }
               // Every touch calls setDurationPreset(false), while the auto handler passes true;
               // returning false leaves the touch to the ViewPager so swiping still works.
               if (WKBannerView.this.mSpeedScroller != null) {
                  WKBannerView.this.mSpeedScroller.setDurationPreset(false);
               }

               return false;
            }
         });
         this.createAutoHandler();
      }
   }

   private void setIndicator(int position) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeI(65549, this, position) == null) {
         // A null indicator array or a position outside 0 to length - 1 leaves all dots unchanged,
         // so a stray index from a padding page does no harm.
         if (this.indicators != null && position >= 0) {
            ImageView[] indicators = this.indicators;
            if (position < indicators.length) {
               int index = 0;

               while(true) {
                  indicators = this.indicators;
                  if (index >= indicators.length) {
                     return;
                  } else {
                     int width;
                     ImageView imageView = indicators[index];
                     // Only the selected dot gets the selected drawable and width; every other dot
                     // gets the unselected ones. With both widths at 5dp, the dots differ only in
                     // drawable.
                     if (index == position) {
                        width = this.selectedIndicatorWidth;
                        imageView.setBackground(this.mContext.getResources().getDrawable(R.drawable.circle_shape_b3ffffff));
                     } else {
                        width = this.unselectedIndicatorWidth;
                        imageView.setBackground(this.mContext.getResources().getDrawable(R.drawable.circle_shape_4dffffff));
                     }

                     // Reuses the params that refreshIndicators created, so the margins are kept
                     // and only the width changes.
                     LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
                     layoutParams.width = width;
                     imageView.setLayoutParams(layoutParams);
                     ++index;
                  }
               }
            }
         }

      }
   }

   private void refreshIndicators(int position) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeI(65547, this, position) == null) {
         // The dots are rebuilt from scratch, so calling this again after changing the adapter
         // leaves no stale views.
         this.indicatorLayout.removeAllViews();
         // In cycle mode the adapter holds two extra padding pages
         if (this.isCycle) {
            // An empty adapter in cycle mode has no padding pages, so the size is clamped at
            // zero.
            this.indicators = new ImageView[Math.max(0, this.pagerAdapter.getCount() - 2)];
         } else {
            // Requires pagerAdapter to be set already; setViewPagerAdapter assigns it just before
            // calling this method.
            this.indicators = new ImageView[this.pagerAdapter.getCount()];
         }

         int index = 0;

         while(true) {
            ImageView[] indicators = this.indicators;
            // Example: three items in cycle mode give an adapter count of 5 and therefore 3 dots.
            if (index >= indicators.length) {
               // A single indicator is hidden but its space is kept.
               if (indicators.length > 1) {
                  this.indicatorLayout.setVisibility(View.VISIBLE);
               } else {
                  this.indicatorLayout.setVisibility(View.INVISIBLE);
               }

               // The dots are first styled against mCurrentPosition, then restyled here for the
               // position that was passed in; setViewPagerAdapter passes 0.
               this.setIndicator(position);
               return;
            }

            int width;
            ImageView imageView = new ImageView(this.mContext);
            this.indicators[index] = imageView;
            if (index == this.mCurrentPosition) {
               this.indicators[index].setBackground(this.mContext.getResources().getDrawable(R.drawable.circle_shape_b3ffffff));
               width = this.selectedIndicatorWidth;
            } else {
               this.indicators[index].setBackground(this.mContext.getResources().getDrawable(R.drawable.circle_shape_4dffffff));
               width = this.unselectedIndicatorWidth;
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, this.indicatorHeight);
            // The spacing is split between the two sides with integer division; for example, 15 px
            // gives 7 px on each side.
            layoutParams.leftMargin = this.indicatorMargin / 2;
            layoutParams.rightMargin = this.indicatorMargin / 2;
            imageView.setLayoutParams(layoutParams);
            this.indicatorLayout.addView(this.indicators[index]);
            ++index;
         }
      }
   }

   // Replaces the ViewPager's private scroller to control the page switch duration
   public static void setViewPagerSpeed(Context context, ViewPager viewPager, int duration) {
      Interceptable interceptable = $ic;
      // Called as a static method, so null takes the place of the instance argument in the
      // interceptor call.
      if (interceptable == null || interceptable.invokeLLI(65550, null, context, viewPager, duration) == null) {
         try {
            // If the field lookup or the assignment throws, the exception is printed and
            // swallowed; the pager keeps its own scroller, and the static field keeps its previous
            // value unless the failure came after it was reassigned.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            WKBannerView.speedScroller = new DurationScroller(context);
            WKBannerView.speedScroller.setDuration(duration);
            declaredField.set(viewPager, WKBannerView.speedScroller);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   public void configCarouselView() {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
         // Uses the default ratio with the card transformer turned on.
         this.configCarouselView(2.204969f, true);
      }
   }

   public void configCarouselView(float mAspectRatio, boolean useCardTransformer) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeCommon(1048577, this, new Object[]{mAspectRatio, useCardTransformer}) == null) {
         // The comparison is exact, so only the default literal skips this branch; any other ratio
         // makes the pager visible and tries to start auto paging.
         if (mAspectRatio != 2.204969f) {
            this.showViewOrDefault(true);
         }

         this.mAspectRatio = mAspectRatio;
         // Example: a usable width of 984 px with the default ratio gives (int)(984 / 2.204969) =
         // 446 px.
         this.mViewHeight = (int)((float)this.mScreenWidth / mAspectRatio);
         if (!useCardTransformer) {
            this.setClipChildren(true);
         } else {
            // With clipping off on this view, and on the pager since init, scaled pages may draw
            // outside the pager's bounds into the side margins.
            this.setClipChildren(false);
            this.mViewPager.setPageTransformer(true, new WKBannerView.CardTransformer());
         }

         // The banner must already have layout params, for example from being inflated into a
         // parent, because their fields are written directly.
         ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
         layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
         layoutParams.height = this.mViewHeight;
         this.setLayoutParams(layoutParams);
         // The pager gets the same height as the banner and is inset by horizontalMargin on each
         // side, which matches the width used for mScreenWidth.
         RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.mViewHeight);
         layoutParams2.rightMargin = this.horizontalMargin;
         layoutParams2.leftMargin = this.horizontalMargin;
         layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
         this.mViewPager.setLayoutParams(layoutParams2);
      }
   }

   public void setCycle(boolean isCycle) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeZ(1048581, this, isCycle) == null) {
         this.isCycle = isCycle;
      }
   }

   public void show(boolean visible) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeZ(1048583, this, visible) == null) {
         // A hidden banner is GONE, so it takes no layout space.
         this.setVisibility(visible ? View.VISIBLE : View.GONE);
         if (this.mViewPager != null) {
            this.mViewPager.setVisibility(visible ? View.VISIBLE : View.GONE);
         }

      }
   }

   public void showViewOrDefault(boolean showView) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeZ(1048584, this, showView) == null) {
         if (showView) {
            // Unlike show, this touches only the pager, and the hidden state is INVISIBLE, so the
            // banner keeps its size. Hiding does not stop auto paging.
            this.mViewPager.setVisibility(View.VISIBLE);
            this.startAuto();
         } else {
            this.mViewPager.setVisibility(View.INVISIBLE);
         }

      }
   }

   public <T> void setViewPagerAdapter(CommonPagerAdapter<T> commonPagerAdapter) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeL(1048582, this, commonPagerAdapter) == null) {
         // The data list is read before the padding is applied, so the offscreen limit below uses
         // the unpadded item count.
         List<T> data = commonPagerAdapter.getData();
         // In cycle mode, pad the data with the last item in front and the first item at the end
         if (this.isCycle && !data.isEmpty()) {
            List<T> list = new ArrayList<>();
            list.addAll(data);
            // Example: items [A, B, C] become [C, A, B, C, A], and the first real item sits at
            // index 1.
            list.add(0, data.get(data.size() - 1));
            list.add(data.get(0));
            commonPagerAdapter.setData(list);
         }

         // The adapter's data is replaced in place before it is attached, so the pager sees the
         // padded count from the start.
         this.mViewPager.setAdapter(commonPagerAdapter);
         this.pagerAdapter = commonPagerAdapter;
         this.mViewPager.setOffscreenPageLimit(data.size());
         // In cycle mode the pager opens on index 1, the first real item, rather than on the front
         // padding page.
         this.mViewPager.setCurrentItem(this.isCycle ? 1 : 0);
         // Must come after pagerAdapter is assigned, because refreshIndicators reads its count.
         this.refreshIndicators(0);
      }
   }

   private void createAutoHandler() {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeV(65541, this) == null) {
         this.autoHandler = new Handler() {
            public static Interceptable $ic;
            public transient FieldHolder $fh;

            {
               Interceptable interceptable = $ic;
               if (interceptable != null) {
                  InitContext context = TitanRuntime.newInitContext();
                  context.initArgs = new Object[]{WKBannerView.this};
                  interceptable.invokeUnInit(65536, context);
                  if ((context.flag & 1) != 0) {
                     context.thisArg = this;
                     interceptable.invokeInitBody(65536, context);
                  }
               }
            }

            @Override
            public void handleMessage(Message message) {
               Interceptable interceptable = $ic;
               if (interceptable == null || interceptable.invokeL(1048576, this, message) == null) {
                  super.handleMessage(message);
                  if (message.what == 1) {
                     // No adapter, or an empty one, ends the loop here without rescheduling, so
                     // startAuto has to be called again later.
                     if (WKBannerView.getPagerAdapter(WKBannerView.this) == null || WKBannerView.getPagerAdapter(WKBannerView.this).getCount() == 0) {
                        return;
                     }

                     if (!WKBannerView.isDragging(WKBannerView.this)) {
                        // The next index is taken modulo the adapter count. Example: with count 5
                        // and current index 3, the next is 4, animated; from index 4 it is 0, and
                        // onPageSelected maps 0 to index 3.
                        int wrapPosition = WKBannerView.getPagerAdapter(WKBannerView.this).getCount() + 1;
                        int nextPosition = (WKBannerView.getCurrentPosition(WKBannerView.this) + 1) % WKBannerView.getPagerAdapter(WKBannerView.this).getCount();
                        if (nextPosition == wrapPosition) {
                           WKBannerView.this.mSpeedScroller.setDurationPreset(true);
                           WKBannerView.getViewPager(WKBannerView.this).setCurrentItem(1, false);
                        } else {
                           WKBannerView.this.mSpeedScroller.setDurationPreset(true);
                           WKBannerView.getViewPager(WKBannerView.this).setCurrentItem(nextPosition, true);
                        }
                     }

                     // Each tick posts the next one, so the loop keeps running, even while a drag
                     // is in progress, until stopAuto removes the pending message.
                     WKBannerView.getAutoHandler(WKBannerView.this).sendEmptyMessageDelayed(1, 3000L);
                  }

               }
            }
         };
      }
   }

   public void startAuto() {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeV(1048585, this) == null) {
         // A pager that is not visible, for example after showViewOrDefault(false) or show(false),
         // never starts auto paging.
         if (this.mViewPager.getVisibility() != View.VISIBLE) {
            return;
         }

         // More than one page is needed. In cycle mode a single item is padded to three pages, so
         // it passes this check.
         if (this.pagerAdapter != null && this.pagerAdapter.getCount() > 1) {
            LogUtils2.d("\u8f6e\u8be2banner", "---------------------startAuto");
            // Any pending tick is dropped first, so only one self-rescheduling loop runs.
            // stopAuto removes every pending tick.
            this.autoHandler.removeMessages(1);
            this.autoHandler.sendEmptyMessageDelayed(1, 3000L);
         }

      }
   }

   public void stopAuto() {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeV(1048586, this) == null) {
         // Does nothing when no tick is pending.
         if (this.autoHandler.hasMessages(1)) {
            LogUtils2.d("\u8f6e\u8be2banner", "---------------------stop");
            this.autoHandler.removeMessages(1);
         }

      }
   }

   @Override
   public void onPageScrollStateChanged(int state) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeI(1048578, this, state) == null) {
         // ViewPager reports 1 for dragging, 2 for settling and 0 for idle; both moving states
         // count as dragging.
         if (state != 1 && state != 2) {
            if (state == 0) {
               this.dragging = false;
            }
         } else {
            this.dragging = true;
         }

      }
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeCommon(1048579, this, new Object[]{position, positionOffset, positionOffsetPixels}) == null) {
         try {
            // Runs only once a page has settled exactly (offset 0) in cycle mode, on the first or
            // last real page. Example: with 3 items, selecting padding page 4 sets
            // mCurrentPosition to 1, and this jumps to page 1 without animation; page 0 maps to 3,
            // which equals indicators.length.
            if (positionOffset == 0.0F && this.mViewPager != null && this.indicators != null && this.isCycle && (this.mCurrentPosition == 1 || this.mCurrentPosition == this.indicators.length)) {
               this.mViewPager.setCurrentItem(this.mCurrentPosition, false);
            }
         } catch (Exception e) {
            // Any exception during the jump is printed and ignored, so a page callback never
            // fails.
            e.printStackTrace();
         }

      }
   }

   @Override
   public void onPageSelected(int position) {
      Interceptable interceptable = $ic;
      if (interceptable == null || interceptable.invokeI(1048580, this, position) == null) {
         if (this.pagerAdapter != null && this.pagerAdapter.getCount() != 0) {
            // lastIndex is the back padding page in cycle mode; lastIndex - 1 is the last real
            // item.
            int lastIndex = this.pagerAdapter.getCount() - 1;
            this.mCurrentPosition = position;
            int indicatorIndex;
            if (this.isCycle) {
               if (position == 0) {
                  this.mCurrentPosition = lastIndex - 1;
               } else if (position == lastIndex) {
                  this.mCurrentPosition = 1;
               }

               // Real pages start at index 1, so one is subtracted to get the dot index. Example:
               // page 3 of 5 selects dot 2.
               indicatorIndex = this.mCurrentPosition - 1;
            } else {
               indicatorIndex = position;
            }

            this.setIndicator(indicatorIndex);
            if (position != this.mCurrentPosition) {
            }
         }

      }
   }

   /**
    * This and the static accessors below let the auto handler read the banner's state and do not
    * consult the interceptor.
    */
   public static CommonPagerAdapter getPagerAdapter(WKBannerView view) {
      return view.pagerAdapter;
   }

   public static boolean isDragging(WKBannerView view) {
      return view.dragging;
   }

   public static int getCurrentPosition(WKBannerView view) {
      return view.mCurrentPosition;
   }

   public static ViewPager getViewPager(WKBannerView view) {
      return view.mViewPager;
   }

   public static Handler getAutoHandler(WKBannerView view) {
      return view.autoHandler;
   }

   /**
    * Shrinks pages vertically as they move away from the center, so the side pages look smaller
    * than the current one.
    */
   public class CardTransformer implements ViewPager.PageTransformer {
      public static Interceptable $ic;
      public transient FieldHolder $fh;

      public CardTransformer() {
         Interceptable interceptable = $ic;
         if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{WKBannerView.this};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
               context.thisArg = this;
               interceptable.invokeInitBody(65536, context);
               // When the interceptor takes over initialization, the constructor returns right
               // after the intercepted body.
               return;
            }
         }
      }

      @Override
      public void transformPage(View view, float position) {
         Interceptable interceptable = $ic;
         if (!(interceptable == null)) {
            InterceptResult result = interceptable.invokeLF(1048576, this, view, position);
            if (!(result == null)) {
               // Any non-null result from the interceptor replaces the transform entirely.
               return;
            }
         }

         float clamped;
         // Positions beyond one page away are clamped to plus or minus 1, so far pages get the
         // minimum scale.
         if (position < -1.0F) {
            clamped = -1.0F;
         } else if (position > 1.0F) {
            clamped = 1.0F;
         } else {
            clamped = position;
         }

         float scale;
         // This gives 1 minus the absolute offset: 1 at the center, falling to 0 at one page away.
         if (clamped < 0.0F) {
            scale = clamped + 1.0F;
         } else {
            scale = 1.0F - clamped;
         }

         // Example: the centered page gets 0.107142866 + 0.89285713, about 1.0; a neighbor at
         // offset 1 gets 0.89285713; halfway, it gets about 0.946.
         view.setScaleY(scale * 0.107142866F + 0.89285713F);
      }
   }
}
