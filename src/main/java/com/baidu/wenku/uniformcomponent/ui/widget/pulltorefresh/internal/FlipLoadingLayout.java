/*
 * Supplies a pull-to-refresh loading layout that keeps a pair of rotation animations for its
 * indicator image, built once in the constructor. It also names the arrow drawable and the header
 * layout resource used for it. Every method first checks the static interceptable hook; when one
 * is installed it receives the call with an integer key, and for value-returning methods a
 * non-null result replaces the default. With no hook installed, the methods fall through to the
 * plain defaults.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;

public class FlipLoadingLayout extends LoadingLayout {
    /**
     * Static hook shared by all instances; while it is null every method below runs its own body.
     */
    public static Interceptable $ic = null;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Turns from 0 to the mode-dependent angle; it is paired with mReverseRotateAnimation, which
     * turns back from that angle to 0.
     */
    public Animation mRotateAnimation;
    public Animation mReverseRotateAnimation;

    public FlipLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // The sign follows the pull direction: PULL_FROM_START gives -180, a counter-clockwise
        // half turn, and every other mode gives +180.
        int rotateAngle = mode == PullToRefreshBase.Mode.PULL_FROM_START ? -180 : 180;
        // Type 1 is Animation.RELATIVE_TO_SELF, so the 0.5 pivots place the rotation centre in the
        // middle of the view.
        this.mRotateAnimation = new RotateAnimation(0.0f, rotateAngle, 1, 0.5f, 1, 0.5f);
        this.mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        this.mRotateAnimation.setDuration(150L);
        // Fill-after keeps the view at its end angle once the 150 ms run ends instead of snapping
        // back to 0.
        this.mRotateAnimation.setFillAfter(true);
        // Uses the same angle, pivot, interpolator and duration as the forward animation, so
        // playing it after the forward one returns the view to 0 exactly.
        this.mReverseRotateAnimation = new RotateAnimation(rotateAngle, 0.0f, 1, 0.5f, 1, 0.5f);
        this.mReverseRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        this.mReverseRotateAnimation.setDuration(150L);
        this.mReverseRotateAnimation.setFillAfter(true);
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.LoadingLayout
    public int getDefaultDrawableResId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // A non-null result from the hook wins; a null result falls through to the default
        // resource.
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return invokeV.intValue;
        }
        return R.drawable.ptr_refresh_arrow;
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.LoadingLayout
    public void initChildView() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048578, this);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.LoadingLayout
    public int getLoadingLayout() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.intValue;
        }
        // Default layout inflated for this loading view.
        return R.layout.ptr_header_loadingview;
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.LoadingLayout
    public void onLoadingDrawableSet(Drawable imageDrawable) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048579, this, imageDrawable);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.LoadingLayout
    public void onPullImpl(float scaleOfLayout) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeF(1048580, this, scaleOfLayout);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.LoadingLayout
    public void pullToRefreshImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048581, this);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.LoadingLayout
    public void refreshingImpl() {
        Interceptable interceptable = $ic;
        // Any non-null hook result skips the default step entirely.
        if (interceptable != null && interceptable.invokeV(1048582, this) != null) {
            return;
        }
        // Shows the progress indicator held by the base class while refreshing.
        this.mHeaderProgress.setVisibility(VISIBLE);
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.LoadingLayout
    public void releaseToRefreshImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048583, this);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.internal.LoadingLayout
    public void resetImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048584, this);
        }
    }
}
