/*
 * An edit text that tells an optional listener about copy, paste and cut context-menu actions,
 * then lets the base class carry them out. setPasteListener stores the listener and
 * onTextContextMenuItem reads it. When the static interceptor is set and returns a result, that
 * result replaces either method's own body.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKEditText;

public class Listen2PasteEditText extends WKEditText {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @Override
    public boolean onTextContextMenuItem(int id) {
        // When the interceptor returns a result, its boolean is returned directly, so neither the
        // listener nor the base menu handling runs.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeI(1048576, this, id);
            if (result != null) {
                return result.booleanValue;
            }
        }
        PasteListener listener = pasteListener;
        if (null != listener) {
            switch (id) {
                case android.R.id.copy:
                    // The listener is called before super handles the action, so during onPaste
                    // the text does not yet hold the pasted content; the argument is always null.
                    listener.onCopy(null);
                    break;
                case android.R.id.paste:
                    listener.onPaste(null);
                    break;
                case android.R.id.cut:
                    listener.onCut(null);
                    break;
                default:
                    break;
            }

        }
        // Other ids, and every id when no listener is set, go straight to the base handling.
        return super.onTextContextMenuItem(id);
    }

    public static interface PasteListener {
        void onPaste(Object o);

        void onCopy(Object o);

        void onCut(Object o);
    }

    public PasteListener pasteListener;

    public void setPasteListener(PasteListener pasteListener) {
        Interceptable interceptable = $ic;
        // The listener is stored only when there is no interceptor or the interceptor returns
        // null.
        if (interceptable == null || interceptable.invokeL(1048577, this, pasteListener) == null) {
            this.pasteListener = pasteListener;
        }
    }

    public Listen2PasteEditText(Context context) {
        super(context);
    }

    public Listen2PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Listen2PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
