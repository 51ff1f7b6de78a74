/*
 * Floating bottom-left banner added to an activity's content frame. It offers a jump to the URL in
 * WKConfig.backBdAppUrl, plus a close button. show posts its work to the decor view. When the URL
 * is empty or the closed flag is set, it removes any existing banner; otherwise it adds one new
 * instance unless a tagged one is already present. Tapping the jump records a statistics event,
 * opens the URL with a VIEW intent and removes the banner. A successful jump or the close button
 * sets the shared backBdAppClosed flag, so later show calls keep the banner hidden while the flag
 * stays set.
 */
package com.baidu.wenku.base.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

/**
 * 返回百度APP的入口
 */
public class BackBdAppView extends LinearLayout implements View.OnClickListener {

    public Activity mActivity;
    public View goToBdAppView;
    public View mCloseView;

    /**
     * 展示返回百度APP 的按钮
     */
    public static void show(final Activity activity) {
        final FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                final FrameLayout container = (FrameLayout) decorView.findViewById(android.R.id.content);
                // The "BackBdAppView" tag is how an existing banner is found here; the same tag is
                // set on each new one below.
                View appView = container.findViewWithTag("BackBdAppView");
                // This check runs each time show is called. A banner shown earlier is therefore
                // removed once the URL is cleared or the closed flag is set.
                if (TextUtils.isEmpty(WKConfig.getInstance().backBdAppUrl) || WKConfig.getInstance().backBdAppClosed) {
                    if (appView != null) {
                        container.removeView(appView);
                    }
                    return;
                }

                // instanceof is false for null, so when no banner exists the code falls through to
                // creating one.
                if (appView instanceof BackBdAppView) {
                    return;
                }

                if (container != null) {
                    final BackBdAppView view = new BackBdAppView(activity);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    view.setLayoutParams(lp);
                    view.setTag("BackBdAppView");

                    // A finishing activity gets no banner, although the instance has already been
                    // built.
                    if (!activity.isFinishing()) {
                        container.addView(view);
                    }
                }
            }
        });
    }

    public BackBdAppView(Context context) {
        super(context);
        init(context);
    }

    public BackBdAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BackBdAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Because of this cast, the view can only be built from an Activity context; any other
        // context throws ClassCastException.
        mActivity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.back_bd_app_layout, this);
        goToBdAppView = findViewById(R.id.go_to_bd_app);
        mCloseView = findViewById(R.id.pop_close_tv);
        goToBdAppView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go_to_bd_app) {
            try {
                // The event records the target URL under the "next" key before navigation starts.
                ServiceLocator.getInstance().getStatisticsService().addAct("50228",
                        "act_id", "50228",
                        "next", WKConfig.getInstance().backBdAppUrl);

                // If this throws, for example ActivityNotFoundException when nothing handles the
                // URL, the error is only logged. The banner then stays and the closed flag is not
                // set.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(WKConfig.getInstance().backBdAppUrl));
                mActivity.startActivity(intent);
                removeFromActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.pop_close_tv) {
            removeFromActivity();
        }
    }

    private void removeFromActivity() {
        // The flag is set before the lookup, so later show calls hide the banner even if no banner
        // is found below.
        WKConfig.getInstance().backBdAppClosed = true;
        FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView();
        FrameLayout container = (FrameLayout) decorView.findViewById(android.R.id.content);

        // Removes only the first banner found and returns at once, which also avoids shifting
        // indices mid-loop. show adds a banner only when no tagged one exists.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof BackBdAppView) {
                container.removeView(view);
                return;
            }
        }
    }
}
