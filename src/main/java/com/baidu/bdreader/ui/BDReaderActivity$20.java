/*
 * Implements OnCoreInputListener with almost no behavior of its own. The void callbacks have empty
 * bodies. The queries return fixed values: true, {0, 0}, empty strings, an empty array, null and
 * false. getTextColor is the one query that reads live state, asking ReaderThemeManager for its
 * current style. Each method first consults the static Titan hook $ic, and a non-null
 * InterceptResult supplies the return value. That lets patched code add behavior without the
 * bodies here changing.
 */
package com.baidu.bdreader.ui;

import android.app.Activity;
import android.view.KeyEvent;

import com.baidu.bdlayout.api.core.listener.OnCoreInputListener;
import com.baidu.bdlayout.ui.entity.PageEntity;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;

public class BDReaderActivity$20 implements OnCoreInputListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity readerActivity;

    public BDReaderActivity$20(BDReaderActivity bDReaderActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A Titan hot patch may take over the constructor body.
            InitContext newInitContext = TitanRuntime.newInitContext();
            (newInitContext.initArgs = new Object[1])[0] = bDReaderActivity;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.readerActivity = bDReaderActivity;
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public boolean handleCommand(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The command id and string are passed to the hook as int and object; without a hook
            // answer, true is returned for any input.
            InterceptResult invokeIL = interceptable.invokeIL(1048583, this, i, str);
            if (invokeIL != null) {
                return invokeIL.booleanValue;
            }
        }
        return true;
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public int[] getPageBounds() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048585, this);
            if (invokeV != null) {
                return (int[]) invokeV.objValue;
            }
        }
        // A new {0, 0} array is made on each call, so changing one does not affect later results.
        return new int[]{0, 0};
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public String getPageText(int i, String[] strArr, boolean z) throws Exception {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The mixed-type arguments are boxed into an Object[] for invokeCommon; without a hook
            // answer, the page index, strings and flag are ignored.
            InterceptResult invokeCommon = interceptable.invokeCommon(1048577, this, new Object[]{Integer.valueOf(i), strArr, Boolean.valueOf(z)});
            if (invokeCommon != null) {
                return (String) invokeCommon.objValue;
            }
        }
        return "";
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public String getSelection(int i, String[] strArr, boolean z) throws Exception {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Same pattern as getPageText: any arguments yield an empty string unless the hook
            // answers.
            InterceptResult invokeCommon = interceptable.invokeCommon(1048580, this, new Object[]{Integer.valueOf(i), strArr, Boolean.valueOf(z)});
            if (invokeCommon != null) {
                return (String) invokeCommon.objValue;
            }
        }
        return "";
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public int[] getPageMargins() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048586, this);
            if (invokeV != null) {
                return (int[]) invokeV.objValue;
            }
        }
        // Returns a zero-length array, not null, so a caller reading fixed indexes would go out of
        // bounds.
        return new int[0];
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public int getTextColor() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048591, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // The color is read from the theme manager's style on every call, so a theme change alters
        // the next value returned.
        return ReaderThemeManager.getInstance().getStyle(false).getTextColor();
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public String getFontName() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048587, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Returns null rather than a font name, so callers must handle the absent case.
        return null;
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onLayoutChanged(int i, int i2, int i3, int i4, int i5, int i6, boolean z) {
        Interceptable interceptable = $ic;
        // The seven layout values are boxed only when a hook is set; with no hook, or a null
        // result, nothing happens.
        if (interceptable == null || interceptable.invokeCommon(1048581, this, new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), Integer.valueOf(i6), Boolean.valueOf(z)}) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onNightModeChanged() {
        Interceptable interceptable = $ic;
        // Empty body: night-mode changes are not acted on here unless the hook handles them.
        if (interceptable == null || interceptable.invokeV(1048588, this) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onPageChanged(int i) {
        Interceptable interceptable = $ic;
        // The page index is passed to the hook only; otherwise the change is ignored.
        if (interceptable == null || interceptable.invokeI(1048576, this, i) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onPageLoaded() {
        Interceptable interceptable = $ic;
        // No-op without a hook answer.
        if (interceptable == null || interceptable.invokeV(1048589, this) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onPageRefresh() {
        Interceptable interceptable = $ic;
        // No-op without a hook answer.
        if (interceptable == null || interceptable.invokeV(1048590, this) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onPageEntity(PageEntity pageEntity) {
        Interceptable interceptable = $ic;
        // The page entity is handed to the hook only and not kept.
        if (interceptable == null || interceptable.invokeL(1048578, this, pageEntity) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onTextChanged(String str, int i, int i2, int i3, String[] strArr, int i4) {
        Interceptable interceptable = $ic;
        // The text, positions and string array are boxed for the hook; no state changes here.
        if (interceptable == null || interceptable.invokeCommon(1048582, this, new Object[]{str, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), strArr, Integer.valueOf(i4)}) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onTextSelected(String str, int i, int i2, int i3, String[] strArr, int i4) {
        Interceptable interceptable = $ic;
        // Same as onTextChanged: the selection is visible only to the hook.
        if (interceptable == null || interceptable.invokeCommon(1048579, this, new Object[]{str, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), strArr, Integer.valueOf(i4)}) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void setFonts(String[] strArr) {
        Interceptable interceptable = $ic;
        // The font list is not stored, which fits getFontName returning null.
        if (interceptable == null || interceptable.invokeL(1048584, this, strArr) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onActivityCreated(Activity activity) {
        Interceptable interceptable = $ic;
        // The lifecycle callbacks below all pass the activity to the hook only and otherwise do
        // nothing.
        if (interceptable == null || interceptable.invokeL(1048592, this, activity) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onActivityDestroy(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048594, this, activity) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onActivityPause(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048593, this, activity) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public void onActivityResume(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048595, this, activity) == null) {
            return;
        }
    }

    @Override // com.baidu.bdlayout.api.core.listener.OnCoreInputListener
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeIL = interceptable.invokeIL(1048596, this, i, keyEvent);
            if (invokeIL != null) {
                return invokeIL.booleanValue;
            }
        }
        // False is returned for any key code and event unless the hook answers.
        return false;
    }
}
