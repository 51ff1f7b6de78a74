/*
 * A configurable confirm dialog whose setters only record text, colours, width and flags in
 * fields. onCreate, which Dialog runs on the first show or create, inflates the layout and copies
 * those fields onto the views. So settings must be made before the first show; after that, only
 * setMessageTextUpdate changes a visible view. Both buttons share one click listener, which reads
 * the listener through the static listenerOf accessor. The listener is typed as
 * PositiveClickListener, and a negative callback goes only to listeners that also implement
 * NegativeClickListener.
 */
package com.baidu.wenku.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class MessageDialog extends Dialog {
    // Hotfix hook: when set, it may take over any method call of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Defaults to true; false makes onCreate call setCancelable(false), which blocks both outside
     * touches and the back key.
     */
    public boolean cancelableOutside;
    public WKTextView leftTextView;
    public View leftLayout;
    /**
     * May also implement NegativeClickListener; only then does the left button report a click.
     */
    public PositiveClickListener listener;
    public String message;
    public WKTextView messageTextView;
    /**
     * The three colour fields use 0 as unset: onCreate applies a colour only when it is non-zero,
     * so an argb value of 0, fully transparent, is never applied.
     */
    public int messageTextColor;
    public String negativeText;
    public int negativeTextColor;
    /**
     * When true, onCreate removes the left button and gives the right one the single-button
     * background.
     */
    public boolean negativeButtonHidden;
    public String positiveText;
    public int positiveTextColor;
    public WKTextView rightTextView;
    public View rightLayout;
    public RelativeLayout rootView;
    public String title;
    public boolean titleVisible;
    public WKTextView titleView;
    /**
     * Width in dp, converted to pixels in onCreate; 0 or less keeps the layout's own width.
     */
    public int width;
    public WKTextView subMessageTextView;
    public String subMessage;

    /**
     * Extends PositiveClickListener so one object can be passed to setListener and receive both
     * callbacks.
     */
    public interface NegativeClickListener extends PositiveClickListener {
        void onNegativeClick();
    }

    public interface PositiveClickListener {
        void onPositiveClick();
    }

    /**
     * Static accessor used by MessageDialog$1 to read the listener.
     */
    public static PositiveClickListener listenerOf(MessageDialog dialog) {
        return dialog.listener;
    }

    /**
     * Uses the TransparentDialog style; onCreate also clears the window background to transparent.
     */
    public MessageDialog(Context context) {
        super(context, R.style.TransparentDialog);
        this.negativeButtonHidden = false;
        this.cancelableOutside = true;
        this.titleVisible = false;
    }

    /**
     * Same defaults as the one-argument constructor, with a caller-chosen theme.
     */
    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.negativeButtonHidden = false;
        this.cancelableOutside = true;
        this.titleVisible = false;
    }

    /**
     * Stored only and shown when onCreate runs, so calling it after the first show has no visible
     * effect; setMessageTextUpdate covers that case.
     */
    public void setMessageText(String messgae) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, messgae) == null) {
            this.message = messgae;
        }
    }

    /**
     * A null or empty button text keeps the layout's default label, since onCreate skips empty
     * values.
     */
    public void setMessageText(String messgae, String negativeText, String positiveText) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048582, this, messgae, negativeText, positiveText) == null) {
            this.message = messgae;
            this.negativeText = negativeText;
            this.positiveText = positiveText;
        }
    }

    /**
     * onCreate parses the sub-message as HTML and makes its view visible only when it is
     * non-empty.
     */
    public void setMessageText(String messgae, String subMessgae, String negativeText, String positiveText) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLL(1048583, this, messgae, subMessgae, negativeText, positiveText) == null) {
            this.message = messgae;
            this.subMessage = subMessgae;
            this.negativeText = negativeText;
            this.positiveText = positiveText;
        }
    }

    public void setWidth(int dp2px) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048592, this, dp2px) == null) {
            this.width = dp2px;
        }
    }

    /**
     * Works both before and after onCreate: the field is updated, and the view too once onCreate
     * has created it.
     */
    public void setMessageTextUpdate(String message) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048585, this, message) == null) {
            this.message = message;
            WKTextView wKTextView = this.messageTextView;
            if (wKTextView != null) {
                wKTextView.setText(message);
            }
        }
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence); the text goes to the layout's
     * own title view and is shown only if showTitle(true) was called.
     */
    public void setTitle(String title) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048591, this, title) == null) {
            this.title = title;
        }
    }

    public void setPositiveText(String text) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048588, this, text) == null) {
            this.positiveText = text;
        }
    }

    public void setNegativeText(String text) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, text) == null) {
            this.negativeText = text;
        }
    }

    public void setNegativeTextColor(int color) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048587, this, color) == null) {
            this.negativeTextColor = color;
        }
    }

    public void setPositiveTextColor(int positiveTextColor) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048589, this, positiveTextColor) == null) {
            this.positiveTextColor = positiveTextColor;
        }
    }

    public void setMessageTextColor(int messageTextColor) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048584, this, messageTextColor) == null) {
            this.messageTextColor = messageTextColor;
        }
    }

    /**
     * Sets all three colours at once; passing 0 for any of them keeps that view's layout colour.
     */
    public void setTextColor(int messageTextColor, int negativeTextColor, int positiveTextColor) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIII(1048590, this, messageTextColor, negativeTextColor, positiveTextColor) == null) {
            this.messageTextColor = messageTextColor;
            this.negativeTextColor = negativeTextColor;
            this.positiveTextColor = positiveTextColor;
        }
    }

    /**
     * Hides the left button for a one-button dialog; no method shows it again.
     */
    public void hideNegativeBtn() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            this.negativeButtonHidden = true;
        }
    }

    public void showTitle(boolean visible) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048593, this, visible) == null) {
            this.titleVisible = visible;
        }
    }

    /**
     * Once called, neither an outside touch nor the back key cancels the dialog; it closes only
     * through dismiss, for example from a button.
     */
    public void notCancelOutside() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            this.cancelableOutside = false;
        }
    }

    /**
     * Replaces any earlier listener; with null, both buttons just close the dialog.
     */
    public void setListener(PositiveClickListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, listener) == null) {
            this.listener = listener;
        }
    }

    /**
     * Any Throwable from Dialog.dismiss is swallowed, so a failure while closing never reaches the
     * button handlers or other callers.
     */
    @Override // android.app.Dialog, android.content.DialogInterface
    public void dismiss() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            try {
                super.dismiss();
            } catch (Throwable e) {
            }
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, savedInstanceState) == null) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_simple_message);
            this.rootView = (RelativeLayout) findViewById(R.id.message_layout_root);
            this.titleView = (WKTextView) findViewById(R.id.dialog_title);
            this.messageTextView = (WKTextView) findViewById(R.id.message_text);
			this.subMessageTextView = (WKTextView) findViewById(R.id.message_sub_text);
            this.leftTextView = (WKTextView) findViewById(R.id.left_text);
            this.rightTextView = (WKTextView) findViewById(R.id.right_text);
            this.leftLayout = findViewById(R.id.layout_left_text);
            this.rightLayout = findViewById(R.id.layout_right_text);
            // mOnClickListener is already set here because field initializers run during
            // construction; MessageDialog$1 tells the two buttons apart by id.
            this.leftLayout.setOnClickListener(this.mOnClickListener);
            this.rightLayout.setOnClickListener(this.mOnClickListener);
            int i = this.width;
            // Example: width 300 sets the root layout to dp2px(300) pixels, while the default 0
            // leaves the XML width untouched.
            if (i > 0) {
                this.rootView.getLayoutParams().width = DeviceInfoUtils.dp2px(getContext(), i);
            }
            Window win = getWindow();
            if (win != null) {
                // Clears the window background so only the layout's own drawable shows.
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // The message is set even when null or empty, whereas the button texts and title below
            // are set only when non-empty.
            this.messageTextView.setText(this.message);
            if (!TextUtils.isEmpty(this.negativeText)) {
                this.leftTextView.setText(this.negativeText);
            }
            if (!TextUtils.isEmpty(this.positiveText)) {
                this.rightTextView.setText(this.positiveText);
            }
            // Title visibility follows titleVisible alone: a title set without showTitle(true)
            // stays hidden.
            if (this.titleVisible) {
                this.titleView.setVisibility(View.VISIBLE);
            } else {
                this.titleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.title)) {
                this.titleView.setText(this.title);
            }
            if (this.negativeButtonHidden) {
                this.leftLayout.setVisibility(View.GONE);
                this.rightLayout.setBackgroundResource(R.drawable.selector_dialog_right_online_one);
            }
			// Without a sub-message the view keeps its visibility from the layout XML.
			if (!TextUtils.isEmpty(this.subMessage)) {
				this.subMessageTextView.setVisibility(View.VISIBLE);
				this.subMessageTextView.setText(Html.fromHtml(subMessage));
			}
            // Only the false case calls setCancelable; true leaves Dialog's default.
            if (!this.cancelableOutside) {
                setCancelable(false);
            }
            if (this.negativeTextColor != 0) {
                this.leftTextView.setTextColor(this.negativeTextColor);
            }
            if (this.positiveTextColor != 0) {
                this.rightTextView.setTextColor(this.positiveTextColor);
            }
            if (this.messageTextColor != 0) {
                this.messageTextView.setTextColor(this.messageTextColor);
            }
        }
    }

    /**
     * Shared by both buttons; it is created during construction, before onCreate registers it.
     */
    public View.OnClickListener mOnClickListener = new MessageDialog$1(this);
}
