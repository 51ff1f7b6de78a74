/*
 * Abstract base for push banners. It holds the state subclasses share: a context, the inflated
 * view, window layout params and a click listener. Each method first offers the call to a Titan
 * interceptor by its own fixed id. When that gives no result, the body is delegated to the
 * protection SDK's static dispatcher with a fixed selector, and the returned Object is cast or
 * unboxed to the declared type. Subclasses such as NotificationBanner fill context and view in
 * their constructors and read listener when dispatching clicks.
 */
package com.baidu.android.pushservice.ach.banner;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

import com.baidu.protect.sdk.A9eda2cb652d232570ea9038b95897db015ec0993;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.Locale;

public abstract class BaseBanner implements BannerListenerBase {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set by subclass constructors; NotificationBanner assigns it before inflating its view.
     */
    public Context context;
    public WindowManager.LayoutParams layoutParams;
    /**
     * May be null; NotificationBanner drops clicks while it is unset.
     */
    public BannerListener listener;
    /**
     * Root of the banner layout. NotificationBanner inflates it in its constructor and bind looks
     * up child views inside it.
     */
    public View view;

    /**
     * Outline provider that keeps a corner radius for a view's outline; the framework calls
     * getOutline when it needs the outline shape.
     */
    public static class CornerOutlineProvider extends ViewOutlineProvider {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public int radius;

        public CornerOutlineProvider(BaseBanner banner, int radius) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                // Titan hotfix hook: a patch may take over the constructor body
                InitContext initContext = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[2];
                initContext.initArgs = initArgs;
                initArgs[0] = banner;
                initArgs[1] = Integer.valueOf(radius);
                // invokeUnInit lets a patch inspect the constructor arguments. If bit 1 of the
                // returned flag is set, the patch runs the body through invokeInitBody and the
                // normal assignment below is skipped.
                interceptable.invokeUnInit(65536, initContext);
                int flag = initContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65536, initContext);
                    return;
                }
            }
            // Reached only when no patch took over the constructor.
            this.radius = radius;
        }

        @Override // android.view.ViewOutlineProvider
        public void getOutline(View view, Outline outline) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeLL(1048576, this, view, outline) == null) {
                // With no interceptor result, the view and outline are passed on to the protection
                // dispatcher, which fills the outline.
                A9eda2cb652d232570ea9038b95897db015ec0993.v(-15999, this, view, outline);
            }
        }
    }

    /**
     * Has no body of its own beyond the Titan hook; subclasses set the shared fields.
     */
    public BaseBanner() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Titan hotfix hook: a patch may take over the constructor body
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }

    /**
     * The int comes from the interceptor's intValue when a patch answers, and otherwise from the
     * dispatcher, with fromIndex boxed for the call.
     */
    public final int findIndex(String source, int fromIndex, String target) {
        InterceptResult invokeLIL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeLIL = interceptable.invokeLIL(1048577, this, source, fromIndex, target)) == null) ? A9eda2cb652d232570ea9038b95897db015ec0993.i(-15993, this, source, Integer.valueOf(fromIndex), target) : invokeLIL.intValue;
    }

    @Override // com.baidu.android.pushservice.ach.banner.BannerListenerBase
    public int getHeight(Context context, BannerInfo bannerInfo) {
        InterceptResult invokeLL;
        Interceptable interceptable = $ic;
        // Default height is computed by the dispatcher from the context and banner info.
        return (interceptable == null || (invokeLL = interceptable.invokeLL(1048576, this, context, bannerInfo)) == null) ? A9eda2cb652d232570ea9038b95897db015ec0993.i(-15994, this, context, bannerInfo) : invokeLL.intValue;
    }

    public final Locale getLocale(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // The dispatcher's Object result is cast to Locale; a null result stays null.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048582, this, context)) == null) ? (Locale) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15992, this, context) : (Locale) invokeL.objValue;
    }

    @Override // com.baidu.android.pushservice.ach.banner.BannerListenerBase
    public WindowManager.LayoutParams getLayoutParams() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Returns the layout params the window uses for this banner, obtained through the same
        // interceptor-then-dispatcher path.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048584, this)) == null) ? (WindowManager.LayoutParams) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15986, this, null) : (WindowManager.LayoutParams) invokeV.objValue;
    }

    @Override // com.baidu.android.pushservice.ach.banner.BannerListenerBase
    public View getView() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // The dispatcher is called with a null argument because the method takes none.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048578, this)) == null) ? (View) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15996, this, null) : (View) invokeV.objValue;
    }

    @Override // com.baidu.android.pushservice.ach.banner.BannerListenerBase
    public boolean isShown() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // The boolean comes from the dispatcher's z entry when no patch answers.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048583, this)) == null) ? A9eda2cb652d232570ea9038b95897db015ec0993.z(-15991, this, null) : invokeV.booleanValue;
    }

    public void setCornerRadius(View view, int radius) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048580, this, view, radius) == null) {
            // The radius is boxed so the dispatcher can accept it among its Object arguments.
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-15990, this, view, Integer.valueOf(radius));
        }
    }

    @Override // com.baidu.android.pushservice.ach.banner.BannerListenerBase
    public void setListener(BannerListener bannerListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, bannerListener) == null) {
            // The listener is handed to the dispatcher; dispatchClick in subclasses reads the
            // listener field.
            A9eda2cb652d232570ea9038b95897db015ec0993.v(-15989, this, bannerListener);
        }
    }

    public boolean isCompact(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // NotificationBanner uses the result to choose its layout, so it must work before the view
        // exists.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048585, this, context)) == null) ? A9eda2cb652d232570ea9038b95897db015ec0993.z(-15985, this, context) : invokeL.booleanValue;
    }

    public String getAppName(Context context) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // NotificationBanner shows this string in its time view.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048579, this, context)) == null) ? (String) A9eda2cb652d232570ea9038b95897db015ec0993.l(-15995, this, context) : (String) invokeL.objValue;
    }
}
