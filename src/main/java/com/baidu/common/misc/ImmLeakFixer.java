/*
 * Removes references that the InputMethodManager holds to views of a given context. It reads every
 * field declared on the manager's runtime class by reflection and makes each one accessible. It
 * nulls those holding a View whose context is this exact object, compared by identity. A null
 * context or missing service returns early. A failure on one field is printed, and the loop goes
 * on.
 */
package com.baidu.common.misc;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.lang.reflect.Field;

/**
 * Util to fix views of a context being leaked by {@link InputMethodManager}.
 */
public class ImmLeakFixer {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Clear views kept by {@link InputMethodManager}.
     *
     * @param context context
     */
    public static void clearViewLeaks(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeL(65536, null, context) != null) {
            return;
        }
        if (context == null) {
            return;
        }

        InputMethodManager manager = null;
        try {
            manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (manager == null) {
            return;
        }
        // Only fields declared on the manager's concrete class are scanned, not inherited ones;
        // static View fields are matched as well.
        Field[] fields = manager.getClass().getDeclaredFields();
        if (fields == null) {
            return;
        }
        for (Field field : fields) {
            try {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj = field.get(manager);
                if (obj != null && obj instanceof View) {
                    View v = (View) obj;
                    // 判断当前接收的activity是否当前context
                    if (v.getContext() == context) {
                        // 若是，则置空防止泄露
                        field.set(manager, null);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
