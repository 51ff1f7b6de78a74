package com.baidu.wenku.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.common.account.LoginHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Signs in the way a user does: the app's sign-in opens the passport stand-in's dialog, which takes a name. */
public final class SignIn {
    private SignIn() {
    }

    /** Signs name in through the dialog that the app's login opens over a plain activity. */
    public static void as(String name) {
        as(Robolectric.buildActivity(Activity.class).setup().get(), name);
    }

    /** Signs name in through the dialog that the app's login opens over activity. */
    public static void as(Activity activity, String name) {
        LoginHelper.loginFromActivity(activity);
        shadowOf(Looper.getMainLooper()).idle();
        enter(ShadowDialog.getLatestDialog(), name);
    }

    /** Types name into the shown sign-in dialog and taps its sign-in button. */
    public static void enter(Dialog dialog, String name) {
        View root = dialog.getWindow().getDecorView();
        first(root, EditText.class).setText(name);
        first(root, Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends View> T first(View view, Class<T> type) {
        return Views.shown(view, type);
    }
}
