/*
 * Shows a five-star rating dialog in which the star tapped decides what the action button does.
 * Five stars opens this app's page in an app store, pinned to a given store package when that
 * package is installed. Fewer stars opens the feedback page with the extra data passed in. Either
 * button path turns off the dismiss callback, closes the dialog and stores the current version
 * code, which the manager reads to block the dialog until the version code rises. Any other close
 * runs the callback set with setDismissCallback.
 */
package com.baidu.student.base.view.widget.scoredialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ubc.databinding.EventTracker;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.ErrorLogger;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ScreenUtils;

import java.util.Map;

import kotlin.Pair;

/**
 * 应用商店评分弹窗
 */
public class ScoreAppDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    public Activity mActivity;
    /**
     * Passed to the feedback page when fewer than five stars are chosen.
     */
    public Map<String, Object> mExtraUfoData;
    /**
     * Store package to target; when null or empty the market intent goes to whichever app handles
     * it.
     */
    public String mMarketPkg;

    public WKTextView mTvSubTitle;
    public LinearLayout mLinearStar;
    public TextView mBtn;
    public static final String DIALOG_SUBTITLE = "轻按星星对我进行评价：1-5星";

    /**
     * Set by the last star tap and read when the action button is pressed to choose between the
     * store and feedback paths.
     */
    public boolean mIsFiveStar = false;
    /**
     * Cleared just before the button-driven dismiss, so the callback runs only when the user
     * closes without acting.
     */
    public boolean needCallback = true;
    /**
     * Run from onDismiss; may stay null, in which case nothing runs.
     */
    public Runnable dismissCallback;

    public ScoreAppDialog(Activity activity, Map<String, Object> ufoExtraValues) {
        this(activity, ufoExtraValues, null);
    }

    public ScoreAppDialog(Activity activity, Map<String, Object> ufoExtraValues, String packageName) {
        super(activity, R.style.TransparentDialog);

        mActivity = activity;
        mExtraUfoData = ufoExtraValues;
        mMarketPkg = packageName;
        needCallback = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_app);

        // Every view lookup and listener sits inside this check, so the views are set only when
        // the dialog has a window.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The dialog is made 72dp narrower than the screen.
            layoutParams.width = ScreenUtils.getScreenWidth() - DeviceInfoUtils.dp2px(72.0F);
            getWindow().setAttributes(layoutParams);

            mTvSubTitle = findViewById(R.id.score_app_subtitle);
            mLinearStar = findViewById(R.id.score_app_linear_stars);

            mBtn = findViewById(R.id.score_app_btn);
            mBtn.setOnClickListener(this);

            findViewById(R.id.score_app_close_btn).setOnClickListener(this);

            findViewById(R.id.score_app_star0).setOnClickListener(this);
            findViewById(R.id.score_app_star1).setOnClickListener(this);
            findViewById(R.id.score_app_star2).setOnClickListener(this);
            findViewById(R.id.score_app_star3).setOnClickListener(this);
            findViewById(R.id.score_app_star4).setOnClickListener(this);

            mTvSubTitle.setText(DIALOG_SUBTITLE);
            // Hidden until a star is chosen, since the button's text and action depend on the star
            // count.
            mBtn.setVisibility(View.INVISIBLE);

            // The dialog is its own dismiss listener, so onDismiss runs for the close button, the
            // back key and the button paths alike.
            setOnDismissListener(this);
            setCancelable(true);
        }
    }

    @Override
    public void show() {
        super.show();
        EventTracker.INSTANCE.createEvent(null, "view", "judgement")
                .onEvent("6190");
    }

    public void setDismissCallback(Runnable runnable) {
        dismissCallback = runnable;
    }

    /**
     * Takes index 0–4 and selects children 0 through index, so index 2 lights the first three
     * stars; every child of the star row is cast to TextView.
     */
    private void handleStarClick(int index) {
        for (int i = 0; i < mLinearStar.getChildCount(); i++) {
            TextView star = (TextView) mLinearStar.getChildAt(i);
            star.setSelected(i <= index);
        }

        // Only the fifth star (index 4) counts as five stars.
        mIsFiveStar = index == 4;
        if (mIsFiveStar) {
            mTvSubTitle.setText("您的好评是程序员植发的动力～");
            mBtn.setText("去好评");
        } else {
            mTvSubTitle.setText(DIALOG_SUBTITLE);
            mBtn.setText("我要吐槽");
        }
        mBtn.setVisibility(View.VISIBLE);

        // The logged detail is the star count, index + 1.
        EventTracker.INSTANCE.createEvent(null, "clk", "stars")
                .addExtras(new Pair<>("details", String.valueOf(index + 1)))
                .onEvent("6190");
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dismissCallback != null && needCallback) {
            dismissCallback.run();
        }
    }

    @Override
    public void onClick(View v) {
        if (mActivity == null) {
            return;
        }

        if (v.getId() == R.id.score_app_close_btn) {
            dismiss();
        } else if (v.getId() == R.id.score_app_btn) {
            if (mIsFiveStar) {
                // Built from this app's own package name, so the store opens this app's page.
                String url = "market://details?id=" + mActivity.getPackageName();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // getPackageInfo throws when the package is missing; the exception is caught,
                    // so the intent stays unpinned.
                    if (!TextUtils.isEmpty(mMarketPkg)) {
                        try {
                            //判断目标app服务是否存在，不存在用try-catch保护。
                            if (mActivity.getPackageManager().getPackageInfo(mMarketPkg, 0) != null) {
                                intent.setPackage(mMarketPkg);//这里注意一定要设置app应用市场的所在包名
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } catch (Throwable e) {
                    ErrorLogger.getInstance().reportCommonParams("score_layout:", e.getMessage());
                }
                EventTracker.INSTANCE.createEvent(null, "clk", "evaluate")
                        .onEvent("6190");
            } else {
                ServiceLocator.getInstance().getFeedbackService().openFeedbackPost(mActivity, mExtraUfoData);
                EventTracker.INSTANCE.createEvent(null, "clk", "criticize")
                        .onEvent("6190");
            }

            // Cleared before dismiss() because onDismiss checks it synchronously to skip the
            // callback.
            needCallback = false;
            dismiss();

            int versionCode = DeviceInfoUtils.getAppVersionCode(mActivity.getApplicationContext());
            // Only a positive version code is stored; canShowScoreAppDialog then refuses until the
            // installed version code exceeds it.
            if (versionCode > 0) {
                SharedPreferenceCache.getDefaultInstance().putInt("KEY_SCORE_APP_DIALOG_SHOW_VERSION", versionCode);
            }
        } else if (v.getId() == R.id.score_app_star0) {
            handleStarClick(0);
        } else if (v.getId() == R.id.score_app_star1) {
            handleStarClick(1);
        } else if (v.getId() == R.id.score_app_star2) {
            handleStarClick(2);
        } else if (v.getId() == R.id.score_app_star3) {
            handleStarClick(3);
        } else if (v.getId() == R.id.score_app_star4) {
            handleStarClick(4);
        }
    }
}
