package com.baidu.wenku.uniformcomponent.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The verification dialog hands the typed code and the fetched code key to its callback. */
@RunWith(RobolectricTestRunner.class)
public class VerificationDialogTest {

    @Test
    public void confirmSubmitsTheTypedCodeWithTheCodeKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> submitted = new ArrayList<>();
        // as the callers hand them on: the typed code (vcode_in) first, the code key (vcode_str) second
        VerificationDialog dialog = new VerificationDialog(activity, R.style.TransparentDialog, new VerificationDialog.VerificationCallback() {
            @Override
            public void submit(String answer, String question, ParamsBaseListener listener) {
                submitted.add(answer);
                submitted.add(question);
            }

            @Override
            public void fetchCode(ParamsBaseListener listener) {
                listener.onSuccess(0, new String[]{"http://127.0.0.1:9/vcode.png", "key-42"});
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.verification_edit_text)).setText("7k3p");
        dialog.findViewById(R.id.verification_bottom_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, submitted.size());
        assertEquals("7k3p", submitted.get(0));
        assertEquals("key-42", submitted.get(1));
        dialog.dismiss();
    }
}
