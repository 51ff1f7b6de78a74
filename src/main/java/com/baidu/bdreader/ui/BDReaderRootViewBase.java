/*
 * Abstract RelativeLayout base for reader page views. It declares what callers query or reset on a
 * page: page index, ad status, readiness, screen index, view state and touch transparency. Each of
 * the three public constructors calls interceptInit before the RelativeLayout constructor runs and
 * completeInit after it, using the same id for both calls: 65536, 65537 or 65538. When the Titan
 * hook claims construction, its callArgs replace the arguments passed to RelativeLayout, and the
 * hook then receives the built instance.
 */
package com.baidu.bdreader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public abstract class BDReaderRootViewBase extends RelativeLayout {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public abstract int getPageIndex();

    public abstract boolean isAdView();

    public abstract boolean isPageReadey(boolean value);

    public abstract void resetScreenIndex(int i, int j);

    public abstract void resetViewState(int i);

    public abstract void setTransparentTouch(boolean transparent);

    public BDReaderRootViewBase(Context context) {
        // interceptInit is evaluated as an argument to this(...), so the hook runs before
        // RelativeLayout's constructor does.
        this(interceptInit(65536, context), context);
    }

    public BDReaderRootViewBase(Context context, AttributeSet attrs) {
        this(interceptInit(65537, context, attrs), context, attrs);
    }

    public BDReaderRootViewBase(Context context, AttributeSet attrs, int defStyle) {
        this(interceptInit(65538, context, attrs, defStyle), context, attrs, defStyle);
    }

    private BDReaderRootViewBase(InitContext initContext, Context context) {
        super(initContext != null ? (Context) initContext.callArgs[0] : context);
        completeInit(65536, initContext);
    }

    private BDReaderRootViewBase(InitContext initContext, Context context, AttributeSet attrs) {
        super(initContext != null ? (Context) initContext.callArgs[0] : context,
                initContext != null ? (AttributeSet) initContext.callArgs[1] : attrs);
        completeInit(65537, initContext);
    }

    private BDReaderRootViewBase(InitContext initContext, Context context, AttributeSet attrs, int defStyle) {
        super(initContext != null ? (Context) initContext.callArgs[0] : context,
                initContext != null ? (AttributeSet) initContext.callArgs[1] : attrs,
                initContext != null ? ((Integer) initContext.callArgs[2]).intValue() : defStyle);
        completeInit(65538, initContext);
    }

    // Runs the Titan pre-init hook; returns its context when the hook takes over the constructor body, else null.
    private static InitContext interceptInit(int id, Object... args) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            initContext.initArgs = args;
            interceptable.invokeUnInit(id, initContext);
            if ((initContext.flag & 1) != 0) {
                return initContext;
            }
        }
        return null;
    }

    // Hands the constructed instance to the Titan hook when it took over the constructor body.
    private void completeInit(int id, InitContext initContext) {
        // On the plain path nothing happens here, so construction amounts to RelativeLayout's own
        // setup.
        if (initContext != null) {
            initContext.thisArg = this;
            $ic.invokeInitBody(id, initContext);
        }
    }
}
