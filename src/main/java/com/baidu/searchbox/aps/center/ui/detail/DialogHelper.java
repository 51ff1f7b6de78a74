/*
 * Shows a non-cancelable, title-less processing dialog that displays one message.
 * showProcessingDialog wraps its arguments in a ProcessingDialogTask and passes it to
 * PresetVersions.runOnUi. ProcessingDialog inflates the loading layout, puts the stored message
 * into its text view and sets a ProcessingKeyListener each time it resumes.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.aps.base.utils.PresetVersions;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;

public class DialogHelper {

    /**
     * The visible flag and the message go to the task unchanged; this method touches no view
     * itself.
     */
    public static void showProcessingDialog(Activity activity, boolean visible, String msg) {
        PresetVersions.runOnUi(new ProcessingDialogTask(activity, visible, msg));
    }

    public static class ProcessingDialog extends DialogFragment {
        private String message;
        Activity activity;

        /**
         * The framework calls the public no-argument constructor when it recreates a fragment, and
         * that path leaves activity and message unset.
         */
        public ProcessingDialog() {
        }

        public ProcessingDialog(Activity activity) {
            this.activity = activity;
        }

        /**
         * Call this before onCreateView runs, because the text is copied into the view only when
         * the view is inflated.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
            setCancelable(false);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(ResourceUtils.getLayoutId("aps_center_plugin_loading_layout"), container, false);
            // The centring applies only when the layout root is a LinearLayout.
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }
            ((TextView) view.findViewById(ResourceUtils.getViewId("aps_center_message"))).setText(this.message);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // The listener is set in onResume, when getDialog() returns the dialog that the
            // fragment has already created.
            getDialog().setOnKeyListener(new ProcessingKeyListener(this));
        }
    }
}
