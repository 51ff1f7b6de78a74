/*
 * Attaches this image view as a badge to the left of another view by rebuilding the view tree
 * around that view. The first bind wraps the target in a horizontal LinearLayout tagged with
 * badgeContainerId, with the badge first and the target second. The wrapper takes the target's old
 * index and layout params. A later bind onto a target already in such a wrapper only prepends the
 * badge. unbind reverses the wrap using savedLayoutParams, so it depends on state recorded by the
 * last wrapping bind.
 */
package com.baidu.searchbox.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import com.baidu.android.common.ui.style.R;
import com.baidu.android.util.devices.display.DeviceDensityUtils;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class NetImageBadgeView extends SimpleDraweeView {
    /**
     * bindView uses this id to recognise a wrapper it built earlier; the static block sets it to
     * the resource id unless the class interceptor's result has flag bit 1 set, in which case the
     * post-clinit hook runs instead.
     */
    public static int badgeContainerId;
    // Hotfix hook: when set, an installed patch may take over a method.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set only when bindView builds a new wrapper: the wrapper takes these params, and unbind
     * later gives them back to the target.
     */
    public ViewGroup.LayoutParams savedLayoutParams;
    /**
     * Gap in dp between the badge and the target's content; every constructor sets it to 3, and
     * setMarginRight does not change it.
     */
    public int mMarginRight;

    static {
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-993323323,
                    "Lcom/baidu/searchbox/feed/widget/NetImageBadgeView;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-993323323, "Lcom/baidu/searchbox/feed/widget/NetImageBadgeView;");
                } else {
                    badgeContainerId = R.id.net_image_badge_container;
                }
            } else {
                badgeContainerId = R.id.net_image_badge_container;
            }
        } else {
            badgeContainerId = R.id.net_image_badge_container;
        }
    }

    public NetImageBadgeView(Context context) {
        super(context);
        this.mMarginRight = 3;
        init();
    }

    public NetImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mMarginRight = 3;
        init();
    }

    public NetImageBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mMarginRight = 3;
        init();
    }

    public NetImageBadgeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        this.mMarginRight = 3;
        init();
    }

    /**
     * Gives the view a default wrap-content size and a 3 dp right margin, but only when it has no
     * layout params yet, so params from XML or a parent are kept.
     */
    private void init() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65542, this) == null) {
            if (getLayoutParams() == null) {
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = dpToPx(3.0f);
                setLayoutParams(params);
            }
        }
    }

    /**
     * Unlike init, this takes raw pixels, and it applies only while the view has no layout params.
     */
    public void setMarginRight(int marginRight) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, marginRight) == null) {
            if (getLayoutParams() == null) {
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = marginRight;
                setLayoutParams(params);
            }
        }
    }

    /**
     * Width and height are in dp; this changes the existing params in place, so layout params must
     * already be set, and then reapplies them so layout reruns.
     */
    public void setWidthAndHeight(int width, int height) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeII(1048579, this, width, height) == null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = DeviceDensityUtils.dp2px(getContext(), (float) width);
            params.height = DeviceDensityUtils.dp2px(getContext(), (float) height);
            setLayoutParams(params);
        }
    }

    /**
     * A null tab view from getChildTabViewAt leaves the badge only detached from its old parent.
     */
    public void bindView(TabWidget tabWidget, int tabIndex) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048577, this, tabWidget, tabIndex) == null) {
            bindView(tabWidget.getChildTabViewAt(tabIndex));
        }
    }

    public void bindView(View targetView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, targetView) == null) {
            // Detach first, because addView rejects a child that still has a parent.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (targetView != null) {
                // The target already sits in a badge wrapper, so the badge goes in at index 0
                // (left of the target) and savedLayoutParams keeps its earlier value.
                if (LinearLayout.class.isInstance(targetView.getParent()) && ((LinearLayout) targetView.getParent()).getId() == badgeContainerId) {
                    ((LinearLayout) targetView.getParent()).addView(this, 0);
                } else if (targetView.getParent() instanceof ViewGroup) {
                    // Capture params and index before removing the target, so the wrapper can take
                    // exactly the same slot.
                    this.savedLayoutParams = targetView.getLayoutParams();
                    ViewGroup targetParent = (ViewGroup) targetView.getParent();
                    int index = targetParent.indexOfChild(targetView);
                    targetParent.removeView(targetView);
                    LinearLayout linearLayout = new LinearLayout(getContext());
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    linearLayout.setId(badgeContainerId);
                    // Wrapper padding P puts the badge where the target's content used to start.
                    // The target's margin of M − P then leaves a gap of M between badge and
                    // content. Example: P = 12 px, M = 9 px, badge width 30: the badge spans
                    // 12–42, the target box starts at 39, and its content starts at 51.
                    linearLayout.setPadding(targetView.getPaddingLeft(), 0, 0, 0);
                    linearLayout.addView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = dpToPx(this.mMarginRight) - targetView.getPaddingLeft();
                    linearLayout.addView(targetView, params);
                    targetParent.addView(linearLayout, index, this.savedLayoutParams);
                } else if (targetView.getParent() == null) {
                    Log.e(getClass().getSimpleName(), "ParentView is needed");
                }
            }
        }
    }

    /**
     * Expects the badge at index 0 and the target at index 1 in a two-child LinearLayout; a
     * detached badge (null parent) or a container holding more children is left as is.
     */
    public void unbind() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            Class<LinearLayout> cls = LinearLayout.class;
            ViewGroup container = (ViewGroup) getParent();
            // The wrapper holds this badge and the original view; put the original view back in its place.
            if (cls.isInstance(container) && container.getChildCount() == 2) {
                View targetView = container.getChildAt(1);
                container.removeView(this);
                container.removeView(targetView);
                if (ViewGroup.class.isInstance(container.getParent())) {
                    ViewGroup v = (ViewGroup) container.getParent();
                    // Take the index before removing the wrapper, so the target goes back into the
                    // wrapper's slot.
                    int index = v.indexOfChild(container);
                    v.removeView(container);
                    v.addView(targetView, index, this.savedLayoutParams);
                }
            }
        }
    }

    /**
     * An interceptor result replaces the conversion; otherwise DeviceDensityUtils converts with
     * this view's context.
     */
    private int dpToPx(float dp) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeF(65541, this, dp);
            if (result != null) {
                return result.intValue;
            }
        }
        return DeviceDensityUtils.dp2px(getContext(), dp);
    }
}
