/*
 * Shows short-lived popups over an Activity: positioned tip bubbles for refresh and voice pause, a
 * download bubble that shrinks away by itself, and a once-a-day prompt dialog. The two tip methods
 * build a CenterTriangleBackgroundView and hand it to PopupHelper as a non-focusable,
 * outside-touchable popup with a fade animation. The download tip drives its own PopupWindow and
 * timers. The shared instance from getInstance keeps the last prompt dialog in a field, so a
 * repeat call does not stack a second one while the first is visible.
 */
package com.baidu.student.base.bootstrap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.student.R;
import com.baidu.student.WKApplication;
import com.baidu.wenku.base.view.widget.CenterTriangleBackgroundView;
import com.baidu.wenku.base.view.widget.PopupHelper;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.PicPopUpDialog;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class PopupManager {

    private boolean hasShownTip;
    private boolean hasShownAuth;
    /**
     * Last dialog created by showPassAuthDialog, checked there so no new one is built while this
     * one is still showing.
     */
    private PicPopUpDialog dialog;

    public PopupManager() {
        hasShownTip = false;
        hasShownAuth = false;
    }

    private static class PopupManagerHolder {
        private static final PopupManager INSTANCE = new PopupManager();

        public static PopupManager getInstance() {
            return INSTANCE;
        }
    }

    public static PopupManager getInstance() {
        return PopupManagerHolder.getInstance();
    }

    public void showRefreshTips(Activity context, View anchorView) {
        // Without an anchor there is nothing to measure or attach to, so no tip is shown.
        if (anchorView == null) {
            return;
        }
        CenterTriangleBackgroundView refreshTipView = new CenterTriangleBackgroundView(context, 1);
        refreshTipView.setGuideText(context.getString(R.string.document_reader_refresh_tips));
        refreshTipView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));

        int[] location = new int[2];
        // location[1] is the anchor's top in window coordinates. The y offset passed below adds
        // the measured height and 16, so an anchor at 200 that is 100 tall gives 316.
        anchorView.getLocationInWindow(location);
        new PopupHelper.PopupBuilder(context)
                .setContentView(refreshTipView)
                .setBackground(new ColorDrawable())
                .setFocusable(false)
                .setTouchable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.Dialog_Animation_Fade)
                .show(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                        location[1] + anchorView.getMeasuredHeight() + 16);

    }

    /**
     * 展示暂停播放提示
     */
    public void showPauseTip(Activity context, View anchorView, String pausePauseTip) {
        CenterTriangleBackgroundView refreshTipView = new CenterTriangleBackgroundView(context, 4);
        refreshTipView.setArrowVisibility(View.GONE);
        // A null or empty message falls back to the default pause text from resources.
        if (!TextUtils.isEmpty(pausePauseTip)) {
            refreshTipView.setGuideText(pausePauseTip);
        } else {
            refreshTipView.setGuideText(context.getString(R.string.ai_voice_pause));
        }
        refreshTipView.setTextBackground(R.drawable.voice_recognition_pause_background);
        refreshTipView.setGuideTextColor(context.getResources().getColor(R.color.white));
        refreshTipView.setGuideTextSize(15f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Vertical offset for the BOTTOM-gravity popup: anchor height plus 36 plus the navigation
        // bar height, for example 120 + 36 + 96 = 252.
        int y = anchorView.getHeight() + 36 + DeviceInfoUtils
                .getNavigationBarHeight(ServiceLocator.getInstance().getAppService().getAppContext());
        refreshTipView.setLayoutParams(layoutParams);
        new PopupHelper.PopupBuilder(context)
                .setContentView(refreshTipView)
                .setBackground(new ColorDrawable())
                .setFocusable(false)
                .setTouchable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.Dialog_Animation_Fade)
                .show(anchorView, Gravity.BOTTOM, 0, y);

    }

    /**
     * 下载提示气泡，两秒后缩小消失
     */
    public void showDownloadTip(Activity activity, String message, View anchorView) {
        View contentView = View.inflate(activity, R.layout.dialog_bdreader_download_tip, null);
        WKTextView textView = contentView.findViewById(R.id.tv_download_tip);
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        }
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both zero specs are UNSPECIFIED, so this yields the content's natural height before the
        // window is shown. showAsDropDown places the window below the anchor, so the negative
        // offset of that height plus 56dp lifts it above. For example, 120px of content with 56dp
        // at 168px gives -288.
        popupWindow.getContentView().measure(0, 0);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.Dialog_Animation_Fade);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //显示在anchorView的上面
        popupWindow.showAsDropDown(anchorView, 0, -popupWindow.getContentView().
                getMeasuredHeight() - DeviceInfoUtils.dp2px(56f));
        CtjManager.getInstance().addAct("50497");

        // Both callbacks are posted to the text view, so they run on the UI thread. The shrink
        // starts at 2000 ms and the window is dismissed at 2600 ms, as the 600 ms animation ends.
        textView.postDelayed(() -> animateDismiss(contentView, textView), 2000);
        textView.postDelayed(popupWindow::dismiss, 2000 + 600);
    }

    private void animateDismiss(View contentView, WKTextView textView) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(contentView, "alpha", 1, 0.5f);

        // With the pivot at the text view's width and height, the bubble shrinks toward that
        // corner while fading to half alpha.
        contentView.setPivotX(textView.getWidth());
        contentView.setPivotY(textView.getHeight());

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(contentView, "scaleX", 1, 0);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(contentView, "scaleY", 1, 0);
        animatorSet.setDuration(600);
        animatorSet.playTogether(fadeAnim, scaleXAnim, scaleYAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sends event 148 with an empty payload once the 600 ms shrink completes.
                EventDispatcher.getInstance().sendEvent(new Event(148, ""));
            }
        });
        animatorSet.start();
    }

    /**
     * Shows the prompt dialog at most once per day, and only for a logged-in user whose stored
     * user_pass_auth value is "0". The checks run in that order, and each failed check returns
     * early with a debug log.
     */
    public void showPassAuthDialog(Activity activity) {

        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            LogUtils2.d("showPassAuthDialog:当前用户未登录");
            return;
        }

        // A missing key reads as "-2", which fails the "0" test below, so nothing is shown until a
        // value has been stored.
        String userPassAuth = SharedPreferenceCache.getInstance(WKApplication.instance()).getString("user_pass_auth", "-2");
        if (!"0".equals(userPassAuth)) {
            LogUtils2.d(userPassAuth + ":获取到未通过实名认证的其他异常，直接返回");
            return;
        }
        if (BusinessServiceHub.getInstance().getWenkuServiceApi().hasShownToday("auth_pass_dialog")) {
            LogUtils2.d("showPassAuthDialog:今天已经显示过弹窗了");
            return;
        }
        // Stops a second dialog from stacking over one still on screen.
        if (dialog != null && dialog.isShowing())
            return;

        String jsonStr = "{\"type\": \"normal\",\"contents\": [{\"type\": \"img\",\"content\": \"https://images.example/v1/na/android/image/bg_pass_auth-1494231413093.png\",\"key\": \"bg_img\"}],\"buttons\": [{\"type\": \"center\",\"name\": \"速去验证\",\"cmd\": \"bdwkst://student/operation?type=2&url=https://passport.example/passport/realnamewidget?u=&adapter=3&tpl=wkc\",\"key\": \"bottom_btn_text\"}]}";
        // The fixed JSON describes one image content item and one centered button carrying a
        // command, and it is parsed into the entity the dialog renders.
        CommonDialogEntity.DataEntity dataEntity = JSON.parseObject(jsonStr, CommonDialogEntity.DataEntity.class);
        dialog = new PicPopUpDialog(activity, R.style.TransparentDialog, dataEntity);

        // The dialog appears after a 1000 ms delay on the UI thread. Any exception from show is
        // caught and printed so it does not propagate.
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

        // Runs right after scheduling, so the day counts as shown even before the delayed show
        // runs, or if that show throws.
        BusinessServiceHub.getInstance().getWenkuServiceApi().markShownToday("auth_pass_dialog");
    }
}
