/*
 * Shows a dialog that pages through the gifts in a CommonDialogEntity, with a row of bar
 * indicators tracking the selected page and a close button. Tapping a gift in the adapter stores
 * it in gift and asks GiftPresenter to receive it. The presenter answers through receiveSuccess or
 * receiveFailed. These record the outcome under the preference key welfare_gift_dialog_mark, then
 * either swap this dialog for a MessageDialog or dismiss it with a toast. A login listener is
 * registered in initViews and removed on dismiss; after a scene 31 login it retries the stored
 * gift. initViews attaches the adapter built in initData, so it relies on initData having run
 * first.
 */
package com.baidu.wenku.operationsh5module.newbiegift.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WenkuBaseDialog;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.operationsh5module.R;
import com.baidu.wenku.operationsh5module.newbiegift.presenter.GiftPresenter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.ui.widget.FixViewPager;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class NewbieGiftDialog extends WenkuBaseDialog implements DialogInterface.OnDismissListener, ViewPager.OnPageChangeListener, GiftReceiveListener, ILoginListener {

    public Activity mActivity;
    public GiftPresenter presenter;
    public NewbieGiftAdapter adapter;
    public FixViewPager viewPager;
    public LinearLayout indicatorContainer;
    public WKImageView[] indicatorViews;
    /**
     * Last gift the user tapped; read again by the login retry and by receiveSuccess, so it must
     * outlive a single receive attempt.
     */
    public CommonDialogEntity.GiftListBean gift;

    /**
     * Result dialog that replaces this one; kept so a second result does not stack another dialog
     * on top.
     */
    public MessageDialog messageDialog;

    /**
     * Only the close button id is handled; any other view using this listener is ignored.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.newbie_gift_close_btn) {
                dismiss();
            }
        }
    };

    public NewbieGiftDialog(Activity activity, int resInt, CommonDialogEntity.DataEntity data) {
        super(activity, resInt);
        this.mActivity = activity;
        this.presenter = new GiftPresenter(this, data);
        // Touches outside the dialog do not dismiss it, so onDismiss and its preference write run
        // only through dismiss calls in this class or other dismiss paths.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_newbie_gift;
    }

    @Override
    public void initData() {
        super.initData();
        // Built here rather than in initViews because initViews hands this adapter to the pager.
        adapter = new NewbieGiftAdapter(mActivity, presenter.getDataEntity(), new ParamsBaseListener() {
            @Override
            public void onSuccess(final int code, Object data) {
                // The adapter's data object is cast unchecked, so it must be a GiftListBean;
                // keeping it in gift lets onLoginSuccess resend the same gift_id.
                gift = (CommonDialogEntity.GiftListBean) data;
                if (presenter != null) {
                    presenter.receiveGift(getOwnerActivity(), gift.gift_id);
                }
            }

            @Override
            public void onError(int code, Object data) {
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        this.viewPager = (FixViewPager) findViewById(R.id.newbie_gift_viewpager);
        this.indicatorContainer = (LinearLayout) findViewById(R.id.newbie_gift_indicator);
        WKImageView closeBtn = (WKImageView) findViewById(R.id.newbie_gift_close_btn);

        CommonDialogEntity.DataEntity data = presenter.getDataEntity();
        // With no data, no indicators are built and indicatorViews stays null, which
        // onPageSelected tolerates.
        if (data != null) {
            initIndicators(data.giftList == null ? 0 : data.giftList.size());
        }

        closeBtn.setOnClickListener(mOnClickListener);

        this.viewPager.setAdapter(adapter);
        // Keeps two pages on each side attached, so neighbours peeking in through the negative
        // margin are already laid out.
        this.viewPager.setOffscreenPageLimit(2);
        //设置page边距
        int viewPagerMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.newbie_dialog_width)
                - mActivity.getResources().getDimensionPixelSize(R.dimen.newbie_item_width)
                - mActivity.getResources().getDimensionPixelSize(R.dimen.newbie_item_gap)
                - (mActivity.getResources().getDimensionPixelSize(R.dimen.newbie_ribbon_left_padding) * 2);
        // The margin is negated so pages overlap and neighbours show at the edges. For example,
        // dialog 300, item 240, gap 10 and ribbon padding 5 give 300-240-10-10 = 40, so the margin
        // is -40.
        this.viewPager.setPageMargin(-viewPagerMargin);

        this.setOnDismissListener(this);
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                //渐变效果
                if (position <= -0.8 || position >= 0.8) {
                    page.setAlpha(0.5f);
                }
                else {
                    page.setAlpha(1f);
                }
            }
        });

        // Removing first keeps this dialog from being registered twice if initViews runs again.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
    }

    private void showResultDialog(String title, String content) {
        // When a result dialog is already up, this dialog is just closed instead of opening a
        // second one.
        if (messageDialog != null && messageDialog.isShowing()) {
            dismiss();
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        messageDialog = new MessageDialog(mActivity);
        messageDialog.setMessageText(title, content,
                mActivity.getString(R.string.newbie_gift_success_left_text),
                mActivity.getString(R.string.newbie_gift_success_right));
        messageDialog.setListener(new MessageDialog.NegativeClickListener() {
            public void onPositiveClick() {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(NewbieGiftDialog.this.getOwnerActivity(),
                        "bdwkst://student/operation?is_need_login=true&type=103&fromCurrentVC=0");
            }

            public void onNegativeClick() {
            }
        });
        // Dismissing this dialog triggers onDismiss. Callers write the preference mark before
        // calling here, so onDismiss sees a non-zero value and leaves it alone.
        dismiss();
        messageDialog.show();
    }

    private void initIndicators(int count) {
        if (count < 1) {
            return;
        }
        // Only the first bar starts selected, matching the pager's initial page 0.
        indicatorViews = new WKImageView[count];
        int indicatorWidth = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 10);
        int indicatorHeight = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 2);
        int indicatorGap = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 4);
        for (int i = 0; i < indicatorViews.length; i++) {
            indicatorViews[i] = new WKImageView(mActivity);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            // Each bar is 10dp by 2dp with 4dp on both sides, so adjacent bars sit 8dp apart.
            params.setMargins(indicatorGap, 0, indicatorGap,0);
            indicatorViews[i].setLayoutParams(params);
            if (i == 0) {
                indicatorViews[i].setBackgroundResource(R.drawable.shape_gift_indicator);
            } else {
                indicatorViews[i].setBackgroundResource(R.drawable.shape_gift_indicator_unselected);
            }
            indicatorContainer.addView(indicatorViews[i]);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Moves the mark from 0 to 1 only; values already set to 1 or 2 by the receive callbacks
        // are preserved.
        if (SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                .getInt("welfare_gift_dialog_mark", 0) == 0) {
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                    .putInt("welfare_gift_dialog_mark", 1);
        }
        if (viewPager != null) {
            // Drops this dialog as pager listener so later page events cannot touch the indicators
            // of a closed dialog.
            viewPager.clearOnPageChangeListeners();
        }
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
    }

    @Override
    public void onLoginSuccess(int scene) {
        // Only logins with scene 31 are acted on; other scenes are ignored.
        if (scene == 31) {
            if (presenter != null && gift != null && !TextUtils.isEmpty(gift.gift_id)) {
                presenter.receiveGift(getOwnerActivity(), gift.gift_id);
            } else {
                // If there is no gift to resend, the mark goes back to 0. A later dismiss will
                // then advance it to 1 again.
                SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext())
                        .putInt("welfare_gift_dialog_mark", 0);
            }
        }
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Repaints every bar so exactly the one at position shows as selected. A position outside
        // the array leaves all bars unselected.
        if (indicatorViews != null) {
            int count = indicatorViews.length;
            for (int i = 0; i < count; i++) {
                if (i == position) {
                    indicatorViews[i].setBackgroundResource(R.drawable.shape_gift_indicator);
                } else {
                    indicatorViews[i].setBackgroundResource(R.drawable.shape_gift_indicator_unselected);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void receiveSuccess() {
        // The mark is set to 2 before showResultDialog dismisses this dialog, so onDismiss will
        // not overwrite it with 1.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("welfare_gift_dialog_mark", 2);
        showResultDialog(
                ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext().getString(R.string.newbie_gift_success_main_title),
                "文档保存至“我的文档-<font color=\"#Fe7302\">我的收藏</font>”中");
        // The presenter is told about the gift only when a stored gift with a non-empty id exists.
        if (presenter != null && gift != null && !TextUtils.isEmpty(gift.gift_id)) {
            presenter.onGiftReceived(gift);
        }
    }

    @Override
    public void receiveFailed(int errorNo, String msg) {
        // These two error numbers get the same mark of 2 as a success and show the duplicate title
        // rather than a toast.
        if (errorNo == 211406 || errorNo == 211405) {
            SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("welfare_gift_dialog_mark", 2);
            showResultDialog(
                    ServiceLocator.getInstance().getAppService().getAppContext().getApplicationContext().getString(R.string.newbie_gift_duplicate_main_title),
                    "去<font color=\"#Fe7302\">我的收藏</font>中可以查看已领取礼包");
            return;
        }
        // Any other failure writes 1 before dismissing, which onDismiss leaves unchanged. The
        // server message is then shown as a short toast.
        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putInt("welfare_gift_dialog_mark", 1);
        dismiss();
        WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), msg);
    }
}
