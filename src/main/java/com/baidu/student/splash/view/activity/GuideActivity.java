/*
 * Shows a swipeable guide whose pages come from the layout ids in pageLayoutIds. The static
 * initializer sets that array to two pages unless the hotfix runtime's clinit result has flag bit
 * 1 set, in which case the post-clinit hook runs and the array is not assigned here. initViews
 * inflates one view per id, gives the last page's btn_main a click handler that stores false under
 * "show_guide_activity" and closes the guide, and passes the views to GuidePagerAdapter. Back
 * exits the whole application instead of closing just this screen.
 */
package com.baidu.student.splash.view.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    public static int[] pageLayoutIds;
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public List<View> pageViews;
    public ViewPager viewPager;

    static {
        // The hotfix runtime may take over static initialization
        ClassClinitInterceptable clinitInterceptable = ClassClinitInterceptorStorage.$ic;
        if (clinitInterceptable != null) {
            InterceptResult result = clinitInterceptable.invokeClinit(-755461588,
                    "Lcom/baidu/student/splash/view/activity/GuideActivity;");
            if (result != null) {
                // A supplied interceptor becomes $ic, so every later method of this class is first
                // offered to it.
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Bit 1 set means the runtime completes initialization itself and the default page
                // list is not assigned; otherwise the same two layouts are used as in the other
                // branches.
                if ((result.flags & 1) != 0) {
                    clinitInterceptable.invokePostClinit(-755461588, "Lcom/baidu/student/splash/view/activity/GuideActivity;");
                } else {
                    pageLayoutIds = new int[]{R.layout.guide_page_1, R.layout.guide_page_2};
                }
            } else {
                pageLayoutIds = new int[]{R.layout.guide_page_1, R.layout.guide_page_2};
            }
        } else {
            pageLayoutIds = new int[]{R.layout.guide_page_1, R.layout.guide_page_2};
        }
    }

    @Override
    public int getLayoutResourceId() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048577, this);
            if (result != null) {
                return result.intValue;
            }
        }
        return R.layout.activity_guide;
    }

    @Override
    public void getExtraData(Intent intent) {
        Interceptable interceptable = $ic;
        // Nothing is read from the intent beyond what the base class does.
        if (interceptable == null || interceptable.invokeL(1048576, this, intent) == null) {
            super.getExtraData(intent);
        }
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            super.initViews();
            setRequestAlowIncept(true);
            this.viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
            this.pageViews = new ArrayList<>();
            // With the default two ids, page i=0 is a plain page and page i=1, the last, gets the
            // exit button.
            for (int i = 0; i < pageLayoutIds.length; i++) {
                // A null parent leaves the view unattached; GuidePagerAdapter adds it to the pager
                // when the page is instantiated.
                View inflate = LayoutInflater.from(this).inflate(pageLayoutIds[i], null);
                if (i == pageLayoutIds.length - 1) {
                    View findViewById = inflate.findViewById(R.id.btn_main);
                    // A last page layout without btn_main gets no handler, leaving back, which
                    // exits the app, as the only way out.
                    if (findViewById != null) {
                        findViewById.setOnClickListener(new View.OnClickListener() {
                            public static Interceptable $ic;
                            public transient FieldHolder $fh;

                            @Override
                            public void onClick(View view) {
                                Interceptable interceptable = $ic;
                                if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                                    // The flag is stored before finish, so it is written even
                                    // though the activity then closes.
                                    SharedPreferenceCache.getInstance(WKApplication.instance()).putBoolean("show_guide_activity", false);
                                    GuideActivity.this.finish();
                                    GuideActivity.this.overridePendingTransition(0, R.anim.fade_out);
                                }
                            }
                        });
                    }
                }
                inflate.setTag(false);
                this.pageViews.add(inflate);
            }
            // The adapter keeps this same list, so the pages are inflated once and reused by
            // position.
            this.viewPager.setAdapter(new GuidePagerAdapter(this.pageViews));
        }
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            super.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        Interceptable interceptable = $ic;
        // super.onBackPressed is not called, so back does not just finish this activity; the
        // application's exit runs instead.
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            WKApplication.getInstance().exit();
        }
    }
}
