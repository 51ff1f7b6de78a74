/*
 * Shows a small free-reading tip dialog with one highlighted text line and one view that closes
 * it. Each constructor passes its arguments to the matching Dialog constructor, lets an active
 * interceptor replace the rest, and otherwise stores the context in mContext. onCreate reads a
 * string and a color through mContext, so that field must be set before the dialog is shown. When
 * an interceptor's body runs, the constructor returns before assigning it.
 */
package com.baidu.wenku.book.bookshop.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.book.R;
import com.baidu.wenku.book.highlight.HighlightUtils;

public class BookShopFreeTipDialog extends Dialog {
    // Titan hotfix interceptor, set only when a patch is loaded
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Kept apart from the Dialog's own context so onCreate resolves resources with exactly the
     * context the caller passed.
     */
    public Context mContext;

    public BookShopFreeTipDialog(Context context) {
        super(context);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = context;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Reached only when no interceptor body ran; onCreate depends on this value.
        this.mContext = context;
    }

    public BookShopFreeTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            // Arguments go in declaration order, with the theme id boxed as an Integer.
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = context;
            initArgs[1] = themeResId;
            // Each overload uses its own id, which is how the interceptor tells the three
            // constructors apart.
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
        this.mContext = context;
    }

    public BookShopFreeTipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            initContext.initArgs = initArgs;
            initArgs[0] = context;
            // The boolean is boxed into the Object array.
            initArgs[1] = cancelable;
            initArgs[2] = cancelListener;
            interceptable.invokeUnInit(65538, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65538, initContext);
                return;
            }
        }
        // Same assignment as the other overloads, reached only on the normal path.
        this.mContext = context;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        Interceptable interceptable = $ic;
        // A null result from invokeL means the interceptor did not handle the call, so the normal
        // body runs. A non-null result skips it entirely, including super.onCreate.
        if (interceptable == null || interceptable.invokeL(1048576, this, savedInstanceState) == null) {
            super.onCreate(savedInstanceState);
            // Requested before setContentView, because Android rejects window feature requests
            // once content is set.
            requestWindowFeature(1);
            setContentView(R.layout.dialog_book_shop_free_tip);
            Window window = getWindow();
            if (window != null) {
                // A color value of 0 has zero alpha, so the window background becomes transparent
                // behind the inflated layout.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // Both views must exist in the layout, or the calls below throw NullPointerException
            // on a null view.
            WKTextView tv_get_ticket = (WKTextView) findViewById(R.id.tv_book_shop_free_tip_get_ticket);
            WKTextView tv_see = (WKTextView) findViewById(R.id.tv_book_shop_free_tip_see);
            // Builds the ticket text through HighlightUtils using a string and a color resource
            // from mContext, so this line throws if mContext is null.
            tv_get_ticket.setText(HighlightUtils.highlightKeywords(this.mContext.getString(R.string.book_shop_read_book_get_ticket), this.mContext.getResources().getColor(R.color.color_FE7302), ""));
            // The only action wired here: tapping tv_see dismisses the dialog, while tv_get_ticket
            // gets no click handler.
            tv_see.setOnClickListener(new View.OnClickListener() {
                // Titan hotfix interceptor, set only when a patch is loaded
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                {
                    Interceptable interceptable = $ic;
                    if (interceptable != null) {
                        InitContext initContext = TitanRuntime.newInitContext();
                        (initContext.initArgs = new Object[1])[0] = BookShopFreeTipDialog.this;
                        interceptable.invokeUnInit(65536, initContext);
                        int flag = initContext.flag;
                        if ((flag & 1) != 0) {
                            int i = flag & 2;
                            initContext.thisArg = this;
                            interceptable.invokeInitBody(65536, initContext);
                        }
                    }
                }

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    Interceptable interceptable = $ic;
                    // As in onCreate, a non-null interceptor result replaces the dismiss.
                    if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
                        BookShopFreeTipDialog.this.dismiss();
                    }
                }
            });
        }
    }
}
