/*
 * A RelativeLayout that inflates an eye-protection layout into itself and tints one container
 * inside it with a colour. Each of the three constructors first offers construction to the static
 * Interceptable hook. Only when no hook is set, or the hook leaves its init flag bit clear, does
 * the constructor go on to init, which inflates the layout and caches the container.
 * setProtectedColor depends on that cached container, so it does nothing when init was skipped.
 */
package com.baidu.bdreader.ui.widget.eyeprotect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import com.baidu.wenku.readermodule.R;

public class BDReaderEyeProtectView extends RelativeLayout {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Assigned only by init, so it stays null when the hook handled construction;
     * setProtectedColor checks for that.
     */
    public RelativeLayout protectContainer;

    public BDReaderEyeProtectView(Context context) {
        super(context);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {context};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            // A set low bit means the hook ran its own constructor body, so init is skipped and
            // protectContainer is never assigned.
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        init(context);
    }

    public BDReaderEyeProtectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {context, attributeSet};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65537, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65537, newInitContext);
                return;
            }
        }
        init(context);
    }

    public BDReaderEyeProtectView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65538, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65538, newInitContext);
                return;
            }
        }
        init(context);
    }

    private void init(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(65539, this, context) == null) {
            // Inflating with this as the root attaches the layout's views as children, which is
            // what lets findViewById on the next line find the container.
            LayoutInflater.from(context).inflate(R.layout.bdreader_eye_protect_content, this);
            this.protectContainer = (RelativeLayout) findViewById(R.id.rl_eye_protect_contrainer);
        }
    }

    public void setProtectedColor(int i) {
        RelativeLayout relativeLayout;
        Interceptable interceptable = $ic;
        // The colour is applied only when the hook declines and init has run; the int is an ARGB
        // colour passed unchanged to setBackgroundColor, so an alpha of 0 gives a transparent
        // tint.
        if ((interceptable == null || interceptable.invokeI(1048576, this, i) == null) && (relativeLayout = this.protectContainer) != null) {
            relativeLayout.setBackgroundColor(i);
        }
    }
}
