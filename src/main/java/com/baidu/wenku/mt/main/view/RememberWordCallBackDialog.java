/*
 * Shows a confirmation dialog over a transparent window in one of two variants, chosen by the
 * isSet flag given at construction. The flag decides which layout is visible and which pair of
 * buttons gets listeners. In the unset variant the confirm button opens the word list screen
 * through the reader launcher, and first sends the user through login when the account service
 * reports no login. In the set variant the confirm button posts an event through EventDispatcher.
 * Every button dismisses the dialog, and findActivity supplies the Activity that the login and
 * launch calls need.
 */
package com.baidu.wenku.mt.main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.DefaultLoginListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class RememberWordCallBackDialog extends AlertDialog {
    public Activity mActivity;
    public Boolean isSet;
    public LinearLayout unsetLayout;
    public Button yesUnsetButton;
    public Button noUnsetButton;
    public RelativeLayout setLayout;
    public Button yesSetButton;
    public Button noSetButton;

    public RememberWordCallBackDialog(Activity activity,Boolean isSet) {
        super(activity, R.style.TransparentDialog);
        this.mActivity=activity;
        this.isSet=isSet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width with wrapped height; together with the transparent background this leaves
        // only the layout's own shapes visible.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_remember_word_call_back);
        initView();
    }

    private void initView(){
        // Taps outside the dialog are ignored, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        unsetLayout = findViewById(R.id.unset_dialog);
        yesUnsetButton = findViewById(R.id.yes_unset);
        noUnsetButton = findViewById(R.id.no_unset);
        setLayout=findViewById(R.id.set_dialog);
        yesSetButton=findViewById(R.id.yes_set);
        noSetButton=findViewById(R.id.no_set);

        // isSet is unboxed here, so it must be non-null. This branch leaves visibilities untouched
        // and relies on the layout's initial state.
        if(!isSet){
            yesUnsetButton.setOnClickListener(view -> {
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    // Launching waits for onLoginSuccess, but dismiss below runs at once, so the
                    // callback may fire after the dialog is gone.
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().loginWithListener(findActivity(getContext()), new DefaultLoginListener() {
                        @Override
                        public void onLoginSuccess(int i) {
                            // The qualified this reads the dialog's context when the callback
                            // runs, not the listener's.
                            BusinessServiceHub.getInstance().getReaderLauncher().startWordsListMain(findActivity(RememberWordCallBackDialog.this.getContext()));
                        }
                    });
                } else {
                    BusinessServiceHub.getInstance().getReaderLauncher().startWordsListMain(findActivity(getContext()));
                }
                dismiss();
            });
            noUnsetButton.setOnClickListener(view->{dismiss();});
        }else {
            unsetLayout.setVisibility(View.GONE);
            setLayout.setVisibility(View.VISIBLE);
            yesSetButton.setOnClickListener(view -> {
                // The event carries no payload; receivers registered with EventDispatcher decide
                // what happens.
                EventDispatcher.getInstance().sendEvent(new Event(155, null));
                dismiss();
            });
            noSetButton.setOnClickListener(view->{dismiss();});
        }
    }

    // Walks up the ContextWrapper chain to find the hosting Activity.
    private Activity findActivity(Context context) {
        // Recurses through getBaseContext. A themed wrapper around an Activity is unwrapped once
        // and yields that Activity. A chain ending in a non-Activity context, or a null base,
        // returns null.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Both overrides only delegate to the superclass.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
