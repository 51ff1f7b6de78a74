/*
 * A dialog that shows the first gift of a DataEntity's gift list and lets the user claim it
 * through GiftPresenter, which reports back through the GiftReceiveListener methods. The
 * constructor creates the presenter only when data is given; initViews binds the views, builds the
 * adapter, registers for login events and calls setData. A collect click stores the gift id and
 * asks the presenter to claim it; a later login success of type 31 repeats the claim with that id.
 * Success and the two duplicate-claim codes replace this dialog with a MessageDialog; other
 * failures close it and show a toast. Dismissing unregisters the login listener.
 */
package com.baidu.wenku.operationsh5module.newbiegift.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.base.view.widget.WenkuBaseDialog;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.operationsh5module.R;
import com.baidu.wenku.operationsh5module.newbiegift.presenter.GiftPresenter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

import component.toolkit.utils.toast.WenkuToast;

public class OldbieGiftDialog extends WenkuBaseDialog implements DialogInterface.OnDismissListener, GiftReceiveListener,
        ILoginListener {

    public WKImageView imageView;
    public WKTextView mTitle;
    public WKTextView subTitleView;
    public WKTextView descriptionView;
    public WKTextView docNumView;

    public RecyclerView mRecyclerView;
    public GiftItemAdapter adapter;
    public View collectButton;
    public MessageDialog messageDialog;
    public GiftPresenter presenter;
    public CommonDialogEntity.GiftListBean giftBean;
    public String giftId;

    /**
     * With a null dataEntity the presenter stays null, so setData fills nothing and collect clicks
     * do not claim.
     */
    public OldbieGiftDialog(Context context, int themeResId, CommonDialogEntity.DataEntity dataEntity) {
        super(context, themeResId);
        // Touches outside the dialog do not close it; the close button calls dismiss.
        setCanceledOnTouchOutside(false);
        if (dataEntity == null) {
            return;
        }
        presenter = new GiftPresenter(this, dataEntity);
    }


    @Override
    public void initViews() {
        super.initViews();
        WKImageView closeBtn = findViewById(R.id.newbie_gift_close_btn);
        closeBtn.setOnClickListener(mOnClickListener);
        setOnDismissListener(this);

        imageView = (WKImageView) findViewById(R.id.newbie_gift_item_image);
        mTitle = (WKTextView) findViewById(R.id.newbie_gift_item_title);
        subTitleView = (WKTextView) findViewById(R.id.newbie_gift_item_sub_title);
        descriptionView = (WKTextView) findViewById(R.id.newbie_gift_item_description);
        docNumView = (WKTextView) findViewById(R.id.newbie_gift_item_doc_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.newbie_gift_item_list);

        collectButton = findViewById(R.id.newbie_gift_collect_btn);
        collectButton.setOnClickListener(mOnClickListener);

        adapter = new GiftItemAdapter(new GiftItemAdapter.GiftDocItemListener() {
            @Override
            public void onItemClick(View view) {
                // Todo item click
            }
        }, this.getContext());

        // Removing before adding keeps a single registration if initViews runs more than once.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);

        setData();
    }



    /**
     * Besides setting the height, this attaches a new layout manager and the adapter, so the list
     * gets its adapter only through setData.
     */
    private void adjustListHeight(String desc) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        int itemHeight = (int) getContext().getResources().getDimension(R.dimen.newbie_doc_list_height);
        // 如果描述为空就只会显示2行；不为空则显示1行
        if (TextUtils.isEmpty(desc)) {
            layoutParams.height = 2 * itemHeight;
        } else {
            layoutParams.height = itemHeight;
        }
        mRecyclerView.setLayoutParams(layoutParams);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows only the first gift; giftList must hold at least one entry, because get(0) is called
     * without a size check.
     */
    public void setData() {
        CommonDialogEntity.DataEntity dataEntity = presenter == null ? null : presenter.getDataEntity();
        if (dataEntity != null) {
            if (dataEntity.giftList != null) {
                List<CommonDialogEntity.GiftListBean> giftList = dataEntity.giftList;
                // giftBean is stored before the adapter check, so a collect click can claim this
                // gift even if the views were not filled.
                giftBean = giftList.get(0);
                if (adapter == null) {
                    return;
                }
                adjustListHeight(giftBean.desc);
                adapter.updateData(giftBean.docs);
                adapter.setFlowGift(giftBean.isFlow);
                mTitle.setText(giftBean.title);
                subTitleView.setText(getContext().getString(R.string.newbie_gift_item_sub_title, giftBean.studyNum));
                if (TextUtils.isEmpty(giftBean.desc)) {
                    descriptionView.setVisibility(View.GONE);
                } else {
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setText(giftBean.desc);
                }
                docNumView.setText(getContext().getString(R.string.newbie_gift_item_doc_num, giftBean.total));
                GlideImageLoader.getInstance().loadImage(getContext(), giftBean.img, imageView, false);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_oldbie_gift;
    }

    /**
     * One listener serves both buttons: close dismisses, and collect claims only once giftBean has
     * been set by setData.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.newbie_gift_close_btn) {
                OldbieGiftDialog.this.dismiss();
            }
            if (id == R.id.newbie_gift_collect_btn && giftBean != null) {
                // The id is kept in a field so onLoginSuccess can repeat the claim after a login.
                giftId = giftBean.gift_id;
                if (presenter != null) {
                    presenter.receiveGift(OldbieGiftDialog.this.getOwnerActivity(), giftId);
                }
            }
        }
    };

    @Override
    public void receiveSuccess() {
        showResultDialog(getContext().getString(R.string.newbie_gift_success_main_title),
                "文档保存至“我的文档-<font color=\"#Fe7302\">我的收藏</font>”中");
    }

    /**
     * If a result dialog is already showing, this only dismisses this dialog and returns, so a
     * second result does not open a second message dialog. Otherwise it builds a new
     * MessageDialog. Its negative button does nothing, and its positive button passes a bdwkst
     * route to checkDocPermission.
     */
    private void showResultDialog(String title, String message) {
        if (messageDialog != null && messageDialog.isShowing()) {
            this.dismiss();
            return;
        }
        messageDialog = new MessageDialog(this.getContext());
        messageDialog.setMessageText(title, message,
                getContext().getString(R.string.newbie_gift_success_left_text),
                getContext().getString(R.string.newbie_gift_success_right));
        messageDialog.setListener(new MessageDialog.NegativeClickListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(OldbieGiftDialog.this.getOwnerActivity(),
                        "bdwkst://student/operation?is_need_login=true&type=103&fromCurrentVC=0");
            }
        });
        // This dialog is dismissed before the message dialog is shown, which also triggers
        // onDismiss and removes the login listener.
        this.dismiss();
        messageDialog.show();
    }

    /**
     * 211406 和 211405 显示重复领取的结果弹窗，其他错误以 toast 提示
     */
    @Override
    public void receiveFailed(int errorCode, String errorMsg) {
        if (errorCode == 211406 || errorCode == 211405) {
            showResultDialog(getContext().getString(R.string.newbie_gift_duplicate_main_title),
                    "去<font color=\"#Fe7302\">我的收藏</font>中可以查看已领取礼包");
        } else {
            // For any other code the dialog closes first and the server's errorMsg is shown as is.
            this.dismiss();
            // The toast is shown with the application context rather than this dialog's context.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), errorMsg);
        }
    }


    @Override
    public void onLoginSuccess(int type) {
        // 登录成功的回调
        if (type == 31) {
            if( presenter != null && !TextUtils.isEmpty(giftId)) {
                presenter.receiveGift(OldbieGiftDialog.this.getOwnerActivity(), giftId);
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
    public void onLoginStart() {
        // Defers to the interface's default behavior.
        ILoginListener.super.onLoginStart();
    }
}
