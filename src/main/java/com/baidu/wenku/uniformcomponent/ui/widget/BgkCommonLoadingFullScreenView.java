/*
 * Wraps a loading indicator in a full-screen FrameLayout: each constructor inflates a layout into
 * this view and keeps its WenkuCommonLoadingView child in loadingView, unless the Titan
 * interceptor takes over construction. setMarginTop shifts that child down. setVisibility and
 * onDetachedFromWindow pass the same call on to it, so the child follows the container.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.R;

public class BgkCommonLoadingFullScreenView extends FrameLayout {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;
    /**
     * Set by init; every method below dereferences it, so it must be set before any of them runs.
     */
    public WenkuCommonLoadingView loadingView;

    public BgkCommonLoadingFullScreenView(Context context) {
        super(context);
        // Titan hot-patch hook for the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context};
            interceptable.invokeUnInit(65536, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                // Returning skips init, leaving loadingView unset unless the interceptor fills it.
                return;
            }
        }
        init(context);
    }

    public BgkCommonLoadingFullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attrs};
            interceptable.invokeUnInit(65537, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        init(context);
    }

    public BgkCommonLoadingFullScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{context, attrs, Integer.valueOf(defStyleAttr)};
            interceptable.invokeUnInit(65538, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                return;
            }
        }
        init(context);
    }

    /**
     * Inflates with attachToRoot true, making the layout's views children of this FrameLayout,
     * then looks up the loading view, which only exists after inflation.
     */
    private void init(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65539, this, context) == null) {
            LayoutInflater.from(context).inflate(R.layout.bgk_load_view, this, true);
            this.loadingView = (WenkuCommonLoadingView) findViewById(R.id.loadingBar);
        }
    }

    public void setMarginTop(int margin) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048577, this, margin) == null) {
            // The cast requires the loading view's parent in bgk_load_view to be a RelativeLayout;
            // the margin is in pixels, e.g. 120 puts the loading view 120 pixels below its
            // parent's top, and setLayoutParams makes the new value take effect.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.loadingView.getLayoutParams();
            params.topMargin = margin;
            this.loadingView.setLayoutParams(params);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, visibility) == null) {
            // The container changes first, then the loading view gets the same value, e.g. GONE
            // hides both.
            super.setVisibility(visibility);
            this.loadingView.setVisibility(visibility);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            super.onDetachedFromWindow();
            // Super runs first, then the loading view's detach method is called directly with no
            // further checks.
            this.loadingView.onDetachedFromWindow();
        }
    }
}
